/*
 * Keeps one process-wide list of page objects registered as subscribers, created on the first
 * getInstance call. register skips null and duplicates, and every method locks the same instance.
 */
package org.velreren.android.video.ppq.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍拍圈页面之间的事件中心：页面在显示期间登记，销毁时注销
 */
public class PPQEventCenter {

	private static PPQEventCenter instance;
	private final List<Object> subscribers = new ArrayList<Object>();

	public static synchronized PPQEventCenter getInstance() {
		if (instance == null) {
			instance = new PPQEventCenter();
		}
		return instance;
	}

	public synchronized void register(Object subscriber) {
		if (subscriber != null && !subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	public synchronized void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}
}
