// Stand-in for the wallet SDK's UI helpers (com.baidu.wallet.core.utils): not the SDK; plain toasts,
// dialogs by id and the soft keyboard.
package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public final class GlobalUtils {
    private GlobalUtils() {
    }

    public static void toast(Context context, CharSequence msg) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, CharSequence msg, int imgId) {
        toast(context, msg);
    }

    public static boolean safeShowDialog(Activity activity, int dialogId, String msg) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        try {
            activity.showDialog(dialogId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean safeDismissDialog(Activity activity, int dialogId) {
        if (activity == null) {
            return false;
        }
        try {
            activity.removeDialog(dialogId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public static void showInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /** The SDK killed its process after a delay in the background; the host process is never killed here. */
    public static void postDelayLowMemoryKillTask(int minutes) {
    }
}
