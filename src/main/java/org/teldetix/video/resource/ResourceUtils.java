package org.teldetix.video.resource;

import org.velreren.basecore.utils.ResourcesTool;

/**
 * Resource ids of the player by name, looked up in the app's package (see ResourcesTool).
 */
public class ResourceUtils {

    public static int getId(String name) {
        return ResourcesTool.getResourceIdForID(name);
    }

    public static int getStringId(String name) {
        return ResourcesTool.getResourceIdForString(name);
    }

    public static int getAnimId(String name) {
        return ResourcesTool.getResourceForAnim(name);
    }

    public static int getLayoutId(String name) {
        return ResourcesTool.getResourceIdForLayout(name);
    }

    public static int getLayout(String name) {
        return getLayoutId(name);
    }

    public static int getDrawableId(String name) {
        return ResourcesTool.getResourceIdForDrawable(name);
    }

    /**
     * The text of the string resource name, or "" when there is none.
     */
    public static String getStringResource(String name) {
        android.content.Context context = org.velreren.basecore.utils.ApplicationContext.app;
        int id = getStringId(name);
        if (context == null || id <= 0) {
            return "";
        }
        return context.getString(id);
    }
}
