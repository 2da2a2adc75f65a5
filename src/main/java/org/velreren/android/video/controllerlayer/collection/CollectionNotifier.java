/*
 * Holds at most one observer. Registering replaces the previous one, and notifyChanged calls
 * refreshAdapter only while an observer is registered.
 */
package org.velreren.android.video.controllerlayer.collection;

/**
 * 收藏变化通知：保存一个观察者，收藏增删后通知它刷新
 */
public class CollectionNotifier {

	private static final CollectionNotifier instance = new CollectionNotifier();

	private CollectionObserver observer;

	public static CollectionNotifier getInstance() {
		return instance;
	}

	public void register(CollectionObserver observer) {
		this.observer = observer;
	}

	public void unregister() {
		this.observer = null;
	}

	public void notifyChanged() {
		if (observer != null) {
			observer.refreshAdapter();
		}
	}
}
