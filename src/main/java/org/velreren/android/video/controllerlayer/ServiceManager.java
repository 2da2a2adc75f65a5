package org.velreren.android.video.controllerlayer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.corejar.model.CategoryItem;
import org.velreren.android.corejar.model.CategoryNode;
import org.velreren.android.video.controllerlayer.utils.PageUrlBuilder;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.parser.ParserHolder;
import org.velreren.basecore.http.HttpCacheHelper;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.ApplicationContext;
import org.velreren.basecore.utils.StringUtils;

/**
 * Keeps the card pages the app has loaded by key (home page, navigation menus...), loads them from
 * the HTTP cache or the server, and keeps the category list and the item picked in the category
 * navigation.
 */
public class ServiceManager {
    /** Key of the home page. */
    public static final String HOME_PAGE_KEY = "home_recommend";

    private static ServiceManager instance;

    /** Told when a page kept here was replaced. */
    public interface PageListener {
        void onPageUpdated();
    }

    /** The navigation item was picked (selectItem) and the picker closed. */
    public boolean itemSelected;

    private final Map<String, Page> pages = new HashMap<String, Page>();
    private final List<CategoryItem> categories = new ArrayList<CategoryItem>();
    private PageListener pageListener;
    private _B selectedItem;
    private boolean needReload;

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /**
     * Cache key of a page key.
     */
    public static String formatKey(String key) {
        return "page_" + StringUtils.maskNull(key);
    }

    public synchronized void setPageData(String key, Page page) {
        if (page == null) {
            pages.remove(key);
        } else {
            pages.put(key, page);
        }
    }

    public synchronized Page getPageData(String key) {
        return pages.get(key);
    }

    public PageListener getPageListener() {
        return pageListener;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public synchronized void setCategories(List<CategoryItem> list) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
    }

    /**
     * The category of the given id ("_id" as text), or null.
     */
    public synchronized CategoryItem findCategory(String categoryId) {
        int id = StringUtils.toInt(categoryId, Integer.MIN_VALUE);
        for (CategoryItem c : categories) {
            if (c._id == id || (categoryId != null && categoryId.equals(c.mCategoryId))) {
                return c;
            }
        }
        return null;
    }

    /**
     * The category of id; one with only the id when the list does not hold it.
     */
    public synchronized CategoryNode getCategory(int categoryId) {
        CategoryItem found = findCategory(String.valueOf(categoryId));
        if (found != null) {
            return found;
        }
        CategoryNode node = new CategoryNode();
        node._id = categoryId;
        node.mCategoryId = String.valueOf(categoryId);
        node.mCategoryName = "";
        return node;
    }

    public void selectItem(_B item) {
        this.selectedItem = item;
    }

    public _B getSelectedItem() {
        return selectedItem;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public boolean isNeedReload() {
        return needReload;
    }

    /**
     * Loads the home page ahead of time; force loads it even when one is kept.
     */
    public void preload(boolean force) {
        if (force || getPageData(HOME_PAGE_KEY) == null) {
            loadFromNetwork(HOME_PAGE_KEY, null);
        }
    }

    /**
     * Hands the page of key from memory or the HTTP cache to callback; nothing when there is none.
     */
    public void loadFromCache(String key, DataCallback<Page> callback) {
        Page page = getPageData(key);
        Context context = ApplicationContext.app;
        if (page == null && context != null) {
            String cached = HttpCacheHelper.getCache(context, formatKey(key));
            if (cached != null) {
                page = ParserHolder.getInstance().parse(cached);
                if (page != null) {
                    setPageData(key, page);
                }
            }
        }
        if (page != null && callback != null) {
            callback.onSuccess(page);
        }
    }

    /**
     * Loads the page of key from the server, keeps it and hands it to callback.
     */
    public void loadFromNetwork(final String key, final DataCallback<Page> callback) {
        Context context = ApplicationContext.app;
        if (context == null) {
            if (callback != null) {
                callback.onFailure("no context");
            }
            return;
        }
        HttpManager.Request<Page> request = new HttpManager.Request<Page>(context,
                PageUrlBuilder.buildHomeUrl(context, key), new HttpManager.Parser<Page>() {
                    @Override
                    public Page parse(JSONObject json) {
                        return ParserHolder.getInstance().parse(json);
                    }
                }, Page.class) {
            @Override
            public void onResponse(Page page) {
                setPageData(key, page);
                needReload = false;
                if (pageListener != null) {
                    pageListener.onPageUpdated();
                }
                if (callback != null) {
                    callback.onSuccess(page);
                }
            }

            @Override
            public void onErrorResponse(HttpException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        };
        request.setCacheTimeout(true, 0, formatKey(key));
        HttpManager.getInstance().httpGet(request);
    }
}
