/*
 * Parses the search default words result and stores the non-null words in the activity's cache
 * when there is at least one. It then has the activity pick the current default word from its
 * cache. A failed request skips parsing and uses the cache as it stands.
 */
package org.velreren.android.video;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 搜索默认词回调：更新缓存后随机选一个设为当前默认词
 */
class DefaultWordCallback extends AbsOnAnyTimeCallBack {

    private final MainActivity activity;

    DefaultWordCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onPostExecuteCallBack(Object... objs) {
        if (objs != null && objs.length > 0 && objs[0] != null) {
            Object result = IfaceDataTaskFactory.mIfaceSearchDefaultWordsTask.paras(activity, objs[0]);
            if (result instanceof List) {
                ArrayList<String> words = new ArrayList<String>();
                for (Object word : (List<?>) result) {
                    // Null entries are skipped; for example, ["a", null, "b"] caches ["a", "b"].
                    if (word != null) {
                        words.add(word.toString());
                    }
                }
                // An empty or all-null result leaves the previous cache intact.
                if (words.size() > 0) {
                    activity.updateDefaultWordCache(words);
                }
            }
        }
        // Runs after every result, so the default word is refreshed even when parsing yields
        // nothing.
        activity.updateDefaultWordFromCache();
    }

    public void onNetWorkException(Object... objs) {
        activity.updateDefaultWordFromCache();
    }
}
