// Stand-in for the wallet SDK's amount info icon listener (com.baidu.wallet.transfer): not the SDK; it shows the
// transfer limits.
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class AmountTipClickListener extends DeleteIconClickListener {
    private final TransferBankCardActivity owner;

    AmountTipClickListener(TransferBankCardActivity activity, EditText editText, ImageView imageView) {
        super(activity, editText, imageView);
        this.owner = activity;
    }

    @Override
    void handleClick(View v) {
        if (owner.configResponse == null) {
            owner.startAuthDialog(null, null);
        } else {
            owner.startAuthDialog(owner.configResponse.user_quota, owner.configResponse.quota_info);
        }
    }
}
