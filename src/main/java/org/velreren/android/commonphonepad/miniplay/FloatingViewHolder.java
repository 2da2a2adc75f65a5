package org.velreren.android.commonphonepad.miniplay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The content of a floating window: a frame holding the small player's video view.
 */
public class FloatingViewHolder {
    private final FrameLayout root;

    public FloatingViewHolder(Context context) {
        root = new FrameLayout(context);
    }

    public FrameLayout getRoot() {
        return root;
    }

    /** Moves the player's video view into this holder. */
    public void attachPlayerView(View playerView) {
        if (playerView == null || playerView.getParent() == root) {
            return;
        }
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
