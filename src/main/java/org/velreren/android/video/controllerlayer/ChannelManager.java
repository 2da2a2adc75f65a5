package org.velreren.android.video.controllerlayer;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.CategoryInfo;
import org.velreren.android.corejar.model.CategoryItem;

/**
 * The channels (categories) of the channel pager, in pager order. A channel not in the pager is
 * still found by id among the categories ServiceManager holds.
 */
public class ChannelManager {

	private static ChannelManager instance;

	private final List<CategoryInfo> channels = new ArrayList<CategoryInfo>();

	public static synchronized ChannelManager getInstance() {
		if (instance == null) {
			instance = new ChannelManager();
		}
		return instance;
	}

	/** The pager's channels, in its order. */
	public synchronized void setChannels(List<CategoryInfo> list) {
		channels.clear();
		if (list != null) {
			channels.addAll(list);
		}
	}

	/** The channel of id, or null. */
	public synchronized CategoryInfo getCategory(String id) {
		if (id == null) {
			return null;
		}
		for (CategoryInfo info : channels) {
			if (info != null && id.equals(info.mCategoryId)) {
				return info;
			}
		}
		CategoryItem item = ServiceManager.getInstance().findCategory(id);
		if (item == null) {
			return null;
		}
		CategoryInfo info = new CategoryInfo();
		info.mCategoryId = id;
		info.mCategoryName = item.mCategoryName;
		return info;
	}

	/** Position of the channel in the pager; -1 when the pager does not show it. */
	public synchronized int getCategoryIndex(String id) {
		if (id == null) {
			return -1;
		}
		for (int i = 0; i < channels.size(); i++) {
			CategoryInfo info = channels.get(i);
			if (info != null && id.equals(info.mCategoryId)) {
				return i;
			}
		}
		return -1;
	}
}
