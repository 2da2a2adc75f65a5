/*
 * Gives AbsFrameLayout the album list and the empty-data view, looked up by id among its own
 * children on each state change, so both must sit inside this layout.
 */
package org.velreren.android.video.ppq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velreren.video.R;

/**
 * 相册的列表区域：内容是相册列表（album_lv），空视图是 empty_data_view
 */
public class AlbumFrameLayout extends AbsFrameLayout {

	public AlbumFrameLayout(Context context) {
		super(context);
	}

	public AlbumFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View getContentView() {
		return findViewById(R.id.album_lv);
	}

	@Override
	protected View getEmptyView() {
		return findViewById(R.id.empty_data_view);
	}
}
