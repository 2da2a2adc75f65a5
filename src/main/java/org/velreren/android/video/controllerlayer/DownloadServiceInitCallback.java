package org.velreren.android.video.controllerlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Handler.Callback;

import org.velreren.basecore.filedownload.FileDownloadInterface;

/**
 * When the download service is ready, sets up AppDownloadManager's download client and runs the
 * pending callback, on the thread that created this object (the main thread when it has no
 * looper).
 */
class DownloadServiceInitCallback {
	private AppDownloadManager owner;
	private Context context;
	private Callback invocationHandler;
	private Handler handler;

	DownloadServiceInitCallback(AppDownloadManager owner, Context context, Callback invocationHandler) {
		this.owner = owner;
		this.context = context;
		this.invocationHandler = invocationHandler;
		Looper looper = Looper.myLooper();
		this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	FileDownloadInterface.InitCallback getInvokeThreadCallback() {
		return new FileDownloadInterface.InitCallback() {
			@Override
			public void onInited() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						owner.initDownloadInterface(context);
						if (invocationHandler != null) {
							invocationHandler.handleMessage(null);
						}
					}
				});
			}
		};
	}
}
