package com.baidu.wallet.base.widget;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the given SimpleDialog when the attached view is clicked.
 */
class SimpleDialogDismissClickListener implements OnClickListener {
    
    final SimpleDialog dialog;
    
    SimpleDialogDismissClickListener(SimpleDialog dialog) {
        this.dialog = dialog;
    }
    
    public void onClick(View v) {
        dialog.dismiss();
    }
}
