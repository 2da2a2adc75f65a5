package com.velreren.video.fragment;

import android.os.Bundle;

import com.velreren.video.pages.DefaultPage;
import com.velreren.video.pages.cache.CachedPageLoader;

/**
 * Card page whose url comes in the "path" argument (the extras of the opening intent).
 */
public class CommonCardPageFragment extends PagerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getPage() == null) {
            Bundle args = getArguments();
            String url = args == null ? null : args.getString(urlArgument());
            CachedPageLoader loader = new CachedPageLoader();
            loader.setPageUrl(url);
            DefaultPage page = new DefaultPage();
            page.setPageLoader(loader);
            setPage(page);
        }
        super.onCreate(savedInstanceState);
    }

    /** The argument that holds the page url. */
    protected String urlArgument() {
        return "path";
    }
}
