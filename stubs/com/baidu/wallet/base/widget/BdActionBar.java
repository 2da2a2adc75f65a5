// Stand-in for the wallet SDK's title bar (com.baidu.wallet.base.widget): not the SDK; a row built in code
// with a back zone (image and text), the title and a right zone (image and text).
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BdActionBar extends LinearLayout {
    protected final LinearLayout leftZone;
    protected final ImageView leftImage;
    protected final TextView leftText;
    protected final TextView titleText;
    protected final LinearLayout rightZone;
    protected final ImageView rightImage;
    protected final TextView rightText;
    protected final View bottomSeparator;

    public BdActionBar(Context context) {
        this(context, null);
    }

    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        leftZone = new LinearLayout(context);
        leftZone.setGravity(Gravity.CENTER_VERTICAL);
        leftImage = new ImageView(context);
        leftText = new TextView(context);
        leftZone.addView(leftImage);
        leftZone.addView(leftText);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        rightZone = new LinearLayout(context);
        rightZone.setGravity(Gravity.CENTER_VERTICAL);
        rightImage = new ImageView(context);
        rightImage.setVisibility(GONE);
        rightText = new TextView(context);
        rightZone.addView(rightImage);
        rightZone.addView(rightText);
        row.addView(leftZone);
        row.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(rightZone);
        addView(row);
        bottomSeparator = new View(context);
        bottomSeparator.setBackgroundColor(0xffdddddd);
        addView(bottomSeparator, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitle(int resId) {
        if (resId != 0) {
            titleText.setText(resId);
        }
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitlebgColor(int color) {
        setBackgroundColor(color);
    }

    public void setBottomSeperatorvisible(boolean visible) {
        bottomSeparator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setbackBg(Drawable drawable) {
        leftZone.setBackgroundDrawable(drawable);
    }

    public void setLeftZoneImageSrc(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
    }

    public void setLeftZoneOnClickListener(OnClickListener listener) {
        leftZone.setOnClickListener(listener);
    }

    public void setLeftImgZone2NotifyText(CharSequence text, float sizeSp) {
        leftText.setText(text);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setLeftImgZone2NotifyTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setRightImgZone2NotifyText(CharSequence text) {
        rightText.setText(text);
    }

    public void setRightImgZone2NotifyTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightImgZone2Visibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setRightImgZone2Enable(boolean enabled) {
        rightZone.setEnabled(enabled);
        rightImage.setEnabled(enabled);
    }

    public void setRightImgZone2Src(int resId) {
        if (resId != 0) {
            rightImage.setImageResource(resId);
        }
    }

    public void setRightImgZone2OnClickListener(OnClickListener listener) {
        rightZone.setOnClickListener(listener);
    }

    public View getRightZoneView() {
        return rightZone;
    }
}
