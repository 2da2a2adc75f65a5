/*
 * Keeps the album's floating date header in step with scrolling by reading the date of the first
 * visible item.
 */
package org.velreren.android.video.ppq.activitys.ui.album;

import android.widget.AbsListView;

import org.velreren.android.video.ppq.model.MediaItem;

/**
 * 相册滚动：悬浮的日期头显示第一条可见视频的日期
 */
class AlbumScrollListener implements AbsListView.OnScrollListener
{
	private final AlbumUI page;

	AlbumScrollListener(AlbumUI page)
	{
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Skips the update when there is no adapter or the position lies outside the adapter, for
		// example any position while the list is still empty.
		if (page.adapter == null || firstVisibleItem < 0 || firstVisibleItem >= page.adapter.getCount())
		{
			return;
		}
		MediaItem item = (MediaItem) page.adapter.getItem(firstVisibleItem);
		// Updates only when the date differs from the adapter's current one, so scrolling within
		// one day changes nothing.
		if (item.date != page.adapter.getCurrentDate())
		{
			page.updateDate(item.date);
		}
	}
}
