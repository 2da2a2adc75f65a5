package org.velreren.android.corejar.common;

/**
 * 应用常量
 */
public class AppConstants {

    /** 微信开放平台的应用标识（登录与支付共用） */
    public static final String WX_APP_ID = "wx.app.example";
}
