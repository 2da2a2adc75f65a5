package org.velreren.android.corejar.common;

/**
 * 第三方开放平台中本应用的标识
 */
public class AppKeys {

    /** 微信开放平台的应用标识（登录） */
    public static final String WEIXIN_APP_ID = AppConstants.WX_APP_ID;
}
