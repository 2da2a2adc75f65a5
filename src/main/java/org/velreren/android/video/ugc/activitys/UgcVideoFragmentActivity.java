/*
 * Shows a single UgcVideoFragment in the shared feed layout. The fragment is added once, with an
 * empty argument bundle and tagged by its class name. Pause and resume are reported to the
 * statistics controller.
 */
package org.velreren.android.video.ugc.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.velreren.video.R;

import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.video.ugc.fragments.UgcVideoFragment;

/**
 * 我的视频（系统版本低于 4.1 时从“我的”页面进入）
 */
public class UgcVideoFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugc_feed_activity);
		// Skipped on recreation, when the fragment manager restores the fragment itself, so it is
		// not added a second time.
		if (savedInstanceState == null) {
			Fragment fragment = new UgcVideoFragment();
			fragment.setArguments(new Bundle());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ugc_frame_fragment, fragment, UgcVideoFragment.class.getName()).commit();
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
