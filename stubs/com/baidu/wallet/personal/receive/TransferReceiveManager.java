// Stand-in for the wallet SDK's receive-a-transfer flow (com.baidu.wallet.personal.receive): not the SDK. The
// SMS check needs the wallet server, so verification fails as a network error; showing a result ends the
// flow with the "ev_receive_exit" event.
package com.baidu.wallet.personal.receive;

import android.content.Context;

import com.baidu.wallet.core.eventbus.EventBus;

public final class TransferReceiveManager {
    private static final TransferReceiveManager INSTANCE = new TransferReceiveManager();

    private TransferReceiveManager() {
    }

    public static TransferReceiveManager getInstance() {
        return INSTANCE;
    }

    public void startVerify(Context context, TransferReceive.ReceiveListener listener) {
        if (listener != null) {
            listener.onReceiveFail(-2, "");
        }
    }

    public void showResult(Context context, TransferReceive.ReceiveListener listener) {
        if (listener != null) {
            listener.onReceiveSuccess();
        }
        EventBus bus = EventBus.getInstance();
        bus.post(bus.new Event("ev_receive_exit", null));
    }
}
