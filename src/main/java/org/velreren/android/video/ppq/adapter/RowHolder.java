/*
 * Holds the views of one upload-list row. createRow fills it in, and it is kept in that row's tag
 * for reuse.
 */
package org.velreren.android.video.ppq.adapter;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 我的上传列表一行的视图：标题、状态、进度、按钮和编辑时的勾选框
 */
class RowHolder {
	TextView titleView;
	TextView statusView;
	ProgressBar progressBar;
	TextView actionView;
	CheckBox checkBox;
}
