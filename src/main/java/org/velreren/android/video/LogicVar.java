package org.velreren.android.video;

/**
 * 首页广告数据的运行期缓存
 */
public class LogicVar {

    /** 底部广告数据，由广告请求回调填入 */
    public static Object mBottomADdata;

    /** 弹窗广告数据，由 PopupAdLoader 回调填入 */
    public static Object mPopupADdata;
}
