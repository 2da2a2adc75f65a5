// Stand-in for the wallet SDK's grouped-digits input (com.baidu.wallet.base.widget): not the SDK. It groups a
// card number 4-4-4... (or a phone number 3-4-4) with spaces as it is typed; getRealText drops the spaces.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class DivisionEditText extends EditText {
    public static final int VIEW_TYPE_CARD = 0;
    public static final int VIEW_TYPE_PHONE = 1;

    /** Longest text with spaces: 24 for a card number, 13 for a phone number. */
    int mFormatLength = 24;
    int mFormatThreshold = 4;
    private boolean useSafeKeyBoard;

    public DivisionEditText(Context context) {
        this(context, null);
    }

    public DivisionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new DivisionEditTextFormatWatcher(this));
    }

    public boolean isFormatEnabled() {
        return true;
    }

    public void setViewType(int type) {
        if (type == VIEW_TYPE_PHONE) {
            mFormatLength = 13;
            mFormatThreshold = 3;
        } else {
            mFormatLength = 24;
            mFormatThreshold = 4;
        }
    }

    public void setUseSafeKeyBoard(boolean use) {
        useSafeKeyBoard = use;
    }

    public String getRealText() {
        return getText().toString().replace(" ", "");
    }
}
