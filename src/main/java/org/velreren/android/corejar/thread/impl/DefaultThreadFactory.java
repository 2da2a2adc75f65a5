package org.velreren.android.corejar.thread.impl;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of the interface request pool "IfaceTask #n".
 */
class DefaultThreadFactory implements ThreadFactory {

	private final AtomicInteger mCount = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "IfaceTask #" + mCount.getAndIncrement());
	}
}
