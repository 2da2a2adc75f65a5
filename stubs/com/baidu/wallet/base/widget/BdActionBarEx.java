// Stand-in for the wallet SDK's title bar with a close button (com.baidu.wallet.base.widget): not the SDK.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BdActionBarEx extends BdActionBar {
    private final TextView closeText;

    public BdActionBarEx(Context context) {
        this(context, null);
    }

    public BdActionBarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeText = new TextView(context);
        closeText.setText("\u00d7");
        closeText.setVisibility(GONE);
        leftZone.addView(closeText);
    }

    /** Shows the close button beside back once there is a page to go back to. */
    public void setCloseOnClickListener(OnClickListener listener) {
        closeText.setVisibility(VISIBLE);
        closeText.setOnClickListener(listener);
    }
}
