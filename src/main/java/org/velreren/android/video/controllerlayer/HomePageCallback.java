/*
 * Callback pair through which home page loading reports a result object on success or on failure.
 */
package org.velreren.android.video.controllerlayer;

public interface HomePageCallback {
	//取得首页页面数据成功
	void onSuccess(Object object);
	//取得首页页面数据失败
	void onFailure(Object object);
}
