/*
 * Shows share items in a three-column grid whose cell width is computed from the screen width, and
 * refreshes the data each time the page appears. onCreateView only inflates the layout. onPrepare
 * then finds the grid, sizes its cells and attaches the adapter, so it needs the root view to
 * exist already. onShow in turn needs that adapter: it first gives it the share data held by
 * ShareActivity, then sends a list request whose result goes to ShareDataCallback.
 */
package org.velreren.android.video.ppq.activitys.ui.share;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.iqiyi.sdk.common.toolbox.DisplayUtils;
import com.velreren.video.R;
import com.velreren.video.http.request.ShareListRequest;

import java.util.ArrayList;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.ppq.ShareItem;
import org.velreren.android.video.page.BasePage;
import org.velreren.android.video.ppq.adapter.ShareGridAdapter;
import org.velreren.android.video.ppq.activitys.ShareActivity;
import org.velreren.basecore.utils.UIUtils;

@Deprecated
public class ShareGridFragment extends BasePage {
	private static final String TAG = ShareGridFragment.class.getSimpleName();
	private View rootView = null;
	private TextView titleView;
	private GridView gridView;
	ShareGridAdapter gridAdapter;
	private final int columnCount = 3;
	private final int edgeGap = 5;
	private final int itemGap = 10;
	private final int maxCount = 100;
	private int itemWidth;

	private void measureItemWidth() {
		// Cell width is the screen width minus two edge gaps and four item gaps, split three ways
		// with integer division; e.g. a 1080px screen at 3px per dip gives (1080 - 30 - 120) / 3 =
		// 310.
		int screenWidth = DisplayUtils.getScreenWidth(activity);
		itemWidth = (screenWidth - DisplayUtils.dipToPx(activity, edgeGap) * 2 - DisplayUtils
				.dipToPx(activity, itemGap) * 4) / 3;
		Logger.log(TAG, "screenWidth = " + screenWidth + ",  两边间距 = " + DisplayUtils.dipToPx(activity, edgeGap) + ", item间距 = " + DisplayUtils.dipToPx(activity, itemGap) + ", itemWidth = " + itemWidth);
	}

	private void setupGrid() {
		titleView = (TextView) rootView.findViewById(R.id.txt_tip);
		gridView = (GridView) rootView.findViewById(R.id.grid_share);
		gridView.setNumColumns(columnCount);
		measureItemWidth();
		gridAdapter = new ShareGridAdapter(activity);
		gridAdapter.setItemWidth(itemWidth);
		gridView.setAdapter(gridAdapter);
		rootView.setOnClickListener(new GridRootClickListener(this));
	}

	@Override
	public View onCreateView() {
		if (rootView == null) {
			rootView = UIUtils.inflateView(activity, R.layout.f_share_grid, null);
		}
		return rootView;
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onShow() {
		super.onShow();
		// Data already held by the activity goes in first, and a new request follows on every
		// show, not only the first.
		gridAdapter.setShareData(((ShareActivity) activity).getShareData());
		requestShareData();
	}

	private void requestShareData() {
		ShareListRequest.send(activity, TAG, new ShareDataCallback(this), "");
	}
	
	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void onPrepare() {
		setupGrid();
		setPageName("ppq-" + activity.getString(R.string.share_prompt));
	}

	@Override
	public void onDestroy() {
	}

	Handler handler = new Handler(new GridHandlerCallback(this));
	ArrayList<ShareItem> items;
	private boolean requesting = false;

}
