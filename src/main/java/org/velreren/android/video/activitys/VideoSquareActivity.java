package org.velreren.android.video.activitys;

import android.os.Bundle;

import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.video.page.UiPageActivity;
import org.velreren.android.video.ui.phone.PhoneVideoSquareUi;

/**
 * Host of the video square page (PhoneVideoSquareUi; a title may come in the "page_extra" extra).
 * While it is open, push join-action tips show on it.
 */
public class VideoSquareActivity extends UiPageActivity {
	public static VideoSquareActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		registerUiPage(0, PhoneVideoSquareUi.class);
		openUiPage(0);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public void showTipsJoinAction(AtNotice notice) {
		showTipsJoinAction(pageContainer, true, notice, "3");
	}
}
