package org.velreren.android.video;

/**
 * Pages that MainActivity registers; the ordinal is the page id.
 */
public enum PhoneUiPage {
    PHONE_INDEX,
    PHONE_CATEGORY,
    PHONE_MY,
    PHONE_VIDEO_SQUARE,
    PHONE_VIDEO_SQUARE_NEW,
    PHONE_VIP,
    PHONE_EMBEDDED_PLAYER
}
