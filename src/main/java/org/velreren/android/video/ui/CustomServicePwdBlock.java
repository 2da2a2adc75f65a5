package org.velreren.android.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One digit block of the custom service password: a dot while filled (enabled), empty otherwise.
 */
public class CustomServicePwdBlock extends TextView {

    public CustomServicePwdBlock(Context context) {
        this(context, null);
    }

    public CustomServicePwdBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setText(enabled ? "\u25CF" : "");
    }
}
