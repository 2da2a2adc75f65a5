// Stand-in for the wallet SDK's payee name watcher (com.baidu.wallet.transfer): not the SDK; delete icon, then
// the next button.
package com.baidu.wallet.transfer;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

class NameTextWatcher extends DeleteIconTextWatcher {
    private final TransferBankCardActivity owner;

    NameTextWatcher(TransferBankCardActivity activity, EditText editText, ImageView imageView, String defaultIconName) {
        super(activity, editText, imageView, defaultIconName);
        this.owner = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        owner.updateNextButton();
    }
}
