/*
 * Hosts the album page inside a shared container and requires a logged-in user before showing it.
 * onCreate registers the page and sets the container before any openUIPage call. For a logged-in
 * user, it starts the upload service with their user id and token, unless the service's current
 * task id already equals that token, and then opens the page. Otherwise it starts the login screen
 * for request code 513, and onActivityResult either repeats the same steps or finishes the
 * activity if login did not happen.
 */
package org.velreren.android.video.ppq.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.video.upload.ppq.service.UploadServiceUtils;
import com.velreren.video.R;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.android.video.ppq.activitys.ui.album.AlbumUI;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class AlbumActivity extends BaseUIPageActivity {

	private void initUIPages() {
		registerUIPage(AlbumPage.ALBUM_UI.ordinal(), AlbumUI.class);
	}

	public void setTitleRes(int res) {
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText(getResources().getString(res));
	}

	/**
	 * The title is set before delegating, so it is in place when the album page is shown.
	 */
	@Override
	public void changeState(int state) {
		if (state == AlbumPage.ALBUM_UI.ordinal()) {
			setTitleRes(R.string.qiyippq_myvideo);
		}
		super.changeState(state);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After returning from login, the service is started without the task id comparison used
		// in onCreate. A RemoteException is only logged, and the page still opens.
		if (requestCode == 513) {
			if (!UserInfoController.isLogin(null)) {
				finish();
				return;
			}
			UserInfo info = QYVideoLib.getUserInfo();
			String userId = info.getLoginResponse().getUserId();
			String token = info.getLoginResponse().cookie_qencry;
			try {
				UploadServiceUtils.startUpload(userId, token, false);
			} catch (RemoteException e) {
				Logger.log("AlbumActivity", "upload service login exception");
				e.printStackTrace();
			}
			openUIPage(AlbumPage.ALBUM_UI.ordinal(), getIntent());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("AlbumActivity", "onCreate");
		setContentView(R.layout.layout_compound_container);
		View backButton = findViewById(R.id.backBtn);
		backButton.setOnClickListener(new AlbumBackClickListener(this));

		setTitleRes(R.string.qiyippq_myvideo);
		setTitle("ppq-" + getString(R.string.qiyippq_myvideo));
		initUIPages();
		// 获取中间部分对应的ViewGroup容器
		ViewGroup mainContainer = (ViewGroup) findViewById(R.id.child_container);
		setMainContainer(mainContainer);
		if (UserInfoController.isLogin(null)) {
			String token = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
			String userId = QYVideoLib.getUserInfo().getLoginResponse()
					.getUserId();
			// Comparing against the current task id skips a restart when the service already runs
			// for this token.
			if (!token.equals(UploadServiceUtils.getCurrentTaskId())) {
				try {
					UploadServiceUtils.startUpload(userId, token, false);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			openUIPage(AlbumPage.ALBUM_UI.ordinal(), getIntent());
			return;
		} else {
			Intent intent = new Intent();
			intent.setClass(this, PhoneAccountActivity.class);
			intent.putExtra("actionid", 1);
			intent.putExtra("snhm", true);
			startActivityForResult(intent, 513);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.log("AlbumActivity", "onResume");
	}
}
