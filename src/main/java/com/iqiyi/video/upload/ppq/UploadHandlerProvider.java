package com.iqiyi.video.upload.ppq;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Gives the handler of the main thread, on which upload events reach the screens.
 */
public class UploadHandlerProvider {

	private static UploadHandlerProvider instance;
	private final Handler handler;

	private UploadHandlerProvider(Context context) {
		Looper looper = context == null ? Looper.getMainLooper() : context.getMainLooper();
		handler = new Handler(looper);
	}

	public static synchronized UploadHandlerProvider getInstance(Context context) {
		if (instance == null) {
			instance = new UploadHandlerProvider(context);
		}
		return instance;
	}

	public Handler getHandler() {
		return handler;
	}
}
