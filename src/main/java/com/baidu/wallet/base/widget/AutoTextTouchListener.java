/*
 * Lets a touch on a CustomAutoTextView place the cursor or drag out a selection. Each touch first
 * asks GlobalUtils to show the input method. On ACTION_DOWN the touched character offset is stored
 * in the view's mSelectionStart as the anchor, and MOVE and UP events select from that anchor to
 * the current offset. The listener returns false, so the view's own touch handling still runs.
 */
package com.baidu.wallet.base.widget;

import android.text.Layout;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.baidu.wallet.core.utils.GlobalUtils;

class AutoTextTouchListener implements OnTouchListener {
    
    final CustomAutoTextView view;
    
    AutoTextTouchListener(CustomAutoTextView view) {
        this.view = view;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtils.showInputMethod(view.mContext, v);
        int[] idLoc = new int[2];
        view.getLocationInWindow(idLoc);
        int padding = view.getPaddingLeft();
        int action = event.getAction();
        Layout layout = view.getLayout();
        
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            int down = layout.getLineForVertical(view.getScrollY() + (int) event.getY());
            // X is shifted by the view's left padding; Y is shifted by scrollY.
            this.view.mSelectionStart = layout.getOffsetForHorizontal(down, (int) (event.getX() - padding));
            Selection.setSelection(view.getEditableText(), this.view.mSelectionStart);
            break;
            
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_MOVE:
            // Maps the current touch point to a character offset the same way as on ACTION_DOWN.
            // The selection then spans from the stored anchor to that offset, in either direction.
            int cursor = layout.getOffsetForHorizontal(layout.getLineForVertical(view.getScrollY() + (int) event.getY()), (int) event.getX() - padding);
            Selection.setSelection(view.getEditableText(), this.view.mSelectionStart, cursor);
            break;
        }
        
        return false;
    }
}
