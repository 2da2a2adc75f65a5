/*
 * Static registry that maps each Context to its own VideoContentDataHelper and remembers one app
 * context that selects the current helper. registerHelper creates one helper per context, and
 * setAppContext chooses which helper getCurrentHelper returns. unregisterHelper releases the
 * helper and forgets the app context if it matches. The card-manager lookups go through the
 * current helper's loader and return null when either the helper or the loader is missing.
 */
package org.teldetix.video.cardcache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.velreren.basecore.card.AbsCardDataMgr;
import org.velreren.basecore.card.CardInternalNameEnum;

public class ContentDataHelperRegistry {
    /**
     * Null keys are never stored, because registerHelper rejects a null context.
     */
    private static Map<Context, VideoContentDataHelper> helperMap = new HashMap<Context, VideoContentDataHelper>();
    private static Context appContext;


    public static VideoContentDataHelper getCurrentHelper() {
        synchronized (ContentDataHelperRegistry.class) {
            return getHelper(appContext);
        }
    }

    public static VideoContentDataHelper getHelper(Context context) {
        try {
            return helperMap.get(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static AbsCardDataMgr getCardDataMgr2(CardInternalNameEnum cardName) {
        if (getCurrentHelper() != null && getCurrentHelper().getLoader() != null) {
            return getCurrentHelper().getLoader().getCardDataMgr(cardName);
        }
        return null;
    }

    /**
     * Prefers the play_collection manager and falls back to play_old_program when that one is
     * absent. Whichever manager is found must be a CardDataStore, or the cast throws
     * ClassCastException.
     */
    public static CardDataStore getPlayCollectionCardMgr() {
        if (getCurrentHelper() != null && getCurrentHelper().getLoader() != null) {
            CardDataStore mgr = (CardDataStore) getCurrentHelper().getLoader().getCardDataMgr(CardInternalNameEnum.play_collection);
            if (mgr == null) {
                mgr = (CardDataStore) getCurrentHelper().getLoader().getCardDataMgr(CardInternalNameEnum.play_old_program);
            }
            return mgr;
        }
        return null;
    }

    public static boolean registerHelper(Context context) {
        // A second call with the same context returns false and keeps the existing helper.
        if(context != null && !helperMap.containsKey(context)){
            VideoContentDataHelper helper = new VideoContentDataHelper(context);
            helperMap.put(context, helper);
            return true;
        }
        return false;
    }

    public static void setAppContext(Context context){
        if(context != null){
            appContext = context;
        }
    }

    public static void unregisterHelper(Context context) {
        VideoContentDataHelper helper;
        if(context != null){
            helper = helperMap.remove(context);
            if(helper != null){
                helper.release();
            }
        }
        // This is a reference comparison, so only the exact context object given to setAppContext
        // clears it.
        if(context == appContext){
            appContext = null;
        }
    }
}
