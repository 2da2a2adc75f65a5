// Stand-in for the wallet SDK's tip dialog (com.baidu.wallet.base.widget): not the SDK; a title, a message and one button.
package com.baidu.wallet.base.widget;

import android.content.Context;

public class PromptTipDialog extends PromptDialog {
    public PromptTipDialog(Context context) {
        super(context);
        hideNegativeButton();
    }
}
