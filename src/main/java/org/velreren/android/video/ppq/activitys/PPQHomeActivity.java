/*
 * Hosts a single page, HomeVideoListUI, inside the child container of the cloud activity layout,
 * and opens it with the user id taken from the intent.
 */
package org.velreren.android.video.ppq.activitys;

import android.os.Bundle;
import android.view.ViewGroup;

import com.velreren.video.R;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.android.video.ppq.activitys.ui.timeline.HomeVideoListUI;

/**
 * 用户的拍拍圈个人主页（时间线）：extra EXTRA_UID 为要显示的用户 id，交给 HomeVideoListUI
 */
public class PPQHomeActivity extends BaseUIPageActivity {

	public static final String EXTRA_UID = "uid";

	private static final int PAGE_HOME = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cloud_activity);
		// Registration and the main container are set up before openUIPage, which opens page id 0
		// with uid as its argument.
		registerUIPage(PAGE_HOME, HomeVideoListUI.class);
		setMainContainer((ViewGroup) findViewById(R.id.child_container));
		// uid is null when there is no intent or no extra, and it is passed on as null.
		String uid = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_UID);
		Logger.log("PPQHomeActivity", "onCreate uid=" + uid);
		openUIPage(PAGE_HOME, uid);
	}

	@Override
	public void onBackPressed() {
		// finish() runs after the base class has handled back, so the activity is always closed.
		super.onBackPressed();
		finish();
	}
}
