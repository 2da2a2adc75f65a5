// Stand-in for the plugin framework's context helpers; with no plugin context wrappers, the host is the app itself.
package org.velreren.pluginlibrary.utils;

import android.content.Context;

public class ContextUtils {

    /**
     * Resource tool that looks names up in the host package of context; null for a null context.
     */
    public static ResourcesToolForPlugin getHostResourceTool(Context context) {
        if (context == null) {
            return null;
        }
        return new ResourcesToolForPlugin(context);
    }

    /**
     * The context a plugin's wrapper stands for; without plugin wrappers it is context itself.
     */
    public static Context getOriginalContext(Context context) {
        return context;
    }
}
