package org.velreren.android.commonphonepad.miniplay;

import android.content.Context;
import android.view.WindowManager;

/**
 * The floating player window that is half the screen wide, centred in the upper half.
 */
public class CustomFloatingWindow extends FloatingWindow {

    public CustomFloatingWindow(Context context, WindowManager windowManager) {
        super(context, windowManager);
    }

    @Override
    protected void layout(WindowManager.LayoutParams lp, int sw, int sh) {
        lp.width = sw / 2; lp.height = lp.width * 9 / 16; lp.x = (sw - lp.width) / 2; lp.y = sh / 4;
    }
}
