/*
 * Page ids for ShareActivity: each constant's ordinal is the id its page is registered under.
 */
package org.velreren.android.video.ppq.activitys;

/**
 * 发布视频的几个页面：编辑、谁可以看、标签
 */
public enum ShareUiType {
	SHARE_EDIT_UI,
	SHARE_AUTH_SET_UI,
	SHARE_TAG_UI
}
