/*
 * Shows one of two follow lists, chosen by the FROM_TYPE extra: 1 for the followed list, 2, the
 * default, for the following list, and nothing for other values. Each show call adds the list
 * fragment if it is not already added, shows it and pushes a back-stack entry. Back finishes the
 * activity once a single entry is left. The user id is read from the login response, so a
 * logged-in user is expected.
 */
package org.velreren.android.video.ugc.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.velreren.video.R;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.video.ugc.fragments.UgcFollowedListFragment;
import org.velreren.android.video.ugc.fragments.UgcFollowingListFragment;

public class UgcFriendshipFragmentActivity extends FragmentActivity {
	public int showType = 1;
	String userId;
	Intent intent;
	private void selectFragmentByType() {
		switch (this.showType) {
		case 1:
			showFollowedList();//加载粉丝列表
			return;
		case 2:
			showFollowingList();//加载关注列表
		}
	}
	
	private Fragment createFollowedFragment() {
		Bundle arguments = new Bundle();
		Fragment fragment = new UgcFollowedListFragment();
		fragment.setArguments(arguments);
		return fragment;
	}
	
	private Fragment createFollowingFragment(){
		Bundle arguments = new Bundle();
		Fragment fragment = new UgcFollowingListFragment();
		fragment.setArguments(arguments);
		return fragment;
	}
	
	public void showFollowedList(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(UgcFollowedListFragment.class.getName());
		if(fragment == null){
			fragment = createFollowedFragment();
		}
		// A fragment found by tag is already added, so only a newly built one is added to the
		// container.
		if (!fragment.isAdded()) {
			transaction.add(R.id.ugc_frame_fragment, fragment, UgcFollowedListFragment.class.getName());
		}
		// Slide animations are set only once the back stack has entries, so the first list appears
		// without animation.
		if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
			transaction.setCustomAnimations(R.anim.sub_translation_right_in, R.anim.sub_translation_right_out,
                    R.anim.sub_translation_left_in, R.anim.sub_translation_left_out);
		}
		transaction.show(fragment);
	    // Every show pushes an entry, even for a fragment already on screen, and back pops them
	    // one at a time.
	    transaction.addToBackStack(null);
	    transaction.commit();
	    
	}
	
	public void showFollowingList() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(UgcFollowingListFragment.class.getName());
		if(fragment == null){
			fragment = createFollowingFragment();
		}
		if (!fragment.isAdded()) {
			transaction.add(R.id.ugc_frame_fragment, fragment, UgcFollowingListFragment.class.getName());
		}
		if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
			transaction.setCustomAnimations(R.anim.sub_translation_right_in, R.anim.sub_translation_right_out,
                    R.anim.sub_translation_left_in, R.anim.sub_translation_left_out);
		}
		transaction.show(fragment);
	    transaction.addToBackStack(null);
	    transaction.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugc_feed_activity);
		intent = getIntent();
		if(intent!=null){
			this.showType = intent.getIntExtra("FROM_TYPE", 2);
		}
		this.userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		// On recreation the fragment manager restores the fragments and back stack, so no list is
		// selected again.
		if (savedInstanceState == null) {
			selectFragmentByType();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With one entry left there is nothing to go back to inside the activity, so it
			// finishes; otherwise the top entry is popped at once.
			if(getSupportFragmentManager().getBackStackEntryCount() == 1){
				finish();
				return true;
			}else{
				getSupportFragmentManager().popBackStackImmediate();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		IResearchStatisticsController.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		IResearchStatisticsController.onResume(this);
	}
}
