// Stand-in for the wallet SDK's bank name watcher (com.baidu.wallet.transfer): not the SDK.
package com.baidu.wallet.transfer;

import android.text.Editable;
import android.text.TextWatcher;

class BankNameTextWatcher implements TextWatcher {
    private final TransferBankCardActivity activity;

    BankNameTextWatcher(TransferBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateNextButton();
    }
}
