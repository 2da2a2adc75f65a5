/*
 * Layout resource ids for the pay pages, kept as static constants so pay code inflates through one
 * class; the private constructor blocks any instance.
 */
package org.velreren.android.video.pay;

/**
 * 支付页面的布局（资源 id）
 */
public final class PayLayout {

    private PayLayout() {
    }

    /**
     * The camelCase constants do not share their resource's name: each maps to a layout with a
     * "pay_" prefix, for example agreementDefault to pay_agreement_default.
     */
    public static final int agreementDefault = R.layout.pay_agreement_default;
    public static final int agreementTaiwan = R.layout.pay_agreement_taiwan;
    public static final int custom_loading_dialog = R.layout.custom_loading_dialog;
    public static final int loading_dialog = R.layout.loading_dialog;
    public static final int online_retailer_pay_fragment = R.layout.online_retailer_pay_fragment;
    public static final int orderVipFragment = R.layout.pay_order_vip_fragment;
    public static final int order_info_row = R.layout.order_info_row;
    /**
     * These three map to "pay_pay_" layouts, which are separate from pay_method_header and
     * pay_method_item below.
     */
    public static final int payMethodFoldTitle = R.layout.pay_pay_method_fold_title;
    public static final int payMethodItem = R.layout.pay_pay_method_item;
    public static final int payMethodTitle = R.layout.pay_pay_method_title;
    public static final int pay_baifubao_fragment = R.layout.pay_baifubao_fragment;
    public static final int pay_discount_row = R.layout.pay_discount_row;
    public static final int pay_info_row = R.layout.pay_info_row;
    public static final int pay_login_user = R.layout.pay_login_user;
    public static final int pay_method_header = R.layout.pay_method_header;
    /**
     * pay_method_item and payMethodItem are two different layouts, so an adapter inflating one and
     * then looking up ids declared only in the other gets null views.
     */
    public static final int pay_method_item = R.layout.pay_method_item;
    public static final int pay_order_fragment = R.layout.pay_order_fragment;
    public static final int pay_order_summary = R.layout.pay_order_summary;
    public static final int pay_result_fragment = R.layout.pay_result_fragment;
    public static final int pay_result_header = R.layout.pay_result_header;
    public static final int retailer_item = R.layout.retailer_item;
    public static final int retailer_list_header = R.layout.retailer_list_header;
    public static final int user_name_row = R.layout.user_name_row;
}
