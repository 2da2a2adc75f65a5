/*
 * Shows a list of programmes fetched from a remote data interface. onCreate reads the "Title"
 * extra, looks up the views and wires their listeners, then calls loadPrograms. loadPrograms shows
 * a blocking loading dialog and sends a signed request through a shared static task, handing a
 * ProgramDataCallback bound to this activity. showPrograms and showEmptyView switch between the
 * list and a clickable empty-state text. The dialog and the adapter are kept in fields so that
 * onDestroy can dismiss and release them.
 */
package org.velreren.android.video.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velreren.video.R;
import com.velreren.video.base.BaseActivity;

import hessian.ViewObject;

import java.util.Hashtable;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.utils.StringSecurity;
import org.velreren.android.video.adapter.phone.ProgramListAdapter;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.basecore.utils.StringUtils;

/**
 * 节目列表界面：
 * 通过数据接口请求节目列表数据，并展示成listview
 */
public class ProgramActivity extends BaseActivity {

	private TextView titleView = null;
	private ImageView backButton = null;

	/**
	 * Replaced by the "Title" intent extra in readTitleExtra, and becomes null when that extra is
	 * absent.
	 */
	private String title = "";	
	
	private ListView listView = null;
	private ProgramListAdapter adapter = null;
	private ProgressDialog loadingDialog;
	private TextView emptyView;
	ViewObject viewObject;

	/**
	 * 分析一下节目的内容，如果未查询到则显示一个提示页面
	 * @param object	节目页面的view的数据结构
	 */
	final void showPrograms(ViewObject object) {
		// A null result hides the list and shows the empty-state text; each view is null-checked
		// because this can run before setupListeners has looked them up.
		if (object == null) {
			if(emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}
			if(listView != null) {
				listView.setVisibility(View.GONE);
			} 
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The adapter is built on the first result only and reused afterwards; each call
			// replaces its data with a one-element array that wraps the view object.
			if (adapter == null) {
				adapter = new ProgramListAdapter(this, null,
						20);
			}
			listView.setAdapter(adapter);
			// 将节目数据交给适配器
			adapter.setData(new Object[]{object});
		}

	}
	// 抽出读取title
	private void readTitleExtra() {
		Intent intent = getIntent();
		this.title = intent.getStringExtra("Title");
	}

	// 为页面的控件初始化
	private void initViews() {
		titleView = (TextView) findViewById(R.id.program_title);
		// This text does not last: setupListeners, called just below, rewrites the same
		// program_title view with R.string.program.
		titleView.setText(title);
		backButton = (ImageView) findViewById(R.id.program_back);
		backButton.setOnClickListener(new BackClickListener(this));
		setupListeners();
	}
	// 查询科普列表
	final void loadPrograms() {
		showLoadingBar();
		Hashtable header = StringSecurity.getSignedHeader(ProgramActivity.this,
				QYVideoLib.param_mkey_phone);
		IfaceDataTaskFactory.mIfaceGetAlbumsForProgramList.setRequestHeader(header);
		IfaceDataTaskFactory.mIfaceGetAlbumsForProgramList.todo(this,
				"ProgramActivity",
				new ProgramDataCallback(this),
				"programme", "",
				-1);
	}

	// 显示空的页面
	final void showEmptyView() {

		if(emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
		}
		if(listView != null) {
			listView.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化列表和空页面，并设置监听事件
	 */

	public boolean setupListeners() {

		listView = (ListView) findViewById(R.id.program_listview);
		listView.setOnItemClickListener(new ItemClickListener(this));

		listView.setOnScrollListener(new ScrollListener(this));

		((TextView) findViewById(R.id.program_title)).setText(getResources()
				.getString(R.string.program));

		emptyView = (TextView)findViewById(R.id.empty_content);
		SpannableString string = new SpannableString(Html.fromHtml(QYVideoLib.s_globalContext.getString(R.string.empty_page_text3)));
        emptyView.setText(string);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));

		return true;
	}




	/**
	 * Builds a fixed five-slot array in which only mid is always filled; each empty string leaves
	 * its slot null. For example, (3, "", "hot", null, "2") gives [3, null, "hot", null, "2"].
	 */
	protected Object[] buildParams(int mid, String plist, String sort,
			String order, String page) {
		Object[] intentParams = new Object[5];
		intentParams[0] = mid;
		if (!StringUtils.isEmpty(plist)) {
			intentParams[1] = plist;
		}
		if (!StringUtils.isEmpty(sort)) {
			intentParams[2] = sort;
		}
		if (!StringUtils.isEmpty(order)) {
			intentParams[3] = order;
		}
		if (!StringUtils.isEmpty(page)) {
			intentParams[4] = page;
		}
		return intentParams;
	}


	@Override
	public void dismissLoadingBar() {
		// Checks for null and for isShowing, so it can be called repeatedly or before any load
		// without failing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before readTitleExtra and initViews look up views, and
		// loadPrograms comes last because it needs the views ready. The window title is copied
		// from titleView, which by now holds R.string.program.
		setContentView(R.layout.ph_programs);
		readTitleExtra();
		initViews();
		this.setTitle(titleView.getText());
		loadPrograms();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		dismissLoadingBar();
		// The adapter exists only if a result reached showPrograms, so the release call is
		// guarded.
		if (adapter != null) {
			adapter.release();
		}
		super.onDestroy();
	}

	@Override
	public void showLoadingBar() {
		// The dialog is created once and reconfigured on every call. It cannot be cancelled by
		// back or by an outside touch, so key handling goes through the LoadingKeyListener
		// attached after show.
		if (loadingDialog == null) {
			loadingDialog = new ProgramLoadingDialog(this, this);
		}
		loadingDialog.getWindow().setGravity(Gravity.CENTER);
		loadingDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);
		loadingDialog.setMessage(getString(R.string.loading));
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		loadingDialog.setOnKeyListener(new LoadingKeyListener(this));
	}
}
