/*
 * Binds the upload service with the application context. On connection it hands the binder's
 * interface to UploadServiceUtils and registers UploadDispatcher for the service's events; on
 * disconnection it clears the stored service. The bind intent carries login values only while a
 * user is logged in, and the device id, key and storage directory every time.
 */
package com.iqiyi.video.upload.ppq.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.iqiyi.video.upload.ppq.UploadDispatcher;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.ppq.PpqUtils;

/**
 * 绑定上传服务：连上后 UploadServiceUtils 经它调用服务，服务的事件交给 UploadDispatcher。
 * 绑定的 Intent 带上 onBind 读取的当前用户、设备与文件目录
 */
public class UploadServiceConnection implements ServiceConnection
{
	/**
	 * 以应用 Context 绑定上传服务
	 */
	public static boolean bind(Context context)
	{
		Context app = context.getApplicationContext();
		Intent intent = new Intent(app, UploadService.class);
		UserInfo user = QYVideoLib.getUserInfo();
		// Login extras are added only when the login check passes and a login response exists;
		// otherwise the service gets only the device values.
		if (UserInfoController.isLogin(null) && user.getLoginResponse() != null) {
			UserInfo.LoginResponse login = user.getLoginResponse();
			intent.putExtra("uid", login.getUserId());
			intent.putExtra("access_token", login.cookie_qencry);
			intent.putExtra("passport_token", user.getAuthCookie());
			intent.putExtra("qc_token", user.getQc_token());
		}
		intent.putExtra("udid", QYVideoLib.getOpenUDID());
		intent.putExtra("key", QYVideoLib.param_mkey_phone);
		intent.putExtra("file_dir", PpqUtils.getStorageDir(app));
		// Each call creates a new connection object. The result is what bindService reports about
		// whether the bind was started.
		return app.bindService(intent, new UploadServiceConnection(), Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder)
	{
		IUploadService service = IUploadService$Stub.asInterface(binder);
		// setService is called even when the interface is null, and only then does the null check
		// return.
		UploadServiceUtils.setService(service);
		if (service == null) {
			return;
		}
		try {
			service.registerCallback(UploadDispatcher.getInstance());
		} catch (RemoteException e) {
			Logger.logError("UploadServiceConnection", "error", e);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		UploadServiceUtils.clearService();
	}
}
