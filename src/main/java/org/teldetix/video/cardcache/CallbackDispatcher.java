/*
 * Delivers load results to a ResultCallback. SUCCESS goes to onSuccess with the data, and every
 * other type goes to onFailure with the type. dispatch and postResult queue the delivery on the
 * main looper, while sendResult delivers at once on the caller's thread. release sets a flag and
 * clears the queue, so neither path delivers afterwards.
 */
package org.teldetix.video.cardcache;

import android.os.Handler;
import android.os.Looper;

import org.velreren.basecore.card.model.Page;

/**
 * Hands load results to their callbacks: dispatch and postResult on the main thread, sendResult on
 * the calling thread. After release nothing more is delivered.
 */
public class CallbackDispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that a release on one thread is seen by posts and queued runnables on other
     * threads.
     */
    private volatile boolean released = false;

    @SuppressWarnings("unchecked")
    private void deliver(ResultCallback callback, CallbackType type, Object data) {
        // Checked again at delivery time because release can come between the post and its run.
        if (released || callback == null) {
            return;
        }
        if (type == CallbackType.SUCCESS) {
            callback.onSuccess(data);
        } else {
            callback.onFailure(type, data);
        }
    }

    public void dispatch(ResultCallback callback, CallbackType type, Object data) {
        // Same as postResult.
        postResult(callback, type, data);
    }

    public void postResult(final ResultCallback callback, final CallbackType type, final Object data) {
        if (released || callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(callback, type, data);
            }
        });
    }

    public void sendResult(ResultCallback callback, CallbackType type, Page page) {
        deliver(callback, type, page);
    }

    public void release() {
        released = true;
        // A null token removes every runnable this handler still has queued.
        handler.removeCallbacksAndMessages(null);
    }
}
