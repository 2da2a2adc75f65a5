/*
 * Dialog key handler that links the back key to the owning activity and swallows the menu key;
 * other keys return false so the dialog handles them normally.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final PluginBaseActivity activity;
	final boolean passToActivity;
	
	BackKeyListener(PluginBaseActivity activity, boolean passToActivity) {
		this.activity = activity;
		this.passToActivity = passToActivity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {				    						
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	activity.dismissProgressDialog();        	
        	
        	// Forwarding to the activity's onKeyDown happens only when passToActivity is false;
        	// true consumes the back key here.
        	if (!passToActivity) {
        		return activity.onKeyDown(keyCode, event);
        	} else {
        		return true;
        	}        	        	       
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return false;
    }
}
