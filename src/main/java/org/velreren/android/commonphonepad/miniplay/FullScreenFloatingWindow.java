/*
 * Floating window covering the whole screen: its origin is the top-left and its size equals the
 * screen, for example 1080 by 2340 at x 0, y 0.
 */
package org.velreren.android.commonphonepad.miniplay;

import android.content.Context;
import android.view.WindowManager;

/**
 * The floating player window that fills the screen.
 */
public class FullScreenFloatingWindow extends FloatingWindow {

    public FullScreenFloatingWindow(Context context, WindowManager windowManager) {
        super(context, windowManager);
    }

    @Override
    protected void layout(WindowManager.LayoutParams lp, int sw, int sh) {
        lp.x = 0; lp.y = 0; lp.width = sw; lp.height = sh;
    }
}
