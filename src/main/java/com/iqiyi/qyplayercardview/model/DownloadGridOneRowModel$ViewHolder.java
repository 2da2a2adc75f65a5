/*
 * Finds the five episode cells item1 to item5 in the row layout, and within each cell its order
 * text, playing flag, select icon and label icon. Every array is indexed by cell position 0 to 4,
 * and DownloadGridOneRowModel uses those same indices for its items and selection flags.
 */
package com.iqiyi.qyplayercardview.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

public class DownloadGridOneRowModel$ViewHolder extends AbstractPlayerCardModel$ViewHolder {
    /**
     * Fixed at five slots, matching the constructor loop and the model's per-cell loops.
     */
    public View[] itemViews = new View[5];
    public TextView[] orderTexts = new TextView[5];
    public ImageView[] playingFlags = new ImageView[5];
    public ImageView[] selectIcons = new ImageView[5];
    public ImageView[] labelIcons = new ImageView[5];

    public DownloadGridOneRowModel$ViewHolder(View itemView, ResourcesToolForPlugin resourceTool) {
        super(itemView, resourceTool);

        itemViews[0] = itemView.findViewById(resourceTool.getResourceIdForID("item1"));
        itemViews[1] = itemView.findViewById(resourceTool.getResourceIdForID("item2"));
        itemViews[2] = itemView.findViewById(resourceTool.getResourceIdForID("item3"));
        itemViews[3] = itemView.findViewById(resourceTool.getResourceIdForID("item4"));
        itemViews[4] = itemView.findViewById(resourceTool.getResourceIdForID("item5"));

        // Children are looked up inside each cell, so every cell layout must contain all four ids;
        // a missing cell id leaves null in itemViews and the lookup here throws.
        for (int i = 0; i < 5; i++) {
            orderTexts[i] = itemViews[i].findViewById(resourceTool.getResourceIdForID("playControlEpisodeAdapterTxt"));
            playingFlags[i] = itemViews[i].findViewById(resourceTool.getResourceIdForID("episode_playing_flag"));
            selectIcons[i] = itemViews[i].findViewById(resourceTool.getResourceIdForID("playControlEpisodeAdapterImg"));
            labelIcons[i] = itemViews[i].findViewById(resourceTool.getResourceIdForID("playControlEpisodeAdapterImgTrailer"));
        }
    }
}
