package com.baidu.wallet.base.widget;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * On click, asks GlobalUtils.safeDismissDialog to dismiss dialog id 3851 belonging to the
 * fragment's mAct.
 */
class DismissDialogClickListener implements OnClickListener {
    final DialogFragment fragment;
    
    DismissDialogClickListener(DialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(fragment.mAct, 3851);
    }
}
