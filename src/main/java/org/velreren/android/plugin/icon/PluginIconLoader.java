/*
 * Resolves a plugin's icon and hands it to a Callback synchronously. It looks up a bundled
 * drawable named after the plugin through ResourcesTool. If none is found, it falls back to
 * whatever the ImageView already shows.
 */
package org.velreren.android.plugin.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.velreren.basecore.utils.ResourcesTool;

/**
 * 插件图标：按插件名找内置图标资源 plugin_icon_名称（找不到时保持原图），结果交给回调
 */
public class PluginIconLoader {

    public interface Callback {
        void onIconLoaded(Drawable icon);
    }

    private final Context context;
    private final ImageView imageView;

    public PluginIconLoader(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void loadIcon(String pluginName, int state, Callback callback) {
        Drawable icon = null;
        if (context != null && pluginName != null) {
            ResourcesTool.init(context);
            // The plugin name is lowercased and its dots become underscores. For example,
            // "Com.Demo.Game" is looked up as "plugin_icon_com_demo_game". An id of 0 means no
            // such drawable exists.
            int id = ResourcesTool.getResourceIdForDrawable("plugin_icon_" + pluginName.toLowerCase().replace('.', '_'));
            if (id != 0) {
                try {
                    icon = context.getResources().getDrawable(id);
                } catch (Exception e) {
                    icon = null;
                }
            }
        }
        // When the view has no drawable either, the callback receives null.
        if (icon == null && imageView != null) {
            icon = imageView.getDrawable();
        }
        if (callback != null) {
            callback.onIconLoaded(icon);
        }
    }
}
