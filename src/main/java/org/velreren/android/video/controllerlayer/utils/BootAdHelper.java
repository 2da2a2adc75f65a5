/*
 * Hands the boot-ad param string to the BootAdManager singleton.
 */
package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;

import org.velreren.android.video.controllerlayer.ad2.BootAdManager;

/**
 * 启动页请求开机广告前的准备
 */
public class BootAdHelper {

	/**
	 * 把配置里的开机广告参数交给 BootAdManager
	 */
	public static void prepare(Context context, String param) {
		BootAdManager.getInstance().setParam(param);
	}
}
