// Stand-in for the wallet SDK's card row listener (com.baidu.wallet.personal.ui): not the SDK. The "add card"
// row (no card attached) starts binding; the card detail page is not in this tree.
package com.baidu.wallet.personal.ui;

import android.view.View;

import com.baidu.wallet.paysdk.api.BaiduPay;

class BankCardItemClickListener implements View.OnClickListener {
    private final MyBankCardFragment fragment;

    BankCardItemClickListener(MyBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            BaiduPay.getInstance().doBindCard(fragment.mAct, new BankCardBindCallback(fragment));
        }
    }
}
