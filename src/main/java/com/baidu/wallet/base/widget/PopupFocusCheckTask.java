package com.baidu.wallet.base.widget;

import android.os.Handler;

/**
 * Calls the keyboard's onKeyboardShown once its popup is showing and the target view has window
 * focus. Until then it rechecks every 150 ms.
 */
class PopupFocusCheckTask implements Runnable {
    
    final SafeKeyBoardUtil keyBoard;
    
    PopupFocusCheckTask(SafeKeyBoardUtil util) {
        keyBoard = util;
    }
    
    @Override
    public void run() {
        if (keyBoard.mPopupWindow != null && keyBoard.mPopupWindow.isShowing() && keyBoard.mTargetView.hasWindowFocus()) {
            keyBoard.onKeyboardShown();
        } else {
            // Keyboard not ready yet, check again shortly
            new Handler().postDelayed(new PopupFocusRetryTask(this), 150);
        }
    }
}
