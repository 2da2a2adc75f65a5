// Stand-in for the wallet SDK's card number icon listener (com.baidu.wallet.transfer): not the SDK. The card
// field has no icon of its own, so only the delete action (in the base) does anything.
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class CardTipClickListener extends DeleteIconClickListener {
    CardTipClickListener(TransferBankCardActivity activity, EditText editText, ImageView imageView) {
        super(activity, editText, imageView);
    }

    @Override
    void handleClick(View v) {
    }
}
