// Stand-in for the plugin framework's resource lookup; looks names up in the host package.
package org.velreren.pluginlibrary.utils;

import android.content.Context;

public class ResourcesToolForPlugin {
    private final Context context;
    private final String packageName;

    public ResourcesToolForPlugin(Context context) {
        this(context, context.getPackageName());
    }

    public ResourcesToolForPlugin(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    private int lookup(String name, String type) {
        if (name == null || context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public int getResourceIdForID(String name) {
        return lookup(name, "id");
    }

    public int getResourceIdForLayout(String name) {
        return lookup(name, "layout");
    }

    public int getResourceIdForString(String name) {
        return lookup(name, "string");
    }

    public int getResourceIdForDrawable(String name) {
        return lookup(name, "drawable");
    }

    public int getResourceIdForColor(String name) {
        return lookup(name, "color");
    }

    public int getResourceIdForRaw(String name) {
        return lookup(name, "raw");
    }

    public int getResourceIdForStyle(String name) {
        return lookup(name, "style");
    }
}
