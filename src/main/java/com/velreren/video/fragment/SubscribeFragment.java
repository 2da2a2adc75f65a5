package com.velreren.video.fragment;

import android.os.Bundle;

import com.velreren.video.pages.DefaultPage;
import com.velreren.video.pages.cache.CachedPageLoader;

/**
 * Subscription card page; its url comes in the "url" argument.
 */
public class SubscribeFragment extends PagerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getPage() == null) {
            Bundle args = getArguments();
            String url = args == null ? null : args.getString("url");
            CachedPageLoader loader = new CachedPageLoader();
            loader.setPageUrl(url);
            DefaultPage page = new DefaultPage();
            page.setPageLoader(loader);
            setPage(page);
        }
        super.onCreate(savedInstanceState);
    }
}
