/*
 * Helpers for the transfer assistant: they decode URL-encoded text sent by the plugin and hand a
 * received video file to the media scanner.
 */
package org.velreren.android.video.ui.phone.download.transfer.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;
import java.net.URLDecoder;

import org.velreren.android.corejar.log.Logger;

/**
 * 传片助手：解析插件发来的内容，处理从电脑收到的视频文件
 */
public class TransferUtils {

	/**
	 * 插件发来的内容是 URL 编码过的文本，解码失败时原样返回
	 */
	public static String parseContent(String content) {
		if (TextUtils.isEmpty(content)) {
			// Null or empty input is returned unchanged.
			return content;
		}
		try {
			// For example, "a%20b+c" decodes to "a b c"; a malformed escape such as "%zz" throws
			// and the original text is returned.
			return URLDecoder.decode(content, "UTF-8");
		} catch (Exception e) {
			return content;
		}
	}

	/**
	 * 收到的视频交给媒体库扫描，本地视频页就能找到它
	 */
	public static void handleReceivedFile(Context context, String filePath) {
		if (context == null || TextUtils.isEmpty(filePath)) {
			return;
		}
		File file = new File(filePath);
		// A missing file is logged and not scanned.
		if (!file.exists()) {
			Logger.log("TransferUtils", "received file not found: " + filePath);
			return;
		}
		// The scan uses the application context and passes no MIME type and no completion
		// callback.
		MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] { file.getAbsolutePath() }, null, null);
	}
}
