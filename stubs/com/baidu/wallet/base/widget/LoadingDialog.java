// Stand-in for the wallet SDK's waiting dialog (com.baidu.wallet.base.widget): not the SDK; a spinner.
package com.baidu.wallet.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
