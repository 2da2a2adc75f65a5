/*
 * Process-wide singleton whose clear drops both the bottom and popup ad data held in LogicVar, so
 * both must be fetched again.
 */
package org.velreren.android.video;

/**
 * 广告数据缓存：页面隐藏或销毁时清空，下次显示时重新请求
 */
public class AdCacheManager {

    private static final AdCacheManager instance = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return instance;
    }

    public void clear() {
        LogicVar.mBottomADdata = null;
        LogicVar.mPopupADdata = null;
    }
}
