/*
 * Set through the controller's updateViewState by the confirm, retry and message handler paths.
 */
package org.velreren.android.share;

/**
 * 分享面板的显示状态：分享渠道、插件加载中、插件加载失败
 */
public enum ShareViewState {
	CONTENT, LOADING, ERROR
}
