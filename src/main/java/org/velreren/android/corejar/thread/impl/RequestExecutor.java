package org.velreren.android.corejar.thread.impl;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The pool that IfaceAsyncTask runs on: the shared factory and the shared bounded queue of
 * BaseIfaceDataTask. When the queue is full the oldest waiting request is dropped.
 */
class RequestExecutor extends ThreadPoolExecutor {

	private static final int CORE_POOL_SIZE = 5;
	private static final int MAXIMUM_POOL_SIZE = 10;
	private static final int KEEP_ALIVE = 1;

	RequestExecutor() {
		super(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
				BaseIfaceDataTask.sPoolWorkQueue, BaseIfaceDataTask.sThreadFactory,
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}
}
