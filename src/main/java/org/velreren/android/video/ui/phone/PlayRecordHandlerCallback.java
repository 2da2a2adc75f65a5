/*
 * Handler.Callback for the play record page. Message 2, while logged out and with the page
 * attached, shows the login hint and returns true. Any other case returns false, so the Handler's
 * own handleMessage still runs.
 */
package org.velreren.android.video.ui.phone;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.velreren.android.video.controllerlayer.UserInfoController;

/**
 * 播放记录页的消息：2 为未登录时提示登录后可同步记录
 */
class PlayRecordHandlerCallback implements Handler.Callback {
	private final PhonePlayRecordUiNew page;

	PlayRecordHandlerCallback(PhonePlayRecordUiNew page) {
		this.page = page;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 2 && page.getActivity() != null && !UserInfoController.isLogin(null)) {
			Toast.makeText(page.getActivity(), "登录后可同步播放记录", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
}
