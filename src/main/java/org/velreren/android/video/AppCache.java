package org.velreren.android.video;

import java.util.Map;

/**
 * 进程内缓存：已安装应用的包名
 */
public class AppCache {

    /** 包名 -> 包名 */
    public static Map<String, String> installedPackages;
}
