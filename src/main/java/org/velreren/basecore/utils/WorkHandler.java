package org.velreren.basecore.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A worker thread with a Handler that runs posted work on it.
 */
public class WorkHandler {
    private final HandlerThread thread;
    private final Handler handler;

    public WorkHandler(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getWorkHander() {
        return handler;
    }

    public void quit() {
        thread.quit();
    }
}
