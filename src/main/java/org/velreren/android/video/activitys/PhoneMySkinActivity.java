/*
 * Skin center page that hosts PhoneMySkinFragment and registers itself with SkinManager from
 * onCreate until onDestroy. The back image and the hardware back key both lead to navigateBack.
 * The key first lets SkinManager run a pending back action if it has one. fromType, read from the
 * launching intent, decides whether going back opens MainActivity or just finishes this page.
 */
package org.velreren.android.video.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.velreren.video.TouchEventHandler;

import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.IntentUtils;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.activitys.fragment.PhoneMySkinFragment;
import org.velreren.android.video.skin.SkinManager;

/**
 * 皮肤中心
 */
public class PhoneMySkinActivity extends FragmentActivity implements OnClickListener {

	private FragmentManager fragmentManager;

	private TouchEventHandler touchHelper;

	/**
	 * Taken from the PARAM_FROM_TYPE extra, with 0 as the default. A value of 1 makes back open
	 * MainActivity, and any other value finishes this page.
	 */
	private int fromType;

	private ImageView backImage;

	private void bindViews() {
		// Must run after setContentView, because findViewById searches the layout set there.
		backImage = (ImageView) findViewById(2131427480);
		backImage.setOnClickListener(this);
	}

	private void addSkinFragment() {
		// The container already holds a fragment when it was restored after recreation; skipping
		// then avoids adding a duplicate.
		if (this.fragmentManager.findFragmentById(2131427478) != null) {
			return;
		}
		FragmentTransaction ft = this.fragmentManager.beginTransaction();
		ft.add(2131427478, new PhoneMySkinFragment());
		ft.commit();
	}

	private void navigateBack() {
		Logger.log("PhoneMySkinActivity", "doBackPressed");
		switch (fromType) {
		// For example, PARAM_FROM_TYPE = 1 starts MainActivity, and this activity is not finished
		// here.
		case 1:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (touchHelper.handleTouchEvent(event)) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case 2131427480:
			navigateBack();
			return;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903047);

		Logger.log("PhoneMySkinActivity", "onCreate");
		this.fromType = IntentUtils.getIntExtra(getIntent(), "PARAM_FROM_TYPE", 0);
		this.touchHelper = new TouchEventHandler(this);
		this.fragmentManager = getSupportFragmentManager();
		bindViews();
		addSkinFragment();
		// Paired with setActivity(null) in onDestroy, so SkinManager does not keep this activity
		// once it is destroyed.
		SkinManager.getInstance().setActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log("PhoneMySkinActivity", "onDestroy");
		SkinManager.getInstance().setActivity((Activity) null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// SkinManager handles back first if it has a pending action; only
		// otherwise does the page navigate back. Back is always reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.log("PhoneMySkinActivity", "onKeyDown # KeyEvent.KEYCODE_BACK");
			if (SkinManager.getInstance().hasBackAction()) {
				SkinManager.getInstance().performBackAction();
			} else {
				navigateBack();
			}
			return true;
		}
		// Other keys return false without calling super, which reports them as unhandled to the
		// caller.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the statistics controller sees matching pause and resume calls.
		IResearchStatisticsController.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IResearchStatisticsController.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.log("PhoneMySkinActivity", "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.log("PhoneMySkinActivity", "onStop");
	}
}
