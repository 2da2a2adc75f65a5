/*
 * Builds the tab-style home page. A PagerFragment holding a CategoryPage that loads the index host
 * is placed into a FrameLayout with a generated id, through the FragmentManager given at
 * construction. Unlike the list variant it needs no FragmentActivity, so the fragment is always
 * added. destroy removes the fragment again unless the manager is already destroyed.
 */
package com.velreren.video.pages;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velreren.video.base.BaseIndexPage;
import com.velreren.video.fragment.PagerFragment;
import com.velreren.video.pages.cache.CachedPageLoader;

import org.velreren.android.corejar.common.ApiHost;

/**
 * 标签模式的首页：内容页放在首页自己的子 FragmentManager 中
 */
public class TabIndexPage extends BaseIndexPage {

    /** 与 PhoneIndexUINew.isRunningForeground 同步，在首页 onStop 时更新 */
    public static boolean isRunningForeground = true;

    private final FragmentManager fragmentManager;
    private PagerFragment pagerFragment;

    /**
     * onCreateView and destroy use this manager without null checks, so it must not be null.
     */
    public TabIndexPage(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(inflater.getContext());
        container.setId(View.generateViewId());
        parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        CategoryPage categoryPage = new CategoryPage();
        categoryPage.setPageLoader(createHomeLoader());
        pagerFragment = new PagerFragment();
        pagerFragment.setPage(categoryPage);
        // The container is added to parent first so the transaction can find it by id.
        // commitAllowingStateLoss avoids the exception commit throws after the state is saved.
        fragmentManager.beginTransaction().replace(container.getId(), pagerFragment)
                .commitAllowingStateLoss();
        return container;
    }

    @Override
    public void destroy() {
        if (pagerFragment != null && !fragmentManager.isDestroyed()) {
            fragmentManager.beginTransaction().remove(pagerFragment).commitAllowingStateLoss();
        }
        pagerFragment = null;
        super.destroy();
    }

    /**
     * 首页卡片数据的加载器
     */
    private static CachedPageLoader createHomeLoader() {
        CachedPageLoader loader = new CachedPageLoader();
        loader.setPageUrl(ApiHost.getIndexHost());
        return loader;
    }
}
