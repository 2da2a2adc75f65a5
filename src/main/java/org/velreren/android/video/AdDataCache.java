/*
 * Static holder for one ViewObject shared across the process; it is null until something sets it.
 */
package org.velreren.android.video;

import hessian.ViewObject;

/**
 * 新广告信息的缓存（底部提示等使用）
 */
public class AdDataCache {

    public static ViewObject viewObject;
}
