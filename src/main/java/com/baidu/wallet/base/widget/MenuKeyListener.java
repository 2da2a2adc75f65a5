package com.baidu.wallet.base.widget;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

/**
 * Closes the menu when Back or Menu is released, then passes the key event on to the menu's
 * mKeyListener.
 */
class MenuKeyListener implements OnKeyListener {
    
    final BdMenu menu;
    
    MenuKeyListener(BdMenu menu) {
        this.menu = menu;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP is handled, so the matching ACTION_DOWN returns false. Only these two
        // keys are consumed; all other keys return false.
        if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            menu.dismiss();
            
            if (menu.mKeyListener != null) {
                menu.mKeyListener.onKey(v, keyCode, event);
            }
            
            return true;
        }
        
        return false;
    }
}
