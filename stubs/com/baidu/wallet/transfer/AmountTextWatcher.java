// Stand-in for the wallet SDK's amount watcher (com.baidu.wallet.transfer): not the SDK; delete icon, at most
// two decimals, then the next button.
package com.baidu.wallet.transfer;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

class AmountTextWatcher extends DeleteIconTextWatcher {
    private final TransferBankCardActivity owner;
    private final EditText amountEdit;

    AmountTextWatcher(TransferBankCardActivity activity, EditText editText, ImageView imageView, String defaultIconName) {
        super(activity, editText, imageView, defaultIconName);
        this.owner = activity;
        this.amountEdit = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        owner.autoFixAmountText(amountEdit);
        owner.updateNextButton();
    }
}
