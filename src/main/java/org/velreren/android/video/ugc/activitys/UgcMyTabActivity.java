/*
 * Holds the follow and fans fragments in one container and switches between them by showing one
 * and hiding the other, so each keeps its state once added. The cover change starts PhotoPicker
 * here, and onActivityResult hands it the picked or cropped result. Statistics pause and resume
 * follow the activity lifecycle.
 */
package org.velreren.android.video.ugc.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.velreren.video.R;

import java.io.File;

import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.video.ugc.fragments.UgcMyFansTabFragment;
import org.velreren.android.video.ugc.fragments.UgcMyFollowTabFragment;
import org.velreren.android.video.ugc.photo.PhotoPicker;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * 我的空间：动态（关注）与粉丝两个标签。FROM_TYPE 2 先显示粉丝，其余先显示动态。
 * 封面由 PhotoPicker 选图裁剪上传。
 */
public class UgcMyTabActivity extends FragmentActivity {

	private static final String TAG_FOLLOW = "ugc_my_follow";
	private static final String TAG_FANS = "ugc_my_fans";

	private PhotoPicker photoPicker;
	private boolean tabBadgeShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugc_feed_activity);
		// On recreation the fragment manager restores the fragments itself, so adding them here
		// again would stack duplicates. A missing intent or extra counts as type 1 and opens the
		// follow tab.
		if (savedInstanceState == null) {
			int fromType = getIntent() == null ? 1 : getIntent().getIntExtra("FROM_TYPE", 1);
			if (fromType == 2) {
				showFansTab();
			} else {
				showFollowTab();
			}
		}
	}

	private void showTab(String tag) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Both fragments are looked up by tag, so a restored fragment is reused instead of created
		// again.
		Fragment follow = getSupportFragmentManager().findFragmentByTag(TAG_FOLLOW);
		Fragment fans = getSupportFragmentManager().findFragmentByTag(TAG_FANS);
		Fragment target = TAG_FANS.equals(tag) ? fans : follow;
		if (target == null) {
			target = TAG_FANS.equals(tag) ? UgcMyFansTabFragment.newInstance(null) : UgcMyFollowTabFragment.newInstance(null);
			transaction.add(R.id.ugc_frame_fragment, target, tag);
		}
		// Each fragment other than the target is hidden, not removed, so it keeps its view and
		// data.
		if (follow != null && follow != target) {
			transaction.hide(follow);
		}
		if (fans != null && fans != target) {
			transaction.hide(fans);
		}
		transaction.show(target);
		// Allowing state loss means a switch made after onSaveInstanceState does not throw, though
		// that switch may not survive a restore.
		transaction.commitAllowingStateLoss();
	}

	public void showFollowTab() {
		showTab(TAG_FOLLOW);
	}

	public void showFansTab() {
		showTab(TAG_FANS);
	}

	/**
	 * 标签上的新粉丝角标
	 */
	public void showTabBadge(boolean show) {
		// Only records the flag; nothing in this class draws the badge.
		tabBadgeShown = show;
	}

	public boolean isTabBadgeShown() {
		return tabBadgeShown;
	}

	/**
	 * 设置：编辑个人资料
	 */
	public void openSettings() {
		Intent intent = new Intent(this, PhoneAccountActivity.class);
		intent.putExtra("actionid", 2);
		startActivity(intent);
	}

	/**
	 * 头部“关注”：我的关注列表
	 */
	public void openFollowList() {
		Intent intent = new Intent(this, UgcFriendshipFragmentActivity.class);
		intent.putExtra("FROM_TYPE", 1);
		startActivity(intent);
	}

	/**
	 * 更换空间封面：选图后裁剪为 4:3 并上传
	 */
	public void changeCover() {
		// Falls back to the internal cache when external storage is unavailable; each call reuses
		// the same file name, so a new pick overwrites the last one.
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		String path = new File(dir, "ugc_cover.jpg").getAbsolutePath();
		photoPicker = new PhotoPicker(this, Uri.fromFile(new File(path)), path);
		photoPicker.startPickImage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, and so is any result while photoPicker is null, as it is
		// after the activity is recreated.
		if (resultCode == RESULT_OK && photoPicker != null) {
			photoPicker.handleResult(requestCode, data == null ? null : data.getData());
		}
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
