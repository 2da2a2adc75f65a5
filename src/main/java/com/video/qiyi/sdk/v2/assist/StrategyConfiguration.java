package com.video.qiyi.sdk.v2.assist;

import org.velreren.android.corejar.config.ThirdPartnerType;

/**
 * Settings of a build made for a partner; the app itself runs as DEFAULT.
 */
public class StrategyConfiguration {
	public static ThirdPartnerType mPartnerIdentity = ThirdPartnerType.DEFAULT;
}
