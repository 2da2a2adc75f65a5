/*
 * Observer whose update may arrive on any thread. It posts the user-info refresh to the main
 * looper and checks there that the page still has a view.
 */
package org.velreren.android.video.ui.phone;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;
import java.util.Observer;

/**
 * 用户信息变化时在主线程刷新“我的”页面的头像和昵称
 */
class UserInfoObserver implements Observer {

	private final PhoneMyMainUIN page;

	UserInfoObserver(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void update(Observable observable, Object data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (page.getView() != null) {
					page.refreshUserInfo();
				}
			}
		});
	}
}
