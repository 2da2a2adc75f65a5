package org.velreren.android.video.controllerlayer;

import android.content.Context;
import android.graphics.Bitmap;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;

/**
 * Answers what the launch screen may show: the boot ad, a channel boot image and the logo, from the
 * values stored in preferences. isRecording and timeLog collect start-up timings when recording is
 * on.
 */
public class BootImageController {
	public boolean isRecording = false;
	public String timeLog = "";
	private Context mContext;

	public BootImageController(Context context) {
		mContext = context;
	}

	/**
	 * A boot ad source or a channel boot image is stored.
	 */
	public boolean hasAd() {
		return !StringUtils.isEmpty(SharedPreferencesFactory.getBootImageSource(mContext, ""))
				|| hasChannelBootImage();
	}

	public boolean hasChannelBootImage() {
		return !StringUtils.isEmpty(SharedPreferencesFactory.getBootPicUrlForChannel(mContext, ""));
	}

	/**
	 * The user may skip the channel boot image when the skip setting is on.
	 */
	public boolean isSkipEnabled() {
		return SharedPreferencesFactory.VALUE_SETTING_SKIP.equals(SharedPreferencesFactory.getSettingSkip(mContext, ""));
	}

	public boolean hasLogo() {
		return getLogoBitmap() != null;
	}

	/**
	 * The boot picture, when it is already in the image cache.
	 */
	public Bitmap getLogoBitmap() {
		String url = SharedPreferencesFactory.getBootPicUrl(mContext, "");
		if (StringUtils.isEmpty(url) || QYVideoLib.mImageCacheManager == null) {
			return null;
		}
		return QYVideoLib.mImageCacheManager.getBitmap(url);
	}
}
