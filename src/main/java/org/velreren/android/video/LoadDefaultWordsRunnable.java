/*
 * Reads the cached default search word into a list and hands the list to the activity when the
 * word is non-empty. It then publishes the list as GlobalCache.initPackages and clears
 * isLoadingDefaultWord.
 */
package org.velreren.android.video;

import android.text.TextUtils;

import java.util.ArrayList;

import org.velreren.android.corejar.common.GlobalCache;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * 读取缓存的搜索默认词
 */
class LoadDefaultWordsRunnable implements Runnable {

    private final MainActivity activity;

    LoadDefaultWordsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<String> words = new ArrayList<String>();
        String cached = SharedPreferencesFactory.getSearchDefaultWord(activity, "");
        if (!TextUtils.isEmpty(cached)) {
            words.add(cached);
            activity.updateDefaultWordCache(words);
        }
        // This runs even when nothing is cached, so initPackages becomes an empty list rather than
        // keeping an older one.
        GlobalCache.initPackages = words;
        activity.isLoadingDefaultWord = false;
    }
}
