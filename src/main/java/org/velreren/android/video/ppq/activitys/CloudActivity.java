/*
 * Shows the cloud video list behind a login check and can queue an upload task passed in the
 * intent. onCreate and onNewIntent both read the task extra into uploadItem. If the user is logged
 * in, they start the upload service when its current task id differs from the login token, queue
 * any task, and open the list page. If not, they start the login screen for request code 513, and
 * onActivityResult finishes when login still failed or otherwise starts the service, queues the
 * pending task and opens the list.
 */
package org.velreren.android.video.ppq.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.iqiyi.video.upload.ppq.service.UploadServiceUtils;
import com.iqiyi.video.upload.ppq.utils.UploadInfoUtils;
import com.velreren.video.R;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.ppq.UploadTask;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.android.video.ppq.activitys.ui.upload.CloudVideosUI;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * Shows the cloud video list. It may also queue an UploadTask passed in the
 * "com.velreren.video.UploadItem" extra, which requires login first.
 */
public class CloudActivity extends BaseUIPageActivity {

	private boolean initialized = false;
	/**
	 * Holds the pending task across the login round trip so onActivityResult can queue it; it is
	 * null when the intent carried no task.
	 */
	private UploadTask uploadItem;
	private ViewGroup mainContainer;

	private void initUIPages() {
		registerUIPage(CloudPage.CLOUD_LIST_UI.ordinal(), CloudVideosUI.class);
	}

	@Override
	public void changeState(int state) {
		super.changeState(state);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("PPQ_CloudActivity", "onActivityResult # requestCode="+requestCode+", resultCode="+resultCode);
		if (requestCode == 513) {
			if (!UserInfoController.isLogin(null)) {
				Logger.log("PPQ_CloudActivity", "onActivityResult # finish");
				finish();
				return;
			}
			UserInfo info = QYVideoLib.getUserInfo();
			String userId = info.getLoginResponse().getUserId();
			String token = info.getLoginResponse().cookie_qencry;
			try {
				UploadServiceUtils.startUpload(userId, token, false);
			} catch (RemoteException e) {
				Logger.log("PPQ_CloudActivity",
						"upload service login exception");
				e.printStackTrace();
			}
			// Only this path copies the current login's user id and cookie into the task before
			// queuing. If either null check fails, that copy is skipped but the task is still
			// queued.
			if (uploadItem != null) {
				UserInfo uInfo = QYVideoLib.getUserInfo();
				if (uInfo != null) {
					UserInfo.LoginResponse loginResponse = uInfo.getLoginResponse();
					if (loginResponse != null) {
						uploadItem.setUserId(loginResponse.getUserId());
						uploadItem.setCookie(loginResponse.cookie_qencry);
					}
				}
				UploadServiceUtils.addTask(UploadInfoUtils.toUploadModel(uploadItem));
			}
			openUIPage(CloudPage.CLOUD_LIST_UI.ordinal());
		}
	}

	@Override
	public void onBackPressed() {
		// finish is called after the default back handling, whatever that handling did.
		super.onBackPressed();
		Logger.log("PPQ_CloudActivity", "onBackPressed");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("PPQ_CloudActivity", "onCreate called()");
		setContentView(R.layout.layout_cloud_activity);
		initUIPages();
		mainContainer = (ViewGroup) findViewById(R.id.child_container);
		// The container is set after the page is registered and before either openUIPage call
		// below.
		setMainContainer(mainContainer);
		setTitle(getString(R.string.cloud_title));
		
		Intent data = getIntent();
		if (data != null) {
			uploadItem = (UploadTask) data.getSerializableExtra("com.velreren.video.UploadItem");
			Logger.log("PPQ_CloudActivity", "onCreate # getSerializableExtra="+(uploadItem==null?"null":uploadItem.toString()));
		}
		if (UserInfoController.isLogin(null)) {
			String token = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
			String userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
			if (!token.equals(UploadServiceUtils.getCurrentTaskId())) {
				try {
					UploadServiceUtils.startUpload(userId, token, false);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			if (uploadItem != null) {
				UploadServiceUtils.addTask(UploadInfoUtils.toUploadModel(uploadItem));
			}
			openUIPage(CloudPage.CLOUD_LIST_UI.ordinal());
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
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.log("PPQ_CloudActivity", "onNewIntent");
		if (intent != null) {
			// A new intent replaces any pending task, with null when the extra is absent. A task
			// from an earlier intent that was still waiting on login is then no longer queued.
			uploadItem = (UploadTask) intent.getSerializableExtra("com.velreren.video.UploadItem");
			Logger.log("PPQ_CloudActivity", "onCreate # getSerializableExtra="+(uploadItem==null?"null":uploadItem.toString()));
		}
		if (UserInfoController.isLogin(null)) {
			String token = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
			String userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
			if (!token.equals(UploadServiceUtils.getCurrentTaskId())) {
				try {
					UploadServiceUtils.startUpload(userId, token, false);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			if (uploadItem != null) {
				UploadServiceUtils.addTask(UploadInfoUtils.toUploadModel(uploadItem));
			}
			openUIPage(CloudPage.CLOUD_LIST_UI.ordinal());
			return;
		} else {
			Intent it = new Intent();
			it.setClass(this, PhoneAccountActivity.class);
			it.putExtra("actionid", 1);
			it.putExtra("snhm", true);
			startActivityForResult(it, 513);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
