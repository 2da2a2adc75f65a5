/*
 * Lazy singleton around one single-thread executor, so submitted tasks run one at a time, in
 * order, on a worker thread.
 */
package org.velreren.android.commonphonepad.pushmessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    public static BackgroundExecutor instance = null;

    private ExecutorService executor = null;

    private BackgroundExecutor() {
        if(executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static BackgroundExecutor getInstance() {
        synchronized(BackgroundExecutor.class) {
            if(instance == null) {
                instance = new BackgroundExecutor();
            }
            return instance;
        }
    }

    public void execute(Runnable runnable) {
        if(executor != null) {
            executor.execute(runnable);
        } else {
            // If the field is null, a new single-thread executor is created before the task is
            // queued.
            executor = Executors.newSingleThreadExecutor();
            executor.execute(runnable);
        }
    }
}
