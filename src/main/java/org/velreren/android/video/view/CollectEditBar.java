/*
 * Lazily builds a bottom popup bar of two equal-width text buttons and keeps one allSelected flag
 * that both buttons read. show creates the popup on first use, stores the listener and clears the
 * selection, so every show starts with nothing selected; reset clears it without showing. The
 * select-all button flips the flag and its label and then reports the new state; delete reports
 * according to the flag. hide and hidePopup only close the window, while dismiss also drops the
 * listener.
 */
package org.velreren.android.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bar shown over the bottom of a list in edit mode, with "select all" and "delete". Select all
 * toggles: the listener hears onTipsClicked when everything gets selected and onTipsClosed when
 * the selection is cleared. Delete gives onTipsShown while everything is selected (delete all)
 * and onTipsHidden otherwise (delete the selected items).
 */
public class CollectEditBar {

    private final Context context;
    private PopupWindow popup;
    private TextView selectAllButton;
    private TipsStateListener listener;
    private boolean allSelected = false;

    public CollectEditBar(Context context) {
        this.context = context;
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result; for example, 45 dp
     * at density 1.5 is 67.5, which gives 67 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private TextView button(LinearLayout bar, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 makes the two buttons share the bar's width equally.
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    private void create() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xfff5f5f5);
        selectAllButton = button(bar, "全选", Color.DKGRAY);
        TextView deleteButton = button(bar, "删除", 0xffe64340);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before reporting, so the listener hears the state just
                // entered: true gives onTipsClicked and false gives onTipsClosed.
                allSelected = !allSelected;
                selectAllButton.setText(allSelected ? "取消全选" : "全选");
                if (listener != null) {
                    if (allSelected) {
                        listener.onTipsClicked();
                    } else {
                        listener.onTipsClosed();
                    }
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The delete button never changes the flag; it only chooses between delete-all
                    // (onTipsShown) and delete-selected (onTipsHidden).
                    if (allSelected) {
                        listener.onTipsShown();
                    } else {
                        listener.onTipsHidden();
                    }
                }
            }
        });
        popup = new PopupWindow(bar, ViewGroup.LayoutParams.MATCH_PARENT, dp(45));
        popup.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Shows the bar at the bottom of parent's window, starting with nothing selected.
     */
    public void show(View parent, TipsStateListener listener) {
        this.listener = listener;
        // create runs once; later shows reuse the same views and only reset the label.
        if (popup == null) {
            create();
        }
        allSelected = false;
        selectAllButton.setText("全选");
        // The bar appears only when it is not already showing and the parent is attached to a
        // window with a token; otherwise the selection is still reset but nothing appears.
        if (!popup.isShowing() && parent != null && parent.getWindowToken() != null) {
            popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Back to nothing selected ("select all" offered again).
     */
    public void reset() {
        // The listener is not notified of this reset.
        allSelected = false;
        if (selectAllButton != null) {
            selectAllButton.setText("全选");
        }
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void hide() {
        hidePopup();
    }

    public void hidePopup() {
        if (popup != null && popup.isShowing()) {
            try {
                popup.dismiss();
            } catch (Exception e) {
                // window already gone
            }
        }
    }

    public void dismiss() {
        hidePopup();
        // Without a listener, clicks made before the next show report nothing.
        listener = null;
    }
}
