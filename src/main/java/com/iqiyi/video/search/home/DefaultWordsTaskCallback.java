/*
 * Takes the default-words result, which is either a ready list or raw data parsed by the search
 * default-words task. It picks one word with PhoneSearchView.relayRandomWord and sets it as the
 * input's hint and as the stored searchHint.
 */
package com.iqiyi.video.search.home;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.basecore.utils.StringUtils;

/**
 * Default words of the search box: one of them becomes the input's hint.
 */
final class DefaultWordsTaskCallback extends AbsOnAnyTimeCallBack {
    final PhoneSearchView view;

    DefaultWordsTaskCallback(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecuteCallBack(Object... objs) {
        if (StringUtils.isEmptyArray(objs) || view.searchInput == null) {
            return;
        }
        Object words = objs[0] instanceof List ? objs[0]
                    : IfaceDataTaskFactory.mIfaceSearchDefaultWordsTask.paras(view.activity, objs[0]);
        // A result that is not a list, or is an empty list, leaves the current hint in place.
        if (!(words instanceof List) || ((List<String>) words).isEmpty()) {
            return;
        }
        // A copy is passed, so any change relayRandomWord makes to the list does not reach the
        // original.
        String hint = PhoneSearchView.relayRandomWord(view, new ArrayList<String>((List<String>) words));
        if (!StringUtils.isEmpty(hint)) {
            view.searchHint = hint;
            view.searchInput.setHint(hint);
        }
    }
}
