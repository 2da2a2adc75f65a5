package org.velreren.android.video.activitys;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.velreren.video.base.BaseActivity;

import org.velreren.android.corejar.model.AtNotice;

/**
 * Host of the video square page. While it is open, push join-action tips show on it.
 */
public class VideoSquareActivity extends BaseActivity {
	public static VideoSquareActivity instance;
	FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = new FrameLayout(this);
		setContentView(container);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public void showTipsJoinAction(AtNotice notice) {
		showTipsJoinAction(container, true, notice, "3");
	}
}
