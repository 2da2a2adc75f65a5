/*
 * Builds the list-style home page. A PagerFragment holding a CategoryPage that loads the index
 * host is placed into a FrameLayout with a generated id. The fragment goes in only when the
 * inflater's context is a FragmentActivity; otherwise the empty container is returned and destroy
 * has nothing to remove. destroy takes the fragment out before the base class tears down.
 */
package com.velreren.video.pages;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
 * 列表模式的首页：一个 CategoryPage 显示首页卡片列表
 */
public class ListIndexPage extends BaseIndexPage {

    private PagerFragment pagerFragment;
    private FragmentManager fragmentManager;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(inflater.getContext());
        // The generated id lets the fragment transaction find this container once it is in the
        // view tree.
        container.setId(View.generateViewId());
        if (inflater.getContext() instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) inflater.getContext()).getSupportFragmentManager();
            CategoryPage categoryPage = new CategoryPage();
            categoryPage.setPageLoader(createHomeLoader());
            pagerFragment = new PagerFragment();
            pagerFragment.setPage(categoryPage);
            parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // commitAllowingStateLoss lets the transaction go through even after the activity's
            // state was saved, where commit would throw.
            fragmentManager.beginTransaction().replace(container.getId(), pagerFragment)
                    .commitAllowingStateLoss();
        }
        return container;
    }

    @Override
    public void destroy() {
        // No transaction is started once the manager is destroyed, since committing on it would
        // fail.
        if (fragmentManager != null && pagerFragment != null && !fragmentManager.isDestroyed()) {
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
