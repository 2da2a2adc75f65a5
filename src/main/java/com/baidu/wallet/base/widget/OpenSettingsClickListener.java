package com.baidu.wallet.base.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * On click, dismisses dialog 3851 of the fragment's mAct and then opens the system Settings
 * screen.
 */
class OpenSettingsClickListener implements OnClickListener {
    
    final DialogFragment fragment;
    
    OpenSettingsClickListener(DialogFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(fragment.mAct, 3851);
        try {
            Intent tmpIntent = new Intent(Settings.ACTION_SETTINGS); 
            // Started with request code 0. An exception, such as no activity handling the intent,
            // is swallowed.
            fragment.startActivityForResult(tmpIntent, 0);
        } catch (Exception e) {
        }
    }
}
