package com.baidu.wallet.base.widget;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * Forwards a dialog cancel to the fragment's mAct as a back press. Nothing happens when mAct is
 * null.
 */
class CancelBackPressedListener implements OnCancelListener {
    
    final DialogFragment fragment;
    
    CancelBackPressedListener(DialogFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * The null check lets a cancel arriving after mAct is cleared pass without a
     * NullPointerException.
     */
    public void onCancel(DialogInterface dialog) {
        if (fragment.mAct != null) {
            fragment.mAct.onBackPressed();
        }
    }
}
