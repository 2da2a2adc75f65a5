package com.velreren.video.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velreren.video.pages.cache.CachedPageLoader;

import java.util.HashSet;
import java.util.Set;

import org.velreren.android.corejar.network.NetworkChangeListener;
import org.velreren.android.corejar.network.NetworkChangeReceiver2;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.utils.ApplicationContext;
import org.velreren.basecore.utils.INetChangeCallBack;
import org.velreren.basecore.utils.UIUtils;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * A page of cards shown inside a PagerFragment, which hands it the fragment's lifecycle. The page
 * loads its data through its page loader; activity and resourceTool are set when its view is made.
 * While it lives it hears the main screen's network changes (NetworkChangeReceiver2).
 */
public abstract class BasePage implements INetChangeCallBack, NetworkChangeListener {
    protected BaseActivity activity;
    protected ResourcesToolForPlugin resourceTool;
    protected Bundle savedState;
    private CachedPageLoader pageLoader;
    protected boolean userVisible;
    /** Url of the data now on screen; null before the page shows any. */
    protected String displayedUrl;
    /** Urls whose data the page has shown since it was last drawn. */
    protected Set<String> loadedPageUrls = new HashSet<String>();

    public void setPageLoader(CachedPageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    public CachedPageLoader getPageLoader() {
        return pageLoader;
    }

    /**
     * The page's loader, which also keeps the page's state (positions, next url...).
     */
    public CachedPageLoader getPageConfig() {
        return pageLoader;
    }

    /**
     * Name of the page as its loader keeps it; null without a loader.
     */
    public String getCurrentUrl() {
        return pageLoader == null ? null : pageLoader.currentUrl;
    }

    /**
     * Page data arrived; subclasses show the parts outside the card list.
     */
    protected void updatePage(Page page) {
    }

    /**
     * URL of the page's data, as its loader has it.
     */
    public String getPageUrl() {
        return pageLoader == null ? null : pageLoader.pageUrl;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        // Pages that make their own view (CategoryPage) look resources up before the base
        // onCreateView would set the tool.
        if (resourceTool == null && ApplicationContext.app != null) {
            resourceTool = new ResourcesToolForPlugin(ApplicationContext.app);
        }
        NetworkChangeReceiver2.addListener(this);
    }

    /**
     * Makes the page's view; the base sets activity and resourceTool and makes none.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater.getContext() instanceof BaseActivity) {
            activity = (BaseActivity) inflater.getContext();
        }
        if (resourceTool == null) {
            resourceTool = new ResourcesToolForPlugin(inflater.getContext());
        }
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
        NetworkChangeReceiver2.removeListener(this);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisible = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisible;
    }

    /**
     * Loads the page's data from url.
     */
    public void loadData(String url) {
    }

    public void scrollToTop() {
    }

    /**
     * Hooks the page's presenters up to its views.
     */
    public void registerPresenter() {
    }

    /**
     * The page's data, or null before it is loaded.
     */
    protected Page getPage() {
        return null;
    }

    @Override
    public void onNetworkChanged(boolean isAvaliable) {
        onNetWorkChange(isAvaliable);
    }

    /**
     * The page the user sees tells that the network is gone; subclasses react to its return.
     */
    @Override
    public void onNetWorkChange(boolean available) {
        if (!available && userVisible && activity != null) {
            UIUtils.toastCustomView(activity, 0);
        }
    }
}
