/*
 * Callback that CollectionNotifier.notifyChanged calls, for example after CollectController
 * removes local items.
 */
package org.velreren.android.video.controllerlayer.collection;

/**
 * 收藏数据变化的观察者
 */
public interface CollectionObserver {

	void refreshAdapter();
}
