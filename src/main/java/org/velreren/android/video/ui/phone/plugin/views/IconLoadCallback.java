/*
 * Puts a loaded plugin icon into the detail page's icon view, skipping a null icon or a fragment
 * whose view is already gone.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.velreren.android.plugin.icon.PluginIconLoader;
import org.velreren.android.video.R;

/**
 * 插件图标加载完成：页面仍在时显示
 */
class IconLoadCallback implements PluginIconLoader.Callback {

	private final PluginDetailFragmentNew fragment;

	IconLoadCallback(PluginDetailFragmentNew fragment, int state) {
		this.fragment = fragment;
	}

	@Override
	public void onIconLoaded(Drawable icon) {
		// getView is null once the fragment's view has been destroyed, so a late load is dropped
		// here.
		if (icon == null || fragment.getView() == null) {
			return;
		}
		ImageView view = (ImageView) fragment.getView().findViewById(R.id.phone_plugin_detail_icon);
		if (view != null) {
			view.setImageDrawable(icon);
		}
	}
}
