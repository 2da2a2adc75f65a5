/*
 * A window over other apps holding the shared player view. The constructor builds the holder and
 * shows it at once: it moves PlayerCore's view into the holder and adds it through the
 * WindowManager, with a size and place set by the subclass's layout. shown records whether adding
 * worked, and update and dismiss act only while it is true.
 */
package org.velreren.android.commonphonepad.miniplay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * A window over other apps that shows the small player. Subclasses choose its size and place.
 */
public abstract class FloatingWindow {
    protected final Context context;
    protected final WindowManager windowManager;
    protected final FloatingViewHolder holder;
    protected PlayerHandler handler;
    private boolean shown = false;

    public FloatingWindow(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
        this.holder = new FloatingViewHolder(context);
        // layout runs from here, before a subclass's own fields are set, so layouts use only their
        // arguments.
        show();
    }

    /** The window's size and place on a screen of the given size. */
    protected abstract void layout(WindowManager.LayoutParams lp, int screenWidth, int screenHeight);

    protected WindowManager.LayoutParams buildParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // From Android 8 on, overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE serves older
        // releases.
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        lp.format = PixelFormat.RGBA_8888;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes lp.x and lp.y offsets from the screen's top-left corner.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        layout(lp, FloatingWindowUtils.getScreenWidth(context), FloatingWindowUtils.getScreenHeight(context));
        return lp;
    }

    private void show() {
        // Without a WindowManager or the overlay permission nothing is shown, and shown stays
        // false.
        if (windowManager == null || !FloatingWindowUtils.isWindowAllowed(context)) {
            return;
        }
        holder.attachPlayerView(org.teldetix.video.player.PlayerCore.getInstance().getView());
        try {
            windowManager.addView(holder.getRoot(), buildParams());
            shown = true;
        } catch (RuntimeException e) {
            shown = false;
        }
    }

    public boolean isShown() {
        return shown;
    }

    public void setHandler(PlayerHandler handler) {
        this.handler = handler;
    }

    /** Lays the window out again (after the screen turned, for example). */
    public void update(Object... objects) {
        // The screen size comes from the values cached in FloatingWindowUtils; this method does
        // not use its arguments.
        if (shown) {
            windowManager.updateViewLayout(holder.getRoot(), buildParams());
        }
    }

    public void dismiss() {
        if (shown) {
            try {
                windowManager.removeView(holder.getRoot());
            } catch (RuntimeException e) {
                // already gone
            }
            shown = false;
        }
    }
}
