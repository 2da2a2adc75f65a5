/*
 * Gathers the string resource ids of the download grid's tips (controlled, finished, forbidden, no
 * right, downloading) as constants, the text counterpart of DrawableIds.
 */
package com.iqiyi.qyplayercardview;

import com.velreren.video.R;

/**
 * Texts of the player cards' episode download grid.
 */
public class StringIds {
	public static final int downloadControlledTip = R.string.player_download_controlled_tip;
	public static final int downloadFinishedTip = R.string.player_download_finished_tip;
	public static final int downloadForbiddenTip = R.string.player_download_forbidden_tip;
	public static final int downloadNoRightTip = R.string.player_download_no_right_tip;
	public static final int downloadingTip = R.string.player_downloading_tip;
}
