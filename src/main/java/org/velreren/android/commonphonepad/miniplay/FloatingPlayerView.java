/*
 * Keeps at most one floating player window at a time and swaps it by mode number. setup must run
 * first, because it gets the WindowManager and builds the holder, the FloatingViewHandler and the
 * controller. After that, each new or cleared window is passed on to that controller.
 * checkFloatingState removes the window when overlay permission is gone, and it re-posts message
 * 1015 every second while a window exists. release tears everything down and sets the handler to
 * null.
 */
package org.velreren.android.commonphonepad.miniplay;

import android.content.Context;
import android.view.WindowManager;

import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ClientType;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;

public class FloatingPlayerView {
    private Context context;
    private WindowManager windowManager;
    /**
     * Public so other classes can post to it; release sets it to null, so callers must check it
     * first.
     */
    public PlayerHandler handler;
    private FloatingWindowController controller;
    protected FloatingWindow playerWindow;
    private List<String> stateKeys;
    private FloatingViewHolder viewHolder;

    public FloatingPlayerView(Context context) {
        this.context = context;
    }

    public void setup() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        viewHolder = new FloatingViewHolder(context);
        handler = new FloatingViewHandler(this);
        controller = new FloatingWindowController();
        if (controller != null) {
            controller.attach(context, playerWindow, stateKeys);
        }
    }

    public void switchMode(Object... objects) {
        // With no argument the mode stays 0, which matches no case, so the current window is kept
        // and handed to the controller again.
        int switchMode = 0;
        if (!StringUtils.isEmptyArray(objects)) {
            switchMode = (Integer) objects[0];
        }

        switch (switchMode) {
            case 1:
                // The full-screen window is built only while the floating setting still reads
                // "-1", its default; any other value cancels pending 1015 messages and leaves
                // playerWindow as it was.
                if (!"-1".equals(SharedPreferencesFactory.getSettingFloatingShow((context), "-1"))) {//关闭开关，不显示小窗
                    handler.removeMessages(1015);
                    break;
                }
                playerWindow = new FullScreenFloatingWindow(context, windowManager);
                break;
            case 2:
                playerWindow = new AutoHideFloatingWindow(context, windowManager);
                // This is the first post of 1015 for an auto-hide window, two seconds after the
                // window is made.
                handler.sendEmptyMessageDelayed(1015, 2000L);
                break;
            case 3:
                playerWindow = new CustomFloatingWindow(context, windowManager);
                break;
            case 4:
                playerWindow = new Mode4FloatingWindow(context, windowManager);
                break;
            case 5:
                playerWindow = new Mode5FloatingWindow(context, windowManager);
                break;
            case 6:
                playerWindow = new Mode6FloatingWindow(context, windowManager);
                break;
        }
        // This runs after every case, so the controller tracks the field even when a case breaks
        // early and the window is unchanged.
        if (controller != null) {
            controller.setWindow(playerWindow);
        }
    }

    public void release() {
        // The window is dismissed first; the controller is detached last, after it has already
        // been told the window is null.
        removeView();
        viewHolder = null;
        handler = null;

        if (controller != null) {
            controller.detach(context);
            controller = null;
        }
    }

    public void removeView(Object... objects) {
        // The arguments are ignored; the field and the controller's copy are cleared together, so
        // neither keeps a dismissed window.
        if (playerWindow != null) {
            playerWindow.dismiss();
        }
        playerWindow = null;
        if (controller != null) {
            controller.setWindow(null);
        }
    }

    public void checkFloatingState() {

        // With no window there is nothing to watch, so pending 1015 messages are dropped and no
        // new one is posted, which ends the one-second loop.
        if (playerWindow == null) {
            if (handler != null) {
                handler.removeMessages(1015);
            }
            return;
        }
        // Without overlay permission a full-screen window is removed at once, while other windows
        // go only if shouldHideSmallWindow also says so.
        if (!FloatingWindowUtils.isWindowAllowed(context) && playerWindow !=null) {
            if (playerWindow instanceof FullScreenFloatingWindow) {
                removeView();
            }else {
                if (FloatingWindowUtils.shouldHideSmallWindow(context)) removeView();
            }
        }

        if (handler != null) {
            // Removing before re-posting keeps repeated calls from stacking queued 1015 messages,
            // so the check repeats every 1000 ms.
            handler.removeMessages(1015);
            handler.sendEmptyMessageDelayed(1015, 1000L);
        }
    }

    public void updateView(Object... objects) {
        if (playerWindow == null) {
            return;
        }
        // The handler is set again on every update because setup and release replace it.
        playerWindow.setHandler(handler);
        playerWindow.update(objects);
    }

    public void adjustForPad() {
        if(playerWindow!=null&& playerWindow instanceof CustomFloatingWindow) {//如果是定制小窗，屏幕切换，布局调整
        	FloatingWindowUtils.updateScreenSize(context);
        	playerWindow.update(true);
        }

        // On the baseline pad client, auto-hide windows are resized too; a custom window then gets
        // the size refresh a second time.
        if(QYVideoLib.getInstance().getClientType() == ClientType.BASE_LINE_PAD &&
                (playerWindow!=null && (playerWindow instanceof CustomFloatingWindow || playerWindow instanceof AutoHideFloatingWindow))) {//基线
            FloatingWindowUtils.updateScreenSize(context);
            playerWindow.update(true);
        }
    }
}
