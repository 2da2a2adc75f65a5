// Stand-in for the wallet SDK's image tip dialog (com.baidu.wallet.base.widget): not the SDK; a message and one button.
package com.baidu.wallet.base.widget;

import android.content.Context;

public class PromptImageDialog extends PromptDialog {
    public PromptImageDialog(Context context) {
        super(context);
        hideNegativeButton();
    }
}
