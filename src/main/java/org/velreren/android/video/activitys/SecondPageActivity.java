/*
 * Hosts a pager whose content is chosen by the launching intent's "path" and "type" extras.
 * onCreate builds the header views and then feeds the first intent through onNewIntent, the same
 * path later intents take. For type 23 the path goes to SecondPageLoader; otherwise
 * PageFragmentFactory builds a single fragment, stored in the fragments list, and the shared pager
 * adapter is notified. The share bar and the share mask in the header are shown or hidden by the
 * page code through ShareHost and the show/hide methods. Pausing and resuming broadcast stop and
 * start messages for looping text cards.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.video.R;
import com.velreren.video.base.BaseActivity;
import com.velreren.video.fragment.SubscribeFragment;
import com.velreren.video.pages.ShareHost;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.log.LiteLogger;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.activitys.fragment.PageFragmentFactory;
import org.velreren.android.video.activitys.secondpage.SecondPageLoader;
import org.velreren.basecore.card.channel.CardBroadcastManager;
import org.velreren.basecore.utils.StringUtils;

public class SecondPageActivity extends BaseActivity implements View.OnClickListener, ShareHost{
	private  ViewPager viewPager;
	private RelativeLayout headerLayout;
	private TextView titleView;
	private View shareView;
	private String source = "";
	private String path = null;
	private PagerAdapter pagerAdapter = null;
	/**
	 * Holds the pages shown in the pager; onNewIntent replaces it with a new one-element list and
	 * setFragments can swap it from outside.
	 */
	List<Fragment> fragments = null;
	
	
	private void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.base_header);
		titleView = (TextView) findViewById(R.id.title);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		findViewById(R.id.btnImgBack).setOnClickListener(this);
		shareView = findViewById(R.id.share_bar);
		shareView.setOnClickListener(this);
	}

	/**
	 * Created lazily so that the adapter given to the pager and the one notified in onNewIntent
	 * are the same instance.
	 */
	private PagerAdapter getPagerAdapter() {
		if (pagerAdapter == null) {
			pagerAdapter = new SecondPagerAdapter(this,
					this.getSupportFragmentManager());
		}
		return pagerAdapter;
	}

	@Override
	public void hideShare() {
		headerLayout.findViewById(R.id.mask_share_layout).setVisibility(View.GONE);

	}

	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public void showShare(final ShareBean shareItem) {
		// The mask's click listener carries the given ShareBean, so each call rebinds it to the
		// latest item.
		View share = headerLayout.findViewById(R.id.mask_share_layout);
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(new ShareClickListener(this, shareItem));
	}
	
	public View getShareView() {
		return shareView;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	@Override
	public boolean canScollFinish() {
		return true;
	}

	public RelativeLayout getHeaderLayout() {
		return headerLayout;
	}

	public PagerAdapter getPagerAdapterValue() {
		return pagerAdapter;
	}

	public void showContent() {
		dismissLoadingBar();
		this.getShareView().setVisibility(View.VISIBLE);
	}

	@Override
	public void finish() {
		super.finish();
		// After a page opened from a push, returning relaunches the main screen when no
		// MainActivity instance exists, so the user does not leave the app.
		if(!StringUtils.isEmpty(source) && source.equals("push") && MainActivity.instance==null){
			startActivity(new Intent(this, MainActivity.class));
		}
	}
	public void hideContent() {
		dismissLoadingBar();
		this.getShareView().setVisibility(View.GONE);
	}
	public boolean isPluginSource() {
		return TextUtils.equals(source, "plugin");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 处理点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnImgBack:
			finish();
			break;
		// The share bar hides itself first; for type 23 it reloads the current path through
		// SecondPageLoader, and for any other type it closes the page.
		case R.id.share_bar:
			shareView.setVisibility(View.GONE);
			if (this.getIntent().getIntExtra("type", -1) == 23) {
				SecondPageLoader.getInstance().load(this, path);
			}else{
				finish();
			}
			break;
		}
	}

	/**
	 * 创建页面
	 * @param bundle
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.ph_second);
		// The views must exist before onNewIntent runs, since it sets the adapter on viewPager.
		initViews();
		onNewIntent(this.getIntent());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through finish so that the push relaunch logic there also
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 创建新的页面
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		LiteLogger.log(this.getClass().getSimpleName(),"onNewIntent ");
		// Read on every intent, so a later intent without "source" sets it to null, and finish
		// then skips the relaunch.
		source = intent.getStringExtra("source");
		// Content is rebuilt only when the check against the stored path passes. On the first call
		// path is null, so an intent without a "path" extra loads nothing.
		if (path != intent.getStringExtra("path")) {
			path = intent.getStringExtra("path");

			// The adapter is set before either branch so that the pager is bound whether the
			// content comes from the loader or from the factory.
			viewPager.setAdapter(getPagerAdapter());
			if (intent.getIntExtra(
					"type", -1) == 23) {
				SecondPageLoader.getInstance().load(this, path);
			} else {
				Fragment fragment = PageFragmentFactory.createPageFragment(
						this, path);
				// A path that the factory cannot map to a fragment closes the activity instead of
				// leaving an empty pager.
				if (fragment == null) {
					finish();
					return;
				}
				fragments = new ArrayList<Fragment>();
				this.isSendBaiduPathDelivery = false;
				fragments.add(fragment);
				// pagerAdapter is non-null here because getPagerAdapter was called just above.
				pagerAdapter.notifyDataSetChanged();
				// Only a subscription fragment overrides the title text, and only when the title
				// view was found.
				if (titleView != null && fragment instanceof SubscribeFragment) {
					titleView.setText("订阅");
				}
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The stop and start broadcasts pair with onResume so that looping text cards run only
		// while this page is in the foreground.
		Intent intent = new Intent("textLoopCardStopLoop");
		CardBroadcastManager.getInstance().sendBroadcast(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = new Intent("textLoopCardStartLoop");
		CardBroadcastManager.getInstance().sendBroadcast(intent);
	}
	
	@Override
	public void showLoadingBar(String msg) {
		super.showLoadingBar(msg);
	}
}
