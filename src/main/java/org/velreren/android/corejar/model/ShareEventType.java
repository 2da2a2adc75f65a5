package org.velreren.android.corejar.model;

/**
 * The kinds of share requests the player sends to its agent.
 */
public enum ShareEventType {
	GET_PLUGIN_DATA, GET_PLUGIN_PATH, LOAD_PLUGIN, SHARE_AND_TRACK, SHARE_FROM_WEBVIEW, SHARE_TO_AP, SHARE_TO_PAOPAO, SHARE_TO_QQ, SHARE_WITH_CALLBACK, SHARE_WITH_LISTENER, SHARE_WITH_VIEW, SHOW_DIALOG
}
