package com.iqiyi.video.search.home;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.CachedItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.basecore.utils.StringUtils;

/**
 * Hot words kept from an earlier visit: shown at once, then asked for again; with none kept they
 * are asked for from the server.
 */
final class DefaultWordsCallback extends AbsOnAnyTimeCallBack {
    final PhoneSearchView view;

    DefaultWordsCallback(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecuteCallBack(Object... objs) {
        if (!StringUtils.isEmptyArray(objs) && objs[0] instanceof List && !((List<?>) objs[0]).isEmpty()) {
            view.hotWordItems = new ArrayList<CachedItem>((List<CachedItem>) objs[0]);
            view.showDefaultWords();
            view.requestHotWords(false);
        } else {
            view.requestHotWords(true);
        }
    }

    @Override
    public void onNetWorkException(Object... objs) {
        view.requestHotWords(true);
    }
}
