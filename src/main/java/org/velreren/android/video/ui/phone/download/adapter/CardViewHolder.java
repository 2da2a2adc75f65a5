package org.velreren.android.video.ui.phone.download.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.velreren.android.video.ui.phone.download.model.DownloadCard;

/**
 * The views of one card row and the card it shows (position in the adapter's cards).
 */
public class CardViewHolder {
    public DownloadCard card;
    public int position;
    public CheckBox checkBox;
    public ImageView image;
    public TextView title;
    public TextView info;
    public ProgressBar progress;
}
