/*
 * Forwards a click on any view to startCapture on the AlbumUI page it was built with.
 */
package org.velreren.android.video.ppq.activitys.ui.album;

import android.view.View;

/**
 * 点“拍摄”：打开系统录像
 */
class AlbumCaptureListener implements View.OnClickListener
{
	private final AlbumUI page;

	AlbumCaptureListener(AlbumUI page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		page.startCapture();
	}
}
