// Stand-in for the wallet SDK's simple dialog (com.baidu.wallet.base.widget): not the SDK.
package com.baidu.wallet.base.widget;

import android.content.Context;

public class SimpleDialog extends PromptDialog {
    public SimpleDialog(Context context) {
        super(context);
    }
}
