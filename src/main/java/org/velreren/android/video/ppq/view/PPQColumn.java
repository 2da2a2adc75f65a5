/*
 * Four states of a list area, each shown by AbsFrameLayout as one visible view.
 */
package org.velreren.android.video.ppq.view;

/**
 * 拍拍圈列表区域的状态
 */
public enum PPQColumn {
	LOADING,
	SUCCESS,
	EMPTY,
	ERROR
}
