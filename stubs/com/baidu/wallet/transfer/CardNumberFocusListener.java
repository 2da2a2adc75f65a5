// Stand-in for the wallet SDK's card number focus listener (com.baidu.wallet.transfer): not the SDK; leaving
// the field looks the bank up when the number is complete.
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class CardNumberFocusListener extends DeleteIconFocusListener {
    private final TransferBankCardActivity owner;

    CardNumberFocusListener(TransferBankCardActivity activity, EditText editText, ImageView imageView, String defaultIconName) {
        super(activity, editText, imageView, defaultIconName);
        this.owner = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (!hasFocus) {
            owner.identifyCardIfReady();
        }
    }
}
