package org.velreren.android.video.controllerlayer;

/**
 * 页面配置持有的页面回调：页面可见时设置，不可见或暂停时清空
 */
public interface WebViewCallbackImpl {
}
