// Stand-in for the wallet SDK's auto-formatting text input (com.baidu.wallet.base.widget): not the SDK. It
// groups what is typed with spaces and selects by touch, through its watcher and touch listener.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomAutoTextView extends AutoCompleteTextView {
    final Context mContext;
    int mSelectionStart;
    int mFormatLength = 24;
    int mFormatThreshold = 4;

    public CustomAutoTextView(Context context) {
        this(context, null);
    }

    public CustomAutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        addTextChangedListener(new AutoTextFormatWatcher(this));
        setOnTouchListener(new AutoTextTouchListener(this));
    }
}
