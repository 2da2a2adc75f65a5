// Stand-in for the wallet SDK's secure number keyboard (com.baidu.wallet.base.widget): not the SDK; it tracks
// the pop-up keyboard and its target field, and the system keyboard does the typing.
package com.baidu.wallet.base.widget;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

public class SafeKeyBoardUtil {
    PopupWindow mPopupWindow;
    View mTargetView;
    private boolean shown;

    public void showSoftKeyBoard(PopupWindow popupWindow, View target) {
        mPopupWindow = popupWindow;
        mTargetView = target;
        new Handler().post(new PopupFocusCheckTask(this));
    }

    void onKeyboardShown() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }
}
