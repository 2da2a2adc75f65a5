/*
 * Shows the album list of a topic named by the AlbumId extra. onCreate parses the intent,
 * finishing with a slide-out if the id is missing, then builds the title, card list and error view
 * and calls loadAlbums. loadAlbums signs and sends the topic request with two statistics parts
 * taken from the DownloadRecord extra. bindAlbumInfo puts a returned ViewObject into the adapter
 * and uses its name as the title when no Title extra was given. Loading uses the activity's own
 * cancelable dialog, and onResume starts playback once when the type extra is 6.
 */
package org.velreren.android.video.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velreren.video.base.BaseActivity;
import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;

import java.util.Hashtable;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.commonphonepad.RecAlbumManager;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.model.CategoryNode;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.utils.StringSecurity;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.ServiceManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class TopicActivity extends BaseActivity {
	TextView errorView = null;
	private TextView titleView = null;
	private ImageView backButton = null;
	
	protected ProgressDialog loadingDialog;

	private String albumId = "";
	private String title = "";
	/**
	 * onResume resets this to 3, so the type-6 playback path runs on the first resume only.
	 */
	private int type = 3;   /* 默认类型为3 */
	private DownloadRecord statisticsInfo;
	/**
	 * Stays -1 when the intent carries no category.
	 */
	int categoryId;
	private boolean isTvFromCategory = false;
	private String desc = "";
	private String sort = "";
	private String fc = "";
	/**
	 * Defaults sent with the topic request unless the statistics record supplies at least two
	 * parameters.
	 */
	private String statPart1 = "19", statPart2 = "0";
	
	
	int initType;
	private boolean typeFlag = false;

	private ListView listView = null;
	private CardListAdapter adapter = null;
	ViewObject viewObject = null;

	private CategoryNode getCategoryById(int categoryId) {
		return ServiceManager.getInstance().getCategory(categoryId);
	}

	void bindAlbumInfo(ViewObject data) {
		// Null data is ignored; the title comes from the data only when no Title extra was given.
		if (data != null) {
			adapter.setViewObject(data);
			adapter.notifyDataSetChanged();
			if (getIntent() == null || TextUtils.isEmpty(title)) {
				titleView.setText(data.name);
				setTitle(data.name);
			}
		}
	}

	/**
	 * Parse the intent parameters.
	 * 
	 * @return false if the album id is missing
	 */
	private boolean parseIntent() {
		Intent intent = getIntent();
		albumId = intent.getStringExtra("AlbumId");
		title = intent.getStringExtra("Title");
		type = intent.getIntExtra("type", 3);
		statisticsInfo = (DownloadRecord)intent.getSerializableExtra("EXTRA_NAME_FORSTATISTICS");
		
		
		// A null record or fewer than two parameters keeps the defaults, and each null entry keeps
		// its own default.
		if(this.statisticsInfo != null){
			Object[] obs =  statisticsInfo.getStatisticsParams();
			if(obs != null && obs.length >= 2){
				if(obs[0] != null){
					statPart1 = obs[0].toString();
				}
				if(obs[1] != null){
					statPart2 =  obs[1].toString();
				}
			}
		}
		
		desc = intent.getStringExtra("Desc");
		categoryId = intent.getIntExtra("categoryid", -1);
		sort = intent.getStringExtra("sort");
		isTvFromCategory = intent.getBooleanExtra("isTVFromCategroy", false);
		fc = intent.getStringExtra("fc");
		initType = intent.getIntExtra("KEY_INIT_TYPE", 0);
		typeFlag = intent.getBooleanExtra("TYPE", false);
		// Changes the sort on the shared category node: an empty sort extra maps id 1 to "6", 2 to
		// "5" and 4 to "0" and leaves other ids alone, while a given sort is applied as it is.
		if (-1 != categoryId) {
			CategoryNode node = getCategoryById(categoryId);
			if (node != null) {
				if (StringUtils.isEmpty(sort)) {
					switch (node._id) {
					case 1:
						node.setSort("6");
						break;
					case 2:
						node.setSort("5");
						break;
					case 4:
						node.setSort("0");
						break;
					default:
						break;
					}
				} else {
					node.setSort(sort);
				}
			}
		}

		// Returning false makes onCreate skip view setup and loading.
		if (StringUtils.isEmpty(albumId)) {
			finish();
			overridePendingTransition(0x00000000, R.anim.finish_out);
			return false;
		}

		return true;

	}

	final void loadAlbums() {

		// When offline, shows a toast and the error view, which retries on tap, and sends nothing.
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(this) == null) {
			// 当前网络不可用
			UIUtils.toastCustomView(this, 0);
			if (errorView != null) {
				errorView.setVisibility(View.VISIBLE);
			}
			return;
		}

		showLoadingBar();

		Hashtable authentication = StringSecurity.getSignedHeader(this, QYVideoLib.param_mkey_phone);
		IfaceDataTaskFactory.mIfaceGetAlbumsForTopic.setRequestHeader(authentication);
		IfaceDataTaskFactory.mIfaceGetAlbumsForTopic.todo(this, LOG_TAG_TV, new TopicAlbumsCallback(this), albumId, statPart1, statPart2);
	}

	/***
	 * 取出下划线后面的部分，没有时返回默认值
	 * ***/
	public String extractSuffix(String fn){
		// Returns the part after the first underscore, so "ab_cd_ef" gives "cd"; empty input, or
		// "ab_" (split yields one part), gives the fixed default, and text without an underscore
		// comes back unchanged.
		if(TextUtils.isEmpty(fn)){
			fn = "9a808e88fbfce5ad";
		}else{
			if(fn.contains("_")){
				String fcs[] = fn.split("_");
				if(fcs != null && fcs.length > 1 && fcs[1] != null){
					fn = fcs[1];
				}else{
					fn = "9a808e88fbfce5ad";
				}
			}
		}
		return fn;
	}
	
	public boolean initViews() {
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(title);
		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new BackClickListener(this));

		listView = (ListView) findViewById(R.id.es_top_list_view);
		// The adapter starts empty and is filled later by bindAlbumInfo.
		adapter = new CardListAdapter(new TopicCardListener(this));
		listView.setAdapter(adapter);
		// An empty drawable as the selector shows no press highlight.
		listView.setSelector(new ColorDrawable());

		errorView = (TextView) findViewById(R.id.err_info);
		errorView.setOnClickListener(new RetryClickListener(this));
		return true;
	}

	private static final String LOG_TAG_TV = "TopicActivity";

	@Override
	public void dismissLoadingBar() {
		// Dismisses only a showing dialog, also while finishing (BaseActivity.onDestroy calls this).
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			return;
		}

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.new_player_list);
		// 设置标题
		setTitle(getString(R.string.top_category_item_music));

		// Intent parsing errors are printed and setup continues.
		try {
			if (!parseIntent()) {
				// The early-exit path still calls super.onCreate.
				super.onCreate(savedInstanceState);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		RecAlbumManager.getInstance().setPosition(0);
		initViews();
		loadAlbums();
		//百度统计
		BaiduStatisticsController.onEvent(this, "m_AlbumDetails", getString(R.string.top_category_item_music));
		super.onCreate(savedInstanceState);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Back from category 20 with init type 4 opens MainActivity if it has no instance;
			// every back press then finishes with the slide-out and consumes the key.
			if (categoryId == 20
					&& initType == 4) {
				if (MainActivity.instance == null) {
					Intent intent = new Intent();
					intent.setClass(this, MainActivity.class);
					intent.putExtra("KEY_INTENT_LOCAL_DATA", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}
			finish();
			overridePendingTransition(0x00000000, R.anim.finish_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.type == 6) {
            if (statisticsInfo != null) {
                ControllerManager.getPlayerControllerCheckVip().play(extractSuffix(fc), 
                		false, this, statisticsInfo.getPlayInfo(), statisticsInfo.getStatisticsParams(), PlayerActivity.class, AccountUIActivity.class);
            }
        }
		this.type = 3;
	}
	
	
	@Override
	public void showLoadingBar() {
		// Skipped while finishing; the dialog is created once, then reconfigured and reused on
		// each show.
		if (isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new TopicLoadingDialog(this, this, R.style.transparent_dialog);
		}

		loadingDialog.getWindow().setGravity(Gravity.CENTER);
		loadingDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);
		loadingDialog.setMessage(getString(R.string.loading_data));
		loadingDialog.setCancelable(true);
		// Back cancels the dialog, but an outside touch does not.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
		loadingDialog.show();
	}
}
