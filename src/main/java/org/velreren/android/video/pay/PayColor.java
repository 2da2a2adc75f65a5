/*
 * Color resource ids for the pay pages, kept as static constants so pay code reads them through
 * one class; the private constructor blocks any instance.
 */
package org.velreren.android.video.pay;

/**
 * 支付页面的颜色（资源 id）
 */
public final class PayColor {

    private PayColor() {
    }

    public static final int highlight_text = R.color.highlight_text;
    public static final int hint_link_color = R.color.hint_link_color;
    public static final int hint_text_color = R.color.hint_text_color;
    public static final int payMethodBackground = R.color.payMethodBackground;
    public static final int price_highlight = R.color.price_highlight;
    public static final int price_text = R.color.price_text;
}
