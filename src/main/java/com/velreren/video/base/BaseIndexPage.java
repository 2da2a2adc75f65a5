/*
 * createView calls the subclass's onCreateView and attaches the result to the parent; destroy
 * detaches the view and drops the reference. onShow and onHide are empty hooks for subclasses.
 * getView returns null before createView and after destroy.
 */
package com.velreren.video.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页内容页（列表模式或标签模式）的基类：在给定的容器中建立视图，随首页显示、隐藏和销毁
 */
public abstract class BaseIndexPage {

    protected View rootView;

    /**
     * 建立内容视图并加入 parent
     */
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = onCreateView(inflater, parent, savedInstanceState);
        // A view that already has a parent is not added again, since ViewGroup.addView throws for
        // a child that has one.
        if (rootView != null && parent != null && rootView.getParent() == null) {
            parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return rootView;
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    public View getView() {
        return rootView;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void destroy() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
    }
}
