package org.velreren.android.corejar.utils;

import android.app.ActionBar;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * The "smart bar" of some phones: a bottom bar that holds the action bar tabs. It is found
 * through the platform's own ActionBar methods, so other devices simply have none.
 */
public class SmartBarUtils {

    private static Boolean hasSmartBar;

    public static boolean hasSmartBar() {
        if (hasSmartBar == null) {
            boolean result = false;
            try {
                Method method = Build.class.getMethod("hasSmartBar");
                result = ((Boolean) method.invoke(null)).booleanValue();
            } catch (Exception e) {
                result = false;
            }
            hasSmartBar = result;
        }
        return hasSmartBar;
    }

    private static void invoke(ActionBar actionBar, String name, boolean value) {
        if (actionBar == null) {
            return;
        }
        try {
            Method method = ActionBar.class.getMethod(name, boolean.class);
            method.invoke(actionBar, value);
        } catch (Exception e) {
            // not a smart bar device
        }
    }

    public static void setActionBarTabsShowAtBottom(ActionBar actionBar, boolean showAtBottom) {
        invoke(actionBar, "setTabsShowAtBottom", showAtBottom);
    }

    public static void setActionBarViewCollapsable(ActionBar actionBar, boolean collapsable) {
        invoke(actionBar, "setActionBarViewCollapsable", collapsable);
    }
}
