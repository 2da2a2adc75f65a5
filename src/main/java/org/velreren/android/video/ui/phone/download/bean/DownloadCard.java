package org.velreren.android.video.ui.phone.download.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.velreren.android.video.ui.phone.download.adapter.DownloadCardAdapter;

/**
 * One card of the download list: a single video, the episodes of one album or variety column, or
 * all unfinished downloads together (key DOWNLOADING_KEY of the card adapter). mainItem is the
 * video the card shows.
 */
public class DownloadCard implements Serializable {

    public String key = "";
    public String title = "";
    public CardItem mainItem;
    public ArrayList<CardItem> cardItems = new ArrayList<CardItem>();
    private boolean selected;

    /**
     * Whether the card opens an episode page instead of playing its one video: the unfinished
     * downloads' card always does (its page starts and pauses them).
     */
    public boolean hasEpisodes() {
        return DownloadCardAdapter.DOWNLOADING_KEY.equals(key) || cardItems != null && cardItems.size() > 1;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
