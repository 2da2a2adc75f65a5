package org.velreren.android.corejar.common.callback;

import android.app.Activity;

/**
 * Holds the pop-up ad windows' callbacks that the welcome page registers, so that other pages
 * can ask whether an ad window shows and close it.
 */
public class CallBackManager {

    /** The full-screen pop-up ad window. */
    public interface AdCallBack {
        boolean isAdWindowShowed(Activity activity);

        void hideAd(Activity activity);
    }

    /** The newer pop-up ad window. */
    public interface NewAdCallBack {
        boolean isNewAdWindowShowed(Activity activity);

        void hideNewAdWindow(Activity activity);
    }

    private static CallBackManager instance;

    public AdCallBack mAdCallBack;

    public NewAdCallBack mNewAdCallBack;

    private CallBackManager() {
    }

    public static synchronized CallBackManager getInstance() {
        if (instance == null) {
            instance = new CallBackManager();
        }
        return instance;
    }

    public void registerAdCallBack(AdCallBack callBack) {
        mAdCallBack = callBack;
    }

    public void registerNewAdCallBack(NewAdCallBack callBack) {
        mNewAdCallBack = callBack;
    }
}
