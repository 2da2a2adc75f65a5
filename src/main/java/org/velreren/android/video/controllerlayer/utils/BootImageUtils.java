/*
 * Reads the partner-logo switch for the boot image from shared preferences, giving false when the
 * key was never stored.
 */
package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * 启动图相关设置
 */
public class BootImageUtils {

	/** 服务端下发的合作方 logo 开关，默认关闭 */
	public static boolean isLogoEnabled(Context context) {
		return SharedPreferencesFactory.get(context, "BOOT_IMAGE_LOGO_ENABLED", false);
	}
}
