package org.velreren.android.video.ui.phone.plugin.views;

import org.velreren.android.corejar.model.PluginDataExt;

/**
 * 插件列表的一行：分组标题（plugin 为 null）或一个插件；position 0 为组首，2 为组尾
 */
class PluginListItem {

	String title;
	PluginDataExt plugin;
	int position = 1;
}
