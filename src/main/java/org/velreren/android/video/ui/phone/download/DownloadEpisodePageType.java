/*
 * Holds a single constant, so its ordinal, the page id, is 0.
 */
package org.velreren.android.video.ui.phone.download;

/**
 * PhoneDownloadEpisodeActivity 的页面，序号即页面 id
 */
public enum DownloadEpisodePageType {
    PHONE_DOWNLOAD_EPISDOE_UI
}
