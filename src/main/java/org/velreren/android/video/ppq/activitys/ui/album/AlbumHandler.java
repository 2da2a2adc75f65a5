/*
 * Loads the album's local videos in two steps on the main looper. MSG_LOAD hands a media store
 * query to the page's executor. The worker sends MSG_LOADED with the list back through this
 * handler, which adds the items to the adapter, sets the frame to EMPTY or SUCCESS and shows the
 * newest item's date. Both steps first check that the page still has an activity, so late messages
 * are ignored.
 */
package org.velreren.android.video.ppq.activitys.ui.album;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.velreren.android.video.ppq.model.MediaItem;
import org.velreren.android.video.ppq.view.PPQColumn;

/**
 * 相册数据：4097 在线程池里从媒体库读出本地视频（新的在前），读完以 4098 交回界面线程显示
 */
class AlbumHandler extends Handler
{
	static final int MSG_LOAD = 4097;
	static final int MSG_LOADED = 4098;

	private final AlbumUI page;

	AlbumHandler(AlbumUI page)
	{
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == MSG_LOAD)
		{
			// A shut-down executor would reject execute, so in that case, or with no executor or
			// activity, the load is dropped.
			if (page.executor == null || page.executor.isShutdown() || page.getActivity() == null)
			{
				return;
			}
			page.executor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					List<MediaItem> items = queryVideos();
					// Sending through this handler delivers the list on the main thread, where the
					// adapter is updated.
					obtainMessage(MSG_LOADED, items).sendToTarget();
				}
			});
		}
		else if (msg.what == MSG_LOADED)
		{
			if (page.getActivity() == null || page.adapter == null)
			{
				return;
			}
			@SuppressWarnings("unchecked")
			List<MediaItem> items = (List<MediaItem>) msg.obj;
			page.adapter.addData(items);
			// An empty list, including one left by a failed query, shows the empty state.
			page.albumFrame.setState(items == null || items.isEmpty() ? PPQColumn.EMPTY : PPQColumn.SUCCESS);
			if (items != null && !items.isEmpty())
			{
				// Items come newest first, so index 0 gives the latest date.
				page.updateDate(items.get(0).date);
			}
		}
	}

	private List<MediaItem> queryVideos()
	{
		List<MediaItem> items = new ArrayList<MediaItem>();
		Cursor cursor = null;
		try
		{
			// Sorted by DATE_TAKEN, newest first; the column indexes 0 to 5 below follow this
			// projection order.
			cursor = page.getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
							MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DURATION,
							MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT },
					null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
			Calendar calendar = Calendar.getInstance();
			while (cursor != null && cursor.moveToNext())
			{
				MediaItem item = new MediaItem();
				item.path = cursor.getString(0);
				item.name = cursor.getString(1);
				item.dateTaken = cursor.getLong(2);
				item.duration = cursor.getLong(3);
				item.width = cursor.getInt(4);
				item.height = cursor.getInt(5);
				calendar.setTimeInMillis(item.dateTaken);
				// Packs the local date as yyyymmdd. MONTH is zero-based, hence the +1; for
				// example, year Y with month index 2 and day 5 gives Y*10000 + 305.
				item.date = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
						+ calendar.get(Calendar.DAY_OF_MONTH);
				items.add(item);
			}
		}
		catch (Exception e)
		{
			// no media store access: the album shows empty
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		// Returns whatever was read before any exception; the result is never null.
		return items;
	}
}
