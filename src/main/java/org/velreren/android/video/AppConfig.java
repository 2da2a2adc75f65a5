package org.velreren.android.video;

/**
 * 应用的构建开关
 */
public class AppConfig {

    /** 是否与同设备上的其它客户端共享登录（单点登录） */
    public static boolean ssoEnabled = false;
}
