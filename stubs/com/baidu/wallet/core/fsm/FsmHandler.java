// Stand-in for the wallet SDK's state machine (com.baidu.wallet.core.fsm): not the SDK. Events go to the
// listener on the main thread.
package com.baidu.wallet.core.fsm;

import android.os.Handler;
import android.os.Looper;

public class FsmHandler {
    public interface EventListener {
        void onEvent(int event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EventListener listener;

    public FsmHandler(EventListener listener) {
        this.listener = listener;
    }

    public void sendEvent(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEvent(event);
                }
            }
        });
    }
}
