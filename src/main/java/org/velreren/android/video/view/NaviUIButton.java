/*
 * RadioButton that paints a red badge over itself and reports repeat taps. The badge is drawn only
 * while redDotShown is set: an empty badge text gives a small dot, and any other text gives a
 * larger circle with the text centred in it. performClick reads the checked state before the
 * normal click, so it can tell a tap on the already selected tab from a new selection.
 */
package org.velreren.android.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 底部导航按钮：可在右上角显示红点或角标文字；已选中时再次点击通知 TabCallback
 */
public class NaviUIButton extends RadioButton {

    /**
     * 已选中的按钮被再次点击
     */
    public interface TabCallback {
        void onReclick(NaviUIButton button);
    }

    private boolean redDotShown = false;
    private String badgeText = "";
    private TabCallback tabCallback;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NaviUIButton(Context context) {
        super(context);
        init();
    }

    public NaviUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NaviUIButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        dotPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 9 multiplied by density, so the badge text is 9 dp in size.
        textPaint.setTextSize(getResources().getDisplayMetrics().density * 9);
    }

    public boolean isRedDotShown() {
        return redDotShown;
    }

    public void toggleRedDot() {
        // This flips the flag rather than setting it, so callers read isRedDotShown to learn the
        // result.
        redDotShown = !redDotShown;
        invalidate();
    }

    public void setBadgeText(String text) {
        badgeText = text == null ? "" : text;
        invalidate();
    }

    public void setTabCallback(TabCallback callback) {
        this.tabCallback = callback;
    }

    @Override
    public boolean performClick() {
        boolean wasChecked = isChecked();
        boolean handled = super.performClick();
        // The checked state is read before the click, so the tap that first selects the tab is not
        // reported as a reclick.
        if (wasChecked && tabCallback != null) {
            tabCallback.onReclick(this);
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!redDotShown) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The centre sits 70% across and 8 dp down; for example, width 200 px at density 2 gives
        // (140, 16), with a dot radius of 8 px or a badge radius of 16 px.
        float cx = getWidth() * 0.7f;
        float cy = 8 * density;
        if (TextUtils.isEmpty(badgeText)) {
            canvas.drawCircle(cx, cy, 4 * density, dotPaint);
        } else {
            canvas.drawCircle(cx, cy, 8 * density, dotPaint);
            // Offsetting the baseline by half of ascent plus descent centres the glyphs vertically
            // on cy.
            canvas.drawText(badgeText, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
