/*
 * Play-record page. The launch intent goes to IntentDispatcher first, and setup stops if the
 * dispatcher has finished the activity. Otherwise PlayRecordSync.syncEnabled is turned on until
 * onDestroy. PhonePlayRecordUiNew is registered under the PHONE_RECORD page id and opened with a
 * title from the intent, or a string resource when there is none.
 */
package org.velreren.android.video.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.velreren.android.corejar.deliver.utils.TimeRecorder;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.IntentUtils;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.dispatch.IntentDispatcher;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.android.video.ui.phone.PhonePlayRecordUiNew;

public class PhonePlayRecordActivity extends BaseUIPageActivity {
	private IntentDispatcher recordHelper;

	private String title;

	private void openRecordPage() {
		openUIPage(PageType.PHONE_RECORD.ordinal(), title);
	}

	private void registerRecordPage() {
		registerUIPage(PageType.PHONE_RECORD.ordinal(),
				PhonePlayRecordUiNew.class);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		recordHelper = new IntentDispatcher(this);
		recordHelper.dispatch(getIntent());
		// When this returns early, syncEnabled is never turned on, but onDestroy still sets it to
		// false.
		if (recordHelper.isFinished()) {
			return;
		}

		Logger.e("PhonePlayRecordUi", "进入播放记录");
		PlayRecordSync.syncEnabled = true;
		setContentView(2130903595);
		TimeRecorder.onTaskStart(this, "startTime");
		setMainContainer((ViewGroup) findViewById(2131427494));
		// openRecordPage opens the page by the same PHONE_RECORD ordinal that is registered here,
		// so registration comes first.
		registerRecordPage();
		title = IntentUtils.getStringExtra(getIntent(), "title");
		// A missing "title" extra falls back to a string resource, and the same title is used for
		// the window and the page.
		if (title == null) {
			title = getString(2131233468);
		}
		setTitle(title);
		openRecordPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlayRecordSync.syncEnabled = false;
		Logger.e("PhonePlayRecordUi", "退出播放记录");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base page class gets the key first; only a back key it leaves unhandled finishes the
		// activity.
		boolean ret = super.onKeyDown(keyCode, event);
		if (ret)
			return ret;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return false;
	}
}
