package org.velreren.android.video.activitys;

import org.teldetix.video.ad.ui.ADActivity;

/**
 * The ad page opened from the player's star and app ads: the ad web page (WEBVIEW_DISPLAY_CONTENT_URL).
 */
public class AdActivity extends ADActivity {
}
