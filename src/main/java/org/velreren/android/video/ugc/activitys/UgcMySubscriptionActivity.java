/*
 * Shows the logged-in user's subscriptions in two tabs, updates and users, switched in one
 * container by show and hide. Each tab fragment is tagged with its class name plus the static
 * userId and gets that id as its uid argument, so the id must be set before any tab is shown.
 * Without a login the activity first opens the phone account screen for request 1024. On return it
 * builds the tabs only if a login now exists, and otherwise finishes. Touch events pass through a
 * TouchEventHandler before normal dispatch.
 */
package org.velreren.android.video.ugc.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velreren.video.R;
import com.velreren.video.TouchEventHandler;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.ugc.fragments.UgcMySubscriptionUpdateFragment;
import org.velreren.android.video.ugc.fragments.UgcMySubscriptionUserFragment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class UgcMySubscriptionActivity extends FragmentActivity {
	/**
	 * Static, so it is shared across instances and used in the fragment tags. loadLoginUserId
	 * replaces it with the id of the current login.
	 */
	private static String userId = null;
	public static int tabUpdate = 0;
	public static int tabUser = 0;
    private int showType = 0;
    private TouchEventHandler touchHandler;
    
    /**
     * Leaves userId unchanged when no one is logged in.
     */
    private void loadLoginUserId() {
        if (UserInfoController.isLogin(null)) {
            userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }
    }
    
    /**
     * The bundle is not read. SHOW_TYPE from the current intent picks the tab, which is shown
     * right away.
     */
    private void readShowType(Bundle savedInstanceState) {
        this.showType = getIntent().getIntExtra("SHOW_TYPE", 0);
        showSelectedFragment();
    }
    
    private void showSelectedFragment() {
        // 1 selects the user tab, while 0, the default, and any other value select the updates
        // tab.
        if (this.showType == 1) {
        	showUserFragment();
        } else {
        	showUpdateFragment();
        }
    }
    
	/**
	 * Creates the updates fragment on first use, where the add alone makes it visible; later calls
	 * only show it. The user fragment, if present, is hidden in the same commit. Example:
	 * switchFragment(false) then switchFragment(true) leaves the user fragment hidden and the
	 * updates fragment shown.
	 */
	private void showUpdateFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment updateFragment = getSupportFragmentManager().findFragmentByTag(UgcMySubscriptionUpdateFragment.class.getName()+userId);
		Fragment userFragment = getSupportFragmentManager().findFragmentByTag(UgcMySubscriptionUserFragment.class.getName()+userId);
		if(updateFragment == null){
			updateFragment = new UgcMySubscriptionUpdateFragment();
			Bundle bundle = new Bundle();
			bundle.putString("uid", userId);
			updateFragment.setArguments(bundle);
			transaction.add(R.id.ugc_frame_fragment, updateFragment, UgcMySubscriptionUpdateFragment.class.getName()+userId);
		}else{
			transaction.show(updateFragment);
		}
		if(userFragment != null){
			transaction.hide(userFragment);
		}
		transaction.commit();
	}
	
	private void showUserFragment(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment updateFragment = getSupportFragmentManager().findFragmentByTag(UgcMySubscriptionUpdateFragment.class.getName()+userId);
		Fragment userFragment = getSupportFragmentManager().findFragmentByTag(UgcMySubscriptionUserFragment.class.getName()+userId);
		if(userFragment == null){
			userFragment = new UgcMySubscriptionUserFragment();
			Bundle bundle = new Bundle();
			bundle.putString("uid", userId);
			userFragment.setArguments(bundle);
			transaction.add(R.id.ugc_frame_fragment, userFragment, UgcMySubscriptionUserFragment.class.getName()+userId);
		}else{
			transaction.show(userFragment);
		}
		if(updateFragment != null){
			transaction.hide(updateFragment);
		}
		transaction.commit();
	}
	
	/**
	 * true selects updates, false selects users.
	 */
	public void switchFragment(boolean flag) {
		if (flag) {
			showUpdateFragment();
		} else {
			showUserFragment();
		}
	}
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An event the handler consumes returns true and never reaches the views.
        if(this.touchHandler.handleTouchEvent(event)){
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1024:
                if (UserInfoController.isLogin(null)) {
                    // userId is loaded before the tab is shown, so the tags use the logged-in id.
                    loadLoginUserId();
                    readShowType(null);
                    return;
                } else {
                    // Returning without a login ends the activity, since the tabs need a user id.
                    finish();
                    return;
                }
            default:
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugc_feed_activity);
		this.touchHandler = new TouchEventHandler(this);
		if (UserInfoController.isLogin(null)) {
            // Fragments are looked up after userId is restored or loaded, so the tags use that id.
            if (savedInstanceState != null) {
                // The saved id matches the tags of the fragments the manager restores, so
                // readShowType finds and shows those instead of adding new ones.
                userId = savedInstanceState.getString("userId");
                readShowType(savedInstanceState);
                return;
            }
            loadLoginUserId();
            readShowType(savedInstanceState);
            return;
        } else {
            Intent intent = new Intent();
            intent.setClass(this, PhoneAccountActivity.class);
            intent.putExtra("actionid", 1);
            intent.putExtra("snhm", true);
            // The tabs are built in onActivityResult once this request returns.
            startActivityForResult(intent, 1024);
            return;
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		// Only back is consumed, by finishing the activity. Other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		IResearchStatisticsController.onPause(this);
		// The same string resource names the page in onPageEnd and onPageStart, so the two calls
		// pair up.
		BaiduStatisticsController.onPageEnd(this, getString(2131233561));
	}

	@Override
	protected void onResume() {
		super.onResume();
		IResearchStatisticsController.onResume(this);
		BaiduStatisticsController.onPageStart(this, getString(2131233561));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved because a static field does not survive process death, and the restored fragment
		// tags depend on it.
		outState.putString("userId", userId);
	}
}
