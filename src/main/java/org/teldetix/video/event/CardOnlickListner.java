package org.teldetix.video.event;

/**
 * 卡片点击相关的广播
 */
public class CardOnlickListner {

    /** 从卡片（如订阅）发起的登录失败或取消时发出 */
    public static final String SUBSCRIBE_LOGIN_FAIL_BROADCAST = "org.teldetix.video.event.SUBSCRIBE_LOGIN_FAIL";
}
