package org.velreren.android.corejar.common;

import java.util.List;

/**
 * 进程内的全局缓存
 */
public class GlobalCache {

    /** 已加载的搜索默认词 */
    public static volatile List<String> initPackages;
}
