// Stand-in for the wallet SDK's base tip dialog (com.baidu.wallet.base.widget): not the SDK.
package com.baidu.wallet.base.widget;

import android.content.Context;

public class BaseTipDialog extends PromptDialog {
    public BaseTipDialog(Context context) {
        super(context);
        hideNegativeButton();
    }
}
