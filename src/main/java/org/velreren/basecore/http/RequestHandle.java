/*
 * Pairs a request with the future of its task so a caller can cancel both and ask whether the task
 * has finished.
 */
package org.velreren.basecore.http;

import java.util.concurrent.Future;

/**
 * Handle of a request sent through HttpManager; cancel stops it and drops its callbacks.
 */
public class RequestHandle {
    private final HttpManager.Request<?> request;
    private final Future<?> future;

    RequestHandle(HttpManager.Request<?> request, Future<?> future) {
        this.request = request;
        this.future = future;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        request.cancel();
        // Reports success when there is no future, when cancelling it works, or when it had
        // already completed.
        return future == null || future.cancel(mayInterruptIfRunning) || future.isDone();
    }

    public boolean isCancelled() {
        return request.isCanceled();
    }

    public boolean isFinished() {
        return future == null || future.isDone();
    }
}
