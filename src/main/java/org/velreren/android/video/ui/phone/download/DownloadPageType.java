package org.velreren.android.video.ui.phone.download;

/**
 * PhoneDownloadActivity 的页面，序号即页面 id
 */
public enum DownloadPageType {
    PHONE_DOWNLOAD_CARD_UI
}
