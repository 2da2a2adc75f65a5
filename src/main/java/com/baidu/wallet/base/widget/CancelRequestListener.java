package com.baidu.wallet.base.widget;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * Calls the fragment's cancleRequest when the dialog it is attached to is cancelled.
 */
class CancelRequestListener implements OnCancelListener {
    
    final DialogFragment fragment;
    
    CancelRequestListener(DialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onCancel(DialogInterface dialog) {
        fragment.cancleRequest();
    }
}
