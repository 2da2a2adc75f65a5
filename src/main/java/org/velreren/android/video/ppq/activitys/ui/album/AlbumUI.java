/*
 * Shows the local album as a list and lets the user record a new video from it. onViewCreated
 * reads the album mode and the pre-chosen count from the Intent passed in as transform data. It
 * then creates a four-thread pool and wires up the list, the AlbumHandler, the AlbumAdapter and
 * the scroll and capture listeners. Every onResume resets the adapter, puts the frame into LOADING
 * and posts message 4097 to the handler. The floating date header is refreshed through updateDate,
 * and the pool is shut down in onDestroy.
 */
package org.velreren.android.video.ppq.activitys.ui.album;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.iqiyi.sdk.common.toolbox.LogUtils;
import com.android.iqiyi.sdk.common.toolbox.VideoUtils;
import com.velreren.video.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.corejar.model.ppq.LocalVideoInfo;
import org.velreren.android.corejar.utils.IntentUtils;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.ppq.PPQIntentFactory;
import org.velreren.android.video.ppq.adapter.AlbumAdapter;
import org.velreren.android.video.ppq.model.MediaItem;
import org.velreren.android.video.ppq.view.AbsFrameLayout;
import org.velreren.android.video.ppq.view.AlbumFrameLayout;
import org.velreren.android.video.ppq.view.EmptyDataView;
import org.velreren.android.video.ppq.view.PPQColumn;

/**
 * 相册界面
 */
public class AlbumUI extends BaseUIPage
{
	private View rootView = null;
	AbsFrameLayout albumFrame;
	private RelativeLayout modeBar;
	private EmptyDataView emptyView;
	private ListView albumList;
	private RelativeLayout headerLayout;
	private TextView dateText;//日期
	private RelativeLayout chooseLayout;
	private TextView finishText;
	private TextView captureText;
	ExecutorService executor;
	AlbumAdapter adapter;
	private AlbumHandler handler;
	private int preChooseSize = 0;//已经选中的图片数量
	private int pageIndex = 0;
	/**
	 * Decides whether the mode bar and the choose layout are visible, and is pushed into the
	 * adapter on every reload; it falls back to BATCH when the Intent has no value.
	 */
	AlbumMode albumMode;//相册模式
	private final String dataKey = "album_data";
	private ArrayList<MediaItem> allData, selectedData;

	@Override
	protected int getContentLayoutId()
	{
		return 2130903783;
	}

	@Override
	public void onViewCreated(View containerView, Bundle savedInstanceState)
	{
		super.onViewCreated(containerView, savedInstanceState);
		Logger.log("AlbumUI", "onViewCreated");
		rootView = containerView;
		this.setBaiduDeliver(false);
		Intent in = (Intent) mActivity.getTransformData();
		// fromValue turns the stored int back into an AlbumMode.
		albumMode = AlbumMode.fromValue(IntentUtils.getIntExtra(in,"album_mode", AlbumMode.BATCH.getValue()));//默认都是批量上传
		preChooseSize = IntentUtils.getIntExtra(in,"pre_choose_size", 0);//默认都是0
		LogUtils.p("--------initData(), mPrechoseSize = " + preChooseSize);
		// This pool is created once per view and is shut down in onDestroy.
		executor = Executors.newFixedThreadPool(4);
		// initViews reads albumMode to set the mode bar's visibility, so it must run after the
		// mode is read above.
		initViews();
	}

	private void initViews()
	{
		// The field has the base type AbsFrameLayout, but the view is cast to AlbumFrameLayout
		// here. The empty view and the list are looked up inside this frame, not in rootView.
		albumFrame = (AlbumFrameLayout) rootView.findViewById(R.id.v13_frame);
		modeBar = (RelativeLayout) rootView.findViewById(R.id.album_mode_bar);
		modeBar.setVisibility(albumMode == AlbumMode.MULTIPLE || albumMode == AlbumMode.SYSTEM_VIDEO ? View.VISIBLE : View.GONE);// MULTIPLE和SYSTEM_VIDEO模式下显示modeBar
		emptyView = (EmptyDataView) albumFrame.findViewById(R.id.empty_data_view);
		emptyView.setEmptyText(mActivity.getString(2131230809));
		albumList = (ListView) albumFrame.findViewById(R.id.album_lv);
		albumList.setDividerHeight(0);//none divide line
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.date_header);
		dateText = (TextView) rootView.findViewById(R.id.v13_label_album_listview_date_text_id);//悬浮头dateText显示日期
		chooseLayout = (RelativeLayout) rootView.findViewById(R.id.v13_content_album_listview_choose_id);
		finishText = (TextView) rootView.findViewById(R.id.v13_album_finish_text);
		captureText = (TextView) rootView.findViewById(R.id.album_mode_capture);
		// The handler has to exist before the adapter, which takes it in its constructor.
		handler = new AlbumHandler(this);
		// 构造adapter传入mActivity、albumList、handler
		adapter = new AlbumAdapter(mActivity, albumList, handler);
		albumList.setAdapter(adapter);
		albumList.setOnScrollListener(new AlbumScrollListener(this));
		captureText.setOnClickListener(new AlbumCaptureListener(this));
	}

	/**
	 * Takes a date packed as year*10000 + month*100 + day, marks it as current in the adapter and
	 * shows it in the header. For example, 1020304 gives year 102, then 1020304 - 1020000 = 304,
	 * so month = 304/100 = 3 and day = 304 - 300 = 4.
	 */
	void updateDate(int date)
	{
		adapter.setCurrentDate(date);
		int year = date / 10000;
		int month = (date - year * 10000) / 100;
		int day = date - year * 10000 - month * 100;
		// A date in the current calendar year uses the two-argument month/day format; any other
		// year uses the three-argument format that includes the year.
		if (Calendar.getInstance().get(Calendar.YEAR) == year)
		{
			dateText.setText(String.format(mActivity.getString(2131230802), month, day));
		}
		else
		{
			dateText.setText(String.format(mActivity.getString(2131230803), year, month, day));
		}
		// MULTIPLE和SYSTEM_VIDEO模式下显示chooseLayout
		chooseLayout.setVisibility(albumMode == AlbumMode.MULTIPLE || albumMode == AlbumMode.SYSTEM_VIDEO ? View.VISIBLE : View.GONE);
		// The layout carries the shown date as its tag, and the adapter is its click listener, so
		// a click reaches the adapter with a view that holds that date.
		chooseLayout.setTag(date);
		chooseLayout.setOnClickListener(adapter);
	}

	/**
	 * 重置adapter并开始加载相册数据
	 */
	private void reloadData()
	{
		// Mode and reset are reapplied on every resume, and pageIndex goes back to the first page.
		adapter.setAlbumMode(albumMode);
		adapter.reset();
		pageIndex = 0;
		if (albumMode == AlbumMode.MULTIPLE || albumMode != AlbumMode.SYSTEM_VIDEO)
		{
		}
		albumFrame.setState(PPQColumn.LOADING);
		// The count is only passed on when it is positive; with 0, setPreChooseSize is not called
		// at all.
		if (preChooseSize > 0)
		{
			adapter.setPreChooseSize(preChooseSize);
		}
		// The frame is already in LOADING when message 4097 reaches AlbumHandler.
		handler.sendEmptyMessage(4097);
	}

	void startCapture()
	{
		Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
		// The recorded video comes back through onActivityResult under this same request code.
		mActivity.startActivityForResult(intent, 100);//拍摄视频的时候  100
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case 100://拍摄视频
				// resultCode is not checked here; only a non-null result Intent with a non-null
				// URI leads to any action.
				if(data!=null && data.getData()!=null)
				{
					Uri vdieoUri = data.getData();
					Logger.log("AlbumUI", "拍摄返回" + vdieoUri.toString());
					// The current page is finished first, then the album is reopened in BATCH mode
					// with 0 pre-chosen, and the editing screen for the new video is launched
					// last.
					mActivity.finish();
					//重新打开相册界面
					Intent intent = PPQIntentFactory.createAlbumIntent(mActivity, AlbumMode.BATCH, 0);
					mActivity.startActivity(intent);
					//将content uri转化为文件路径
					String thePath = VideoUtils.getPath(mActivity,mActivity.getContentResolver(), vdieoUri);
					LocalVideoInfo model = new LocalVideoInfo();
					model.setPath(thePath);
					Intent mediaStoryInput=PPQIntentFactory.createEditIntent(mActivity, model);
					mActivity.startActivity(mediaStoryInput);
				}
				break;
			case 101:
				// -1 is the value of Activity.RESULT_OK; any other result leaves the album open.
				if (resultCode == -1)
				{
					mActivity.finish();
				}
				break;
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Logger.log("AlbumUI", "onDestroy");
		// The guard avoids a second shutdown call. After shutdown the pool accepts no new tasks,
		// but tasks already queued still run.
		if (!executor.isShutdown())
		{
			executor.shutdown();//将线程池状态置为SHUTDOWN,并不会立即停止
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent)
	{
		// Returning false leaves every key event unhandled by this page.
		return false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Logger.log("AlbumUI", "onPause");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Logger.log("AlbumUI", "onResume");
		// Data is reloaded on each resume, including the first one after onViewCreated.
		reloadData();
	}
}
