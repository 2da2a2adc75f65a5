/*
 * Turns the hot-word task's reply into CachedItems, saves a non-empty list in the object cache
 * under the page type's key and hands it to the view through hotWordItems and showDefaultWords.
 * The reply is either a list of words already or raw data that the same task's paras parses. A
 * non-empty result always replaces what is shown, while an empty one does so only on refresh or
 * when nothing is shown yet.
 */
package com.iqiyi.video.search.home;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.corejar.model.CachedItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.request.HotWordsRequest;
import org.velreren.basecore.utils.StringUtils;

/**
 * Hot words from the server: kept in the object cache (for HotWordsRequest) and shown; refresh
 * shows them even when the page already shows older ones.
 */
final class HotWordsCallback extends AbsOnAnyTimeCallBack {
    final PhoneSearchView view;
    /**
     * True for a refresh, so that even an empty reply resets hotWordItems and redraws.
     */
    final boolean refresh;

    HotWordsCallback(PhoneSearchView view, boolean refresh) {
        this.view = view;
        this.refresh = refresh;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecuteCallBack(Object... objs) {
        ArrayList<CachedItem> items = new ArrayList<CachedItem>();
        if (!StringUtils.isEmptyArray(objs)) {
            // Anything that is still not a List after parsing yields no words.
            Object words = objs[0] instanceof List ? objs[0]
                    : IfaceDataTaskFactory.mIfaceSearchHotWordsTask.paras(view.activity, objs[0]);
            if (words instanceof List) {
                for (String word : (List<String>) words) {
                    CachedItem item = new CachedItem();
                    item.setName(word);
                    items.add(item);
                }
            }
        }
        // Only non-empty lists are cached, so an empty or unparsable reply never overwrites words
        // saved earlier; with no mObjectOp nothing is saved.
        if (!items.isEmpty() && DataBaseFactory.mObjectOp != null) {
            DataBaseFactory.mObjectOp.saveObject(items, HotWordsRequest.getCacheKey(view.searchParams.pageType));
        }
        if (!items.isEmpty() || refresh || StringUtils.isEmptyArray(view.hotWordItems)) {
            // An empty result is stored as null, the same as before any load. Example: a refresh
            // that returns zero words sets hotWordItems to null, then calls showDefaultWords.
            view.hotWordItems = items.isEmpty() ? null : items;
            view.showDefaultWords();
        }
    }

    @Override
    public void onNetWorkException(Object... objs) {
        // Words already on screen are kept when the network fails.
        if (StringUtils.isEmptyArray(view.hotWordItems)) {
            view.showDefaultWords();
        }
    }
}
