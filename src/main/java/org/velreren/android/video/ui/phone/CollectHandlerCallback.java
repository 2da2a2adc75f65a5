/*
 * Handler callback that consumes message 2 by showing a login hint toast, but only while the page
 * has an activity and the user is not logged in. In every other case it returns false, so the
 * Handler's own handleMessage processes the message.
 */
package org.velreren.android.video.ui.phone;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.velreren.android.video.controllerlayer.UserInfoController;

/**
 * 收藏页的消息：2 为未登录时提示登录后可同步收藏
 */
class CollectHandlerCallback implements Handler.Callback {
	private final PhoneCollectUi page;

	CollectHandlerCallback(PhoneCollectUi page) {
		this.page = page;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 2 && page.getActivity() != null && !UserInfoController.isLogin(null)) {
			Toast.makeText(page.getActivity(), "登录后可同步收藏", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
}
