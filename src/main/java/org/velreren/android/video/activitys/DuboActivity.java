/*
 * Shows a titled popup list of recommended albums. onCreate reads the title extra, builds the
 * views, and then starts a signed request whose results are delivered to DuboDataCallback.
 * showLoading and updateEmptyView switch between the spinner and the empty text around that
 * request. The popup frame is resized to a fraction of the screen.
 */
package org.velreren.android.video.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.video.base.BaseActivity;

import java.util.Hashtable;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.utils.StringSecurity;
import org.velreren.android.video.adapter.phone.DuboAdapter;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.basecore.utils.StringUtils;

public class DuboActivity extends BaseActivity {
	private String title = "";
	private TextView titleView = null;
	private TextView loadingView = null;
	private ListView listView = null;
	private TextView emptyView = null;
	private ImageView loadingIcon = null;
	private RelativeLayout container = null;
	DuboAdapter adapter = null;

	private void initViews() {
		this.titleView = ((TextView) findViewById(R.id.title));
		// readTitleExtra runs before initViews in onCreate, so the title is already read when it
		// is set here.
		this.titleView.setText(this.title);

		this.loadingView = ((TextView) findViewById(R.id.loadingview));
		this.loadingView.setOnClickListener(new DuboBackClickListener(this));

		this.listView = ((ListView) findViewById(R.id.listview));
		this.listView
				.setOnItemClickListener(new DuboItemClickListener(this));

		this.adapter = new DuboAdapter(this);
		this.listView.setAdapter(this.adapter);

		this.emptyView = ((TextView) findViewById(R.id.empty_txt));
		this.loadingIcon = ((ImageView) findViewById(R.id.bufferdetail));

		this.container = ((RelativeLayout) findViewById(R.id.winFrame));
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.container
				.getLayoutParams();

		if (layoutParams != null) {
			// Integer division happens before the multiplication. Example: height 1920 gives
			// 1920/5=384, times 3 = 1152; width 1080 gives 180, times 5 = 900; height 1001 gives
			// 200×3 = 600, truncating the remainder. The resize is skipped when the frame has no
			// layout params.
			layoutParams.height = (getWindowManager().getDefaultDisplay()
					.getHeight() / 5 * 3);
			layoutParams.width = (getWindowManager().getDefaultDisplay()
					.getWidth() / 6 * 5);
			this.container.setLayoutParams(layoutParams);
		}
	}

	private void readTitleExtra() {
		this.title = getIntent().getStringExtra("DUBO_TITLE");
	}

	private void showLoading() {
		this.emptyView.setVisibility(View.GONE);
		this.loadingIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Always hides the spinner. The empty text shows when the adapter is null or has no rows, so a
	 * failed or empty load still tells the user something.
	 */
	final void updateEmptyState() {
		this.loadingIcon.setVisibility(View.GONE);

		if ((this.adapter != null) && (this.adapter.getCount() > 0)) {
			this.emptyView.setVisibility(View.GONE);
		} else {
			this.emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void loadRecommendations() {
		// Shows the spinner before the request starts; the views must already exist, which is why
		// onCreate calls initViews first.
		showLoading();

		Hashtable para = StringSecurity.getSignedHeader(this,
				QYVideoLib.param_mkey_phone);

		IfaceDataTaskFactory.mIfaceGetRecommendAlbums.setRequestHeader(para);
		IfaceDataTaskFactory.mIfaceGetRecommendAlbums.todo(this,
				"DuboActivity", new DuboDataCallback(this), "rec_j", 5,
				-1);
	}

	/**
	 * Builds a four-slot array with position in slot 0; slot 1 is filled only for a non-empty tag,
	 * so here it stays null, as do slots 2 and 3. Example: buildParams(3) gives [3, null, null,
	 * null].
	 */
	public Object[] buildParams(int position) {
		return buildParamsWithTag(position, "");
	}

	protected Object[] buildParamsWithTag(int position, String tag) {
		Object[] params = new Object[4];
		params[0] = position;
		if (!(StringUtils.isEmpty(tag)))
			params[1] = tag;

		return params;
	}

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dubo_recommand_layout);
		readTitleExtra();
		initViews();
		loadRecommendations();
		setTitle(this.title);
		super.onCreate(savedInstanceState);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
}
