/*
 * Process-wide singleton that lazily creates one FloatingPlayerView, keeps it across hide and
 * show, and runs its setup again on every show.
 */
package org.velreren.android.commonphonepad.miniplay;

import android.content.Context;

public class MiniPlayManager {
    private static MiniPlayManager instance;
    private FloatingPlayerView floatingView;

    public static MiniPlayManager getInstance() {
        synchronized (MiniPlayManager.class) {
            if (instance == null) {
                instance = new MiniPlayManager();
            }
            return instance;
        }
    }
    

    public FloatingPlayerView getFloatingView(Context context) {
        // The view keeps the context of the first caller; contexts passed later are ignored.
        if(floatingView == null) floatingView = new FloatingPlayerView(context);
        return floatingView;
    }
    

	public void show(Context context) {
		if(null == floatingView)
			floatingView = getFloatingView(context);
		floatingView.setup();
	}

	public void hide(Context context) {
		// The view is released but kept, so a later show sets up the same instance again.
		floatingView.release();
	}

}
