/*
 * Requests the popup ad slot through the shared new-ad-info task and hands the parsed result, or
 * null, to a Callback. Both the success callback and the network-error callback end in finish.
 * finish clears the static isLoading flag before notifying the caller, so a caller that sets
 * isLoading before load sees it reset however the request ends.
 */
package org.velreren.android.video.popupad;

import android.app.Activity;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 弹窗广告数据加载：请求广告位 208（首页广告请求时去掉的那一个），结果交给回调
 */
public class PopupAdLoader {

    /** 广告位：弹窗广告 */
    public static final int POPUP_AD_ID = 208;

    /** 正在加载时为 true，由调用方置位，加载结束后复位 */
    public static boolean isLoading = false;

    private static final PopupAdLoader instance = new PopupAdLoader();

    public interface Callback {
        /** data 为解析后的广告数据，失败时为 null */
        void onLoaded(Object data);
    }

    public static PopupAdLoader getInstance() {
        return instance;
    }

    public void load(final Activity activity, final Callback callback) {
        IfaceDataTaskFactory.mIfaceGetNewAdInfoTask.todo(activity, "PopupAdLoader", new AbsOnAnyTimeCallBack() {
            public void onPostExecuteCallBack(Object... objs) {
                Object data = null;
                // Parses only a non-null first result. An empty or null result reaches the
                // callback as null, the same as a network error.
                if (objs != null && objs.length > 0 && objs[0] != null) {
                    data = IfaceDataTaskFactory.mIfaceGetNewAdInfoTask.paras(activity, objs[0]);
                }
                finish(callback, data);
            }

            public void onNetWorkException(Object... objs) {
                finish(callback, null);
            }
        }, String.valueOf(POPUP_AD_ID), "", 2);
    }

    /**
     * Clears the flag first; with a null callback, clearing the flag is all it does.
     */
    private void finish(Callback callback, Object data) {
        isLoading = false;
        if (callback != null) {
            callback.onLoaded(data);
        }
    }
}
