/*
 * Handler on the main looper, so messages posted from background callbacks run on the main thread;
 * message 1 carries the ArrayList of SearchSuggestion built by SearchTextWatcher.
 */
package com.iqiyi.video.search.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import org.velreren.android.corejar.model.SearchSuggestion;

/**
 * Main-thread messages of the search page: what 1 shows the suggestions in obj.
 */
final class UiHandler extends Handler {
    final PhoneSearchView view;

    UiHandler(PhoneSearchView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Messages arriving while isInitialized is false are dropped; other what values are
        // ignored.
        if (msg.what == 1 && view.isInitialized) {
            view.showSuggestions((ArrayList<SearchSuggestion>) msg.obj);
        }
    }
}
