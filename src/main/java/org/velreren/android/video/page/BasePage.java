/*
 * A page hosted by UiPageActivity rather than a Fragment: the host attaches itself, takes the view
 * from createView, then calls onPrepare, onCreate, onStart, onResume and onShow, and later
 * forwards hiding, activity pause and resume, keys and results. While shown, a page with a name
 * and pageState true is timed by Baidu page statistics.
 */
package org.velreren.android.video.page;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;

/**
 * 由 UiPageActivity 承载的一页（不是 Fragment）：宿主建好页面后调 createView 取得视图，
 * 再调 onPrepare、onCreate；显示、隐藏、前后台切换、按键和返回结果都由宿主转来。
 * pageName 不为空且 pageState 为 true 时，页面显示期间记百度页面统计。
 */
public abstract class BasePage {

    protected UiPageActivity activity;
    private String pageName;
    private boolean pageState = true;
    /**
     * Pairs onShow with onHide so an end is reported only after a start; for example a page that
     * is already hidden and gets onHide again when the host is destroyed reports nothing.
     */
    private boolean shown = false;

    void attach(UiPageActivity activity) {
        this.activity = activity;
    }

    public UiPageActivity getActivity() {
        return activity;
    }

    /** 页面的视图，默认用 onCreateView 的 */
    public View createView() {
        return onCreateView();
    }

    public View onCreateView() {
        return null;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    /** false 时不记页面统计 */
    public void setPageState(boolean state) {
        this.pageState = state;
    }

    /** 按键先交给页面，返回 true 表示页面已处理 */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public void onPrepare() {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onShow() {
        shown = true;
        // A null name or a missing activity skips the start report; onHide checks the same
        // conditions, so each start gets its end unless pageState or the name changes in between.
        if (pageState && pageName != null && activity != null) {
            BaiduStatisticsController.onPageStart(activity, pageName);
        }
    }

    public void onHide() {
        if (shown && pageState && pageName != null && activity != null) {
            BaiduStatisticsController.onPageEnd(activity, pageName);
        }
        shown = false;
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    /** 宿主把新数据交给页面（flag 表示是哪种数据） */
    public void onUpdate(int flag, Object... args) {
    }

    /** 宿主标题栏右边的操作按钮能否点 */
    public void setActionEnabled(boolean enabled) {
        if (activity != null) {
            activity.setActionEnabled(enabled);
        }
    }

    /** 宿主销毁时放掉页面占用的东西（广播、播放器等） */
    public void release2() {
    }
}
