// Stand-in for the wallet SDK's payee summary view (com.baidu.wallet.transfer.ui.widget): not the SDK; name,
// bank and card of a payee taken from the history.
package com.baidu.wallet.transfer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wallet.base.datamodel.TransferRequest;

public class UserInfoDisplayView extends LinearLayout {
    private final TextView text;

    public UserInfoDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        text = new TextView(context);
        addView(text);
    }

    public void showInfo(TransferRequest request) {
        if (request == null) {
            text.setText("");
            return;
        }
        text.setText((request.mPayeeName == null ? "" : request.mPayeeName) + "\n"
                + (request.mPayeeBankName == null ? "" : request.mPayeeBankName) + " "
                + (request.mAccount == null ? "" : request.mAccount));
    }
}
