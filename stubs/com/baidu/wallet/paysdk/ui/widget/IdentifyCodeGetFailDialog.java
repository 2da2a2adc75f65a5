// Stand-in for the pay SDK's "no SMS code arrived" dialog (com.baidu.wallet.paysdk.ui.widget): not the SDK.
package com.baidu.wallet.paysdk.ui.widget;

import android.content.Context;

import com.baidu.wallet.base.widget.PromptDialog;

public class IdentifyCodeGetFailDialog extends PromptDialog {
    public IdentifyCodeGetFailDialog(Context context) {
        super(context);
        hideNegativeButton();
    }
}
