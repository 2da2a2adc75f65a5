/*
 * On click, exits the screen. It first sets the PayDataCache singleton's setmPpHome flag to true
 * when BeanConstants.mHasHomePage is false. It then hides the keyboard of the fragment's activity
 * and finishes the fragment.
 */
package com.baidu.wallet.base.widget;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.paysdk.storage.PayDataCache;

class HomePageExitClickListener implements OnClickListener {
    
    final DialogFragment fragment;
    
    HomePageExitClickListener(DialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View v) {
        if (!BeanConstants.mHasHomePage) {
            PayDataCache.getInstance().setmPpHome(true);
        }
        GlobalUtils.hideKeyboard(fragment.mAct.getActivity());
        fragment.finish();
    }
}
