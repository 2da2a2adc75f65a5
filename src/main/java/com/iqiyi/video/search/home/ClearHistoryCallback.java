/*
 * When the task finishes, deletes the stored search history of the view's page type through
 * DataBaseFactory.mLSOp, if that is not null. It then detaches the history grid's adapter and
 * hides the history layout.
 */
package com.iqiyi.video.search.home;

import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * Clears the search history of the page type and hides the history grid.
 */
final class ClearHistoryCallback extends AbsOnAnyTimeCallBack {
    final PhoneSearchView view;

    ClearHistoryCallback(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        if (DataBaseFactory.mLSOp != null) {
            DataBaseFactory.mLSOp.deleteByType(view.searchParams.pageType);
        }
        if (view.hotWordsGrid != null) {
            view.hotWordsGrid.setAdapter(null);
        }
        view.setHistoryLayoutVisible(false);
    }
}
