/*
 * Generic page-data callback; the caller picks the data type through T.
 */
package org.velreren.android.video.controllerlayer;

/**
 * 页面数据回调：请求成功时交回数据，失败时交回错误
 */
public interface DataCallback<T> {
	void onSuccess(T data);

	void onFailure(Object error);
}
