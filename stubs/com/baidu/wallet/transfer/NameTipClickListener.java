// Stand-in for the wallet SDK's payee name icon listener (com.baidu.wallet.transfer): not the SDK; the history
// icon opens the bank card payee history.
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class NameTipClickListener extends DeleteIconClickListener {
    NameTipClickListener(TransferBankCardActivity activity, EditText editText, ImageView imageView) {
        super(activity, editText, imageView);
    }

    @Override
    void handleClick(View v) {
        activity.startHisotryActivity(1);
    }
}
