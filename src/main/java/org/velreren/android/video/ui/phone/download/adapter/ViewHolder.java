package org.velreren.android.video.ui.phone.download.adapter;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.velreren.android.video.ui.phone.download.bean.CardItem;

/**
 * The views of one episode row and the item it shows.
 */
public class ViewHolder {
    public CardItem cardItem;
    public int position;
    public CheckBox checkBox;
    public TextView title;
    public TextView info;
    public TextView action;
    public ProgressBar progress;
}
