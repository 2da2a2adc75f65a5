/*
 * Holds process-wide static flags and constants. Three of them are read from AppConfig once, when
 * the class is first loaded, so later changes to that configuration are not reflected here.
 */
package org.velreren.android.commonphonepad;

import org.velreren.android.commonphonepad.config.AppConfig;
import org.velreren.android.corejar.model.AdChannel;

public class PhoneConfig {

	/**
	 * Despite its name, this takes the export ad switch value; it involves no screen-size check.
	 */
	public static boolean isTablet = AppConfig.isExportAdSwitchOn();

	public static AdChannel recManager = AppConfig.getAdChannel();

	public static boolean isPhoneMode = AppConfig.isExportPpsGameSwitchOn();
	public static int[] emptyIntArray = new int[] {};// 一个空数组

	public static final String[] splitEmpty1 = "".split("");
	public static final String[] splitEmpty2 = "".split("");
	public static final String[] splitEmpty3 = "".split("");

	public static boolean syncEnabled = true;

	public static boolean loadEnabled = true;
}
