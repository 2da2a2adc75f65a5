/*
 * A page load's state; declaration order fixes each value's ordinal.
 */
package org.velreren.android.video.controllerlayer;

/**
 * 页面数据加载状态
 */
public enum PageStatus {
	LOADING, SUCCESS, FAILED
}
