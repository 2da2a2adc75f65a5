/*
 * Plain holder for the thumbnail, name, size and check box views of one local video row; callers
 * fill every field.
 */
package org.velreren.android.video.ui.phone.download;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.download.scan.LocalVideo;

/**
 * 本地视频列表的一行；video 是这一行的视频
 */
class VideoViewHolder {
    LocalVideo video;
    ImageView imageView;
    TextView nameView;
    TextView sizeView;
    CheckBox checkBox;
}
