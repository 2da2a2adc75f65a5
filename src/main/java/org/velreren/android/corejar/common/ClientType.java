package org.velreren.android.corejar.common;

/**
 * The client build: phone or pad baseline, or one of the smaller clients (music, selection,
 * documentary, player SDK, cartoon).
 */
public enum ClientType {
    BASE_LINE_PHONE,
    BASE_LINE_PAD,
    MUSIC,
    SELECTION,
    DOCUMENTARY,
    BAIDU_PLAYER_SDK,
    CARTOON
}
