/*
 * Static helpers used by the upload screens. They format durations as clock text and turn a past
 * timestamp into a localized "time ago" phrase built from string resources. Others choose a
 * storage folder, gate the feature on API level, check a video's reported dimensions, show a
 * cached or placeholder image while a load starts, and serialize an object to Base64. The methods
 * share no state except the log tag, and formatMillis and isEnabled only delegate to formatSeconds
 * and isJellyBeanOrLater.
 */
package org.velreren.android.video.ppq;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.android.iqiyi.sdk.common.toolbox.VideoUtils;
import com.iqiyi.video.upload.ppq.utils.UploadFileUtils;
import com.velreren.video.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.ImageLoadTask;

public class PpqUtils {

	private static String TAG = PpqUtils.class.getSimpleName();

	/**
	 * Takes whole seconds and shows minutes:seconds, adding an hours field once the value reaches
	 * an hour; hours are not capped at 24. For example, 125 gives "02:05" and 3725 gives
	 * "01:02:05".
	 */
	public static String formatSeconds(int duration) {
		int totalMinutes = duration / 60;
		int hours = totalMinutes / 60;
		int min = totalMinutes % 60;
		int sec = duration % 60;
		String result = null;
		if (hours == 0) {
			result = String.format("%02d:%02d", min, sec);
		} else {
			result = String.format("%02d:%02d:%02d", hours, min, sec);
		}
		return result;
	}

	/**
	 * Truncates to whole seconds, so 1999 ms shows "00:01". With atLeastOneSecond set, anything
	 * under one second shows "00:01" instead of "00:00". For example, 500 ms gives "00:01".
	 */
	public static String formatMillis(long duration, boolean atLeastOneSecond) {
		int time = (int) (duration / 1000);
		if (atLeastOneSecond && time == 0) {
			time = 1;
		}

		return formatSeconds(time);
	}

	// Uses the ".ppq/" folder on external storage when it is usable, otherwise the app's files dir.
	public static String getStorageDir(Context context) {
		// Both candidate paths end in a separator, so callers can append a file name directly.
		String sdCard = Environment.getExternalStorageDirectory().toString()
				+ File.separator;
		String internal = context.getApplicationContext().getFilesDir()
				.getAbsolutePath()
				+ File.separator;
		String externalDir = sdCard + ".ppq/";
		String dir = null;
		// External storage is used only when it is mounted and the ".ppq/" folder passes the
		// availability check; every other case falls back to the internal files dir.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (UploadFileUtils.isDirectoryAvailable(externalDir)) {
				Logger.log(TAG, "test1----->" + externalDir);
				dir = externalDir;
			} else {
				dir = internal;
				Logger.log(TAG, "test2----->" + externalDir);
			}
		} else {
			dir = internal;
			Logger.log(TAG, "test3----->" + externalDir);
		}
		return dir;
	}

	/**
	 * Each branch tests a lower bound, largest first, so the first match wins. Counts are
	 * truncated by integer division, and the string resource supplies the unit text after the
	 * number. For example, 45 days gives 1 with the month text, 25 days gives the half-month text,
	 * 5 days gives 5 with the days text, and 90 minutes gives 1 with the hours text.
	 */
	public static String getTimeAgo(Context ctx, long refreshDate) {
		Date curDate = new Date(System.currentTimeMillis());
		Date postDate = new Date(refreshDate);
		long delta = curDate.getTime() - postDate.getTime();
		String text;
		int value;

		if (delta >= 365 * 24 * 60 * 60 * 1000L) {
			value = (int) Math.floor(delta / (365 * 24 * 60 * 60 * 1000L));
			text = value + ctx.getString(R.string.time_year_ago);

		} else if (delta >= 6 * 30 * 24 * 60 * 60 * 1000L) {
			text = ctx.getString(R.string.time_halfyear);

		} else if (delta >= 30 * 24 * 60 * 60 * 1000L) {
			value = (int) Math.floor(delta / (30 * 24 * 60 * 60 * 1000L));
			text = value + ctx.getString(R.string.time_month_ago);

		} else if (delta >= 3 * 7 * 24 * 60 * 60 * 1000L) {
			text = ctx.getString(R.string.time_half_a_month);

		} else if (delta >= 2 * 7 * 24 * 60 * 60 * 1000L) {
			text = 2 + ctx.getString(R.string.time_week_ago);

		} else if (delta >= 7 * 24 * 60 * 60 * 1000L) {
			text = 1 + ctx.getString(R.string.time_week_ago);

		} else if (delta >= 3 * 24 * 60 * 60 * 1000L) {
			value = (int) Math.floor(delta / (24 * 60 * 60 * 1000L));
			text = value + ctx.getString(R.string.time_days_ago);

		} else if (delta >= 2 * 24 * 60 * 60 * 1000L
				&& delta < 3 * 24 * 60 * 60 * 1000L) {
			text = ctx.getString(R.string.time_postday);
		} else if (delta >= 1 * 24 * 60 * 60 * 1000L
				&& delta < 2 * 24 * 60 * 60 * 1000L) {
			text = ctx.getString(R.string.time_yesterday);

		} else if (delta > 60 * 60 * 1000L) {
			value = (int) Math.floor(delta / (60 * 60 * 1000L));
			text = value + ctx.getString(R.string.time_hours_ago);

		} else if (delta > 60 * 1000L) {
			value = (int) Math.floor(delta / (60 * 1000L));
			text = value + ctx.getString(R.string.time_minutes_ago);


		} else {
			text = ctx.getString(R.string.time_soon);
		}
		return text;
	}

	public static boolean isJellyBeanOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Upload works from Jelly Bean on.
	 */
	public static boolean isEnabled() {
		return isJellyBeanOrLater();
	}

	/**
	 * Returns true only when both values returned by VideoUtils, at indexes 0 and 1, are positive.
	 */
	public static boolean isVideoSizeValid(String path) {
		int[] widthAndHeight = VideoUtils.getWidthAndHeight(path);
		if (widthAndHeight[0] <= 0 || widthAndHeight[1] <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * A cache hit is shown at once. On a miss, the current bitmap is cleared before the
	 * placeholder is set, so no earlier image stays on the view. A null or empty URL leaves only
	 * the placeholder; otherwise the view is tagged with the URL and handed to a new
	 * ImageLoadTask.
	 */
	public static void loadImage(Context context, ImageView view,
			int defaultImg, String imgUrl) {
		Bitmap bitmap = QYVideoLib.mImageCacheManager.getBitmap(imgUrl);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageBitmap(null);
			view.setImageResource(defaultImg);
			if (!TextUtils.isEmpty(imgUrl)) {
				view.setTag(imgUrl);
				ImageLoadTask imageLoader = new ImageLoadTask(context, null);
				imageLoader.loadImage(imgUrl, view, true);
			}
		}
	}

	/**
	 * Returns the Java-serialized bytes as Base64 using Base64.DEFAULT, which breaks lines every
	 * 76 characters. An IOException, including one from a non-serializable object, or an
	 * OutOfMemoryError is logged and yields an empty string, so callers never get null.
	 */
	public static String serializeToBase64(Object object) {
		ObjectOutputStream objectOutputStream = null;
		String string = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			objectOutputStream = new ObjectOutputStream(baos);
			objectOutputStream.writeObject(object);
			string = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
		} catch (IOException ex) {
			Logger.log(TAG, ex.toString());
		} catch (OutOfMemoryError ex) {
			Logger.log(TAG, ex.toString());
		} finally {
			if (null != objectOutputStream) {
				try {
					objectOutputStream.close();
				} catch (IOException ex) {
					Logger.log(TAG, ex.toString());
				}
			}
		}

		if (string == null)
			string = "";
		return string;
	}
}
