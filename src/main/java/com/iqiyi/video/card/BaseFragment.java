package com.iqiyi.video.card;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.velreren.basecore.utils.ResourcesTool;

/**
 * 卡片页面的 Fragment 基类：保存宿主 activity 与 context，按名字查找资源，在主线程执行任务
 */
public class BaseFragment extends Fragment {

    protected Activity activity;
    protected Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
        ResourcesTool.init(activity.getApplicationContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        handler.removeCallbacksAndMessages(null);
    }

    protected int getIdByName(String name) {
        return ResourcesTool.getResourceIdForID(name);
    }

    protected int getLayoutByName(String name) {
        return ResourcesTool.getResourceIdForLayout(name);
    }

    /**
     * 在主线程上尽快执行
     */
    protected void runTask(Runnable task) {
        handler.post(task);
    }

    protected void runDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * 显示本页面时是否允许切换底部 tab
     */
    protected boolean allowsTabSwitch() {
        return true;
    }

    /**
     * 是否预加载相邻页面
     */
    protected boolean isPreloadEnabled() {
        return true;
    }
}
