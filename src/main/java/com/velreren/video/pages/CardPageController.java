/*
 * Owns one CategoryPage for a host that is not a Fragment and forwards the host's lifecycle calls
 * to it. The page's onCreate runs inside the first onCreateView, so setPageLoader must be called
 * before that; later view rebuilds only recreate the view.
 */
package com.velreren.video.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velreren.video.pages.cache.CachedPageLoader;

/**
 * 让非 Fragment 的页面（如 BaseUIPage）显示一个卡片页：内部是一个 CategoryPage，宿主把自己的生命周期转给它
 */
public class CardPageController {

    private final CategoryPage page = new CategoryPage();
    /**
     * Set once the page's onCreate has run, so a second onCreateView does not create the page
     * again.
     */
    private boolean created = false;

    public void setPageLoader(CachedPageLoader loader) {
        page.setPageLoader(loader);
    }

    public CategoryPage getPage() {
        return page;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!created) {
            page.onCreate(savedInstanceState);
            created = true;
        }
        return page.onCreateView(inflater, container, savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        page.onViewCreated(view, savedInstanceState);
    }

    public void setUserVisibleHint(boolean visible) {
        page.setUserVisibleHint(visible);
    }

    public void onResume() {
        page.onResume();
    }

    public void onPause() {
        page.onPause();
    }

    public void onStop() {
        page.onStop();
    }

    public void onDestroy() {
        page.onDestroy();
    }

    public void scrollToTop() {
        page.scrollToTop();
    }
}
