/*
 * The back button of the plugin page's top bar: it pops the fragment back stack unless the
 * fragment intercepts back itself.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.view.View;

/**
 * 插件页顶栏返回：回退一页，没有可回退的页时关闭页面
 */
class ActivityBackClickListener implements View.OnClickListener {

	private final PluginBaseFragment fragment;

	ActivityBackClickListener(PluginBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// When shouldInterceptBack returns true, the fragment has handled back and nothing more
		// happens here.
		if (!fragment.shouldInterceptBack()) {
			fragment.popBackStack();
		}
	}
}
