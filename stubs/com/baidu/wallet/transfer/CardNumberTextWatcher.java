// Stand-in for the wallet SDK's card number watcher (com.baidu.wallet.transfer): not the SDK. A changed number
// forgets the bank found for the old one and allows a new lookup.
package com.baidu.wallet.transfer;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

class CardNumberTextWatcher extends DeleteIconTextWatcher {
    private final TransferBankCardActivity owner;
    private String lastNumber = "";

    CardNumberTextWatcher(TransferBankCardActivity activity, EditText editText, ImageView imageView, String defaultIconName) {
        super(activity, editText, imageView, defaultIconName);
        this.owner = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        String number = owner.getCardNumber();
        if (!number.equals(lastNumber) && !owner.isHistoryMode()) {
            lastNumber = number;
            owner.identifyAttempts = 0;
            owner.cardState.bankName = null;
            owner.cardState.bankCode = null;
            owner.cardState.bankCodeUrl = null;
            owner.showBankName("", null);
        }
        owner.updateNextButton();
    }
}
