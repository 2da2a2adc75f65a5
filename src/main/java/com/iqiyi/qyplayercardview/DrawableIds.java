/*
 * Gathers the drawable resource ids of the player cards' episode download grid as constants, so
 * grid code refers to these names rather than to the generated R class. The landscape grid has its
 * own downloaded and selected icons and an item background.
 */
package com.iqiyi.qyplayercardview;

import com.velreren.video.R;

/**
 * Images of the player cards' episode download grid (portrait and landscape).
 */
public class DrawableIds {
	public static final int disabledIcon = R.drawable.player_download_disabled;
	public static final int downloadedIcon = R.drawable.player_download_downloaded;
	public static final int downloadedIconLandscape = R.drawable.player_download_downloaded_land;
	public static final int itemBackgroundLandscape = R.drawable.player_download_item_bg_land;
	public static final int labelType1Mark = R.drawable.player_label_type1;
	public static final int labelType2Mark = R.drawable.player_label_type2;
	public static final int selectedIcon = R.drawable.player_download_selected;
	public static final int selectedIconLandscape = R.drawable.player_download_selected_land;
}
