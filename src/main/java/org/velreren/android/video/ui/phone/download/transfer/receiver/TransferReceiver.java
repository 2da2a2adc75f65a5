/*
 * Handles file-transfer broadcasts and uses the "action" extra to pick one of two routes. With no
 * action, a file has arrived: it shows a toast naming the file and passes the "path" extra to
 * TransferUtils.handleReceivedFile. With an action, it gives the whole extras bundle to
 * TransferActionHandler. Every extra is logged first, and "content" is logged both before and
 * after TransferUtils.parseContent.
 */
package org.velreren.android.video.ui.phone.download.transfer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.velreren.android.corejar.deliver.check.DeliverCheck;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.IntentUtils;
import org.velreren.android.video.ui.phone.download.transfer.TransferActionHandler;
import org.velreren.android.video.ui.phone.download.transfer.utils.TransferUtils;
import org.velreren.android.video.ui.phone.download.utils.DownloadFileUtils;

public class TransferReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String action = bundle.getString("action");
		String path = bundle.getString("content");
		String filePath = bundle.getString("path");

		String result = bundle.getString("status");
		String errMsg = bundle.getString("errmsg");
		Logger.log("TransferReceiver", "******************TransferReceiver******************");
		Logger.log("TransferReceiver", "content = " + path);
		Logger.log("TransferReceiver", "action = " + action);
		path = TransferUtils.parseContent(path);
		Logger.log("TransferReceiver", "content = " + path);
		Logger.log("TransferReceiver", "path = " + filePath);
		Logger.log("TransferReceiver", "status = " + result);
		Logger.log("TransferReceiver", "errmsg = " + errMsg);

		// No action means a file was pushed from the PC side
		if (TextUtils.isEmpty(action)) {
			// The file name comes from the same "path" extra as filePath, read again through
			// IntentUtils.
			String fileName = DownloadFileUtils.getFileName(IntentUtils.getStringExtra(intent, "path"));
			Logger.log("TransferReceiver", "action = " + intent.getAction());
			Logger.log("TransferReceiver", "path = " + filePath);

			// The toast names the received file. When getFileName returns null, the generic
			// message about a file from the PC side is shown instead.
			String toastMsg = "已成功接收" + fileName + "文件";
			if(fileName == null) {
				toastMsg = "已成功接收来自PC端的视频文件";
			}			
			
			DeliverCheck.showToast(context, toastMsg);		
			// Any exception from handling the file is only printed, so the receiver still returns
			// normally, and the toast has already been shown by then.
			try
			{
				TransferUtils.handleReceivedFile(context, filePath);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		} else {
			// The handler gets the full bundle, so status, errmsg and the other extras reach it
			// without being read here.
			TransferActionHandler.handleAction(context, action, bundle);
		}
	}
}
