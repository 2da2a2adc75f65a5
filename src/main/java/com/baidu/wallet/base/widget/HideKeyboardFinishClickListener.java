package com.baidu.wallet.base.widget;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * On click, hides the soft keyboard of the fragment's mAct activity and then calls the fragment's
 * finish().
 */
class HideKeyboardFinishClickListener implements OnClickListener {
    
    final DialogFragment fragment;
    
    HideKeyboardFinishClickListener(DialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View v) {
        // Uses mAct without a null check, so mAct must be set before this listener can fire.
        GlobalUtils.hideKeyboard(fragment.mAct.getActivity());
        fragment.finish();
    }
}
