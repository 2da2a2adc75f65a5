package com.velreren.video.res;

import com.velreren.video.R;

/**
 * String resource ids the player code names through this class.
 */
public class StringRes {
	public static final int loading = R.string.loading;
	public static final int phone_download_net_error = R.string.phone_download_net_error;
	public static final int phone_download_vip_error = R.string.phone_download_vip_error;
}
