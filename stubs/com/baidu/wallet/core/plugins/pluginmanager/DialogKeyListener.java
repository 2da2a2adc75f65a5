// Stand-in for the wallet SDK's upgrade dialog back key (com.baidu.wallet.core.plugins.pluginmanager): not the
// SDK; back closes the dialog and the plugin page.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    private final WalletPluginActivity activity;

    DialogKeyListener(WalletPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.finishWithoutAnim();
            return true;
        }
        return false;
    }
}
