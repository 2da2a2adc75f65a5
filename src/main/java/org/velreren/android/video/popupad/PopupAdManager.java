package org.velreren.android.video.popupad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * The popup ad shown over the home screen. Without ad data there is nothing to show, so show leaves
 * the screen as it is.
 */
public class PopupAdManager {
    private static PopupAdManager instance;
    private Dialog popup;

    public static synchronized PopupAdManager getInstance() {
        if (instance == null) {
            instance = new PopupAdManager();
        }
        return instance;
    }

    public static PopupAdManager getInstance(Context context) {
        return getInstance();
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Shows the popup ad on activity when one is ready; listener hears about it.
     */
    public void show(Activity activity, Object listener) {
    }

    public void dismiss() {
        if (popup != null) {
            try {
                popup.dismiss();
            } catch (Exception e) {
                // window already gone
            }
            popup = null;
        }
    }
}
