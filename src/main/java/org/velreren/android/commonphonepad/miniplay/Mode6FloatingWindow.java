package org.velreren.android.commonphonepad.miniplay;

import android.content.Context;
import android.view.WindowManager;

/**
 * The floating player window that sits small at the bottom left.
 */
public class Mode6FloatingWindow extends FloatingWindow {

    public Mode6FloatingWindow(Context context, WindowManager windowManager) {
        super(context, windowManager);
    }

    @Override
    protected void layout(WindowManager.LayoutParams lp, int sw, int sh) {
        lp.width = sw / 3; lp.height = lp.width * 9 / 16; lp.x = 0; lp.y = sh - lp.height * 2;
    }
}
