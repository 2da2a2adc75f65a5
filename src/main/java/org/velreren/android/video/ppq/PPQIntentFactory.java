/*
 * Builds intents for the album screen and for the publish edit screen. The album intent carries
 * the mode value and a preselection count. The edit intent passes one path as both the source and
 * the final video path, a size taken from the video record or read from the file, and the
 * duration.
 */
package org.velreren.android.video.ppq;

import android.content.Context;
import android.content.Intent;

import com.android.iqiyi.sdk.common.toolbox.VideoUtils;

import org.velreren.android.corejar.model.ppq.LocalVideoInfo;
import org.velreren.android.video.ppq.activitys.AlbumActivity;
import org.velreren.android.video.ppq.activitys.ShareActivity;
import org.velreren.android.video.ppq.activitys.ui.album.AlbumMode;

/**
 * 拍拍圈各页面的 intent：相册（album_mode、pre_choose_size）与发布编辑页（视频路径、尺寸、时长）
 */
public class PPQIntentFactory {

	public static Intent createAlbumIntent(Context context, AlbumMode mode, int preChooseSize) {
		Intent intent = new Intent(context, AlbumActivity.class);
		// A null mode falls back to BATCH, so album_mode always holds a mode's int value.
		intent.putExtra("album_mode", (mode == null ? AlbumMode.BATCH : mode).getValue());
		intent.putExtra("pre_choose_size", preChooseSize);
		return intent;
	}

	/**
	 * 发布编辑页：未转码，上传文件即原视频；尺寸未知时从文件读出
	 */
	public static Intent createEditIntent(Context context, LocalVideoInfo video) {
		Intent intent = new Intent(context, ShareActivity.class);
		String path = video == null ? null : video.getPath();
		intent.putExtra("video_path", path);
		intent.putExtra("video_final_path", path);
		int width = video == null ? 0 : video.getWidth();
		int height = video == null ? 0 : video.getHeight();
		// The file is read only when a dimension is missing and a path exists. For example, a
		// record with width 1280 and height 0 has both values replaced by what the file reports.
		if ((width <= 0 || height <= 0) && path != null) {
			int[] size = VideoUtils.getWidthAndHeight(path);
			width = size[0];
			height = size[1];
		}
		// The size extras are left out unless both values are positive, so the receiver gets no
		// size rather than a zero.
		if (width > 0 && height > 0) {
			intent.putExtra("video_width", width);
			intent.putExtra("video_height", height);
		}
		// Duration defaults to 0 for a null video.
		intent.putExtra("video_total_time", video == null ? 0L : video.getDuration());
		return intent;
	}
}
