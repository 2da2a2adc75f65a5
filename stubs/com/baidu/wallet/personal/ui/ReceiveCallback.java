// Stand-in for the wallet SDK's receive-a-transfer result on the detail page (com.baidu.wallet.personal.ui): not
// the SDK. Success marks the result for the records page; a failure is shown and the exit event dropped.
package com.baidu.wallet.personal.ui;

import android.text.TextUtils;

import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.personal.receive.TransferReceive;

class ReceiveCallback implements TransferReceive.ReceiveListener {
    private final TransDetailFragment fragment;

    ReceiveCallback(TransDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveSuccess() {
        fragment.finishWithResult();
    }

    @Override
    public void onReceiveFail(int errorCode, String msg) {
        EventBus.getInstance().unregister(fragment, "ev_receive_exit");
        GlobalUtils.toast(fragment.mAct, TextUtils.isEmpty(msg) ? ResUtils.getString(fragment.mAct, "ebpay_no_network") : msg);
    }
}
