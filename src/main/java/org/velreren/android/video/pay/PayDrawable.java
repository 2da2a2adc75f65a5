/*
 * Drawable resource ids for the pay pages, kept as static constants; the private constructor
 * blocks any instance.
 */
package org.velreren.android.video.pay;

/**
 * 支付页面的图片（资源 id）
 */
public final class PayDrawable {

    private PayDrawable() {
    }

    public static final int custom_loading_progress = R.drawable.custom_loading_progress;
    public static final int default_product_image = R.drawable.default_product_image;
    public static final int logo_pay_type_48 = R.drawable.logo_pay_type_48;
    public static final int logo_pay_type_49 = R.drawable.logo_pay_type_49;
    public static final int logo_pay_type_55 = R.drawable.logo_pay_type_55;
    /**
     * Each camelCase constant points at a resource with a "pay_pay_" prefix, so these ids differ
     * from the snake_case constants further down even where the meaning looks the same.
     */
    public static final int payIconAli = R.drawable.pay_pay_icon_ali;
    public static final int payIconBaidu = R.drawable.pay_pay_icon_baidu;
    public static final int payIconCard = R.drawable.pay_pay_icon_card;
    public static final int payIconPhone = R.drawable.pay_pay_icon_phone;
    public static final int payIconWechat = R.drawable.pay_pay_icon_wechat;
    public static final int payMethodChecked = R.drawable.pay_pay_method_checked;
    public static final int payMethodUnchecked = R.drawable.pay_pay_method_unchecked;
    /**
     * These point at pay_method_checked and pay_method_unchecked, which are separate resources
     * from payMethodChecked and payMethodUnchecked above; pick the one that matches the layout
     * being filled.
     */
    public static final int pay_method_checked = R.drawable.pay_method_checked;
    public static final int pay_method_unchecked = R.drawable.pay_method_unchecked;
    public static final int radio_checked = R.drawable.radio_checked;
    public static final int radio_unchecked = R.drawable.radio_unchecked;
    /**
     * Each numeric suffix is its own resource, matching the logo_pay_type_ constants of the same
     * suffix by name only; nothing here ties the two sets together.
     */
    public static final int retailer_icon_48 = R.drawable.retailer_icon_48;
    public static final int retailer_icon_49 = R.drawable.retailer_icon_49;
    public static final int retailer_icon_55 = R.drawable.retailer_icon_55;
}
