/*
 * String resource ids for the pay pages, kept as static constants so pay code reads text through
 * one class; the private constructor blocks any instance. Several pairs differ only in naming
 * style yet point at separate resources, so changing the text of one leaves the other as it was.
 */
package org.velreren.android.video.pay;

/**
 * 支付页面的文字（资源 id）
 */
public final class PayString {

    private PayString() {
    }

    public static final int account_label = R.string.account_label;
    public static final int actual_price_title = R.string.actual_price_title;
    public static final int agreementTaiwanText = R.string.agreementTaiwanText;
    public static final int agreementText = R.string.agreementText;
    public static final int amount_label = R.string.amount_label;
    public static final int autoRenewAgreementTitle = R.string.autoRenewAgreementTitle;
    public static final int deadline_label = R.string.deadline_label;
    public static final int description_title = R.string.description_title;
    public static final int discount_count_unit = R.string.discount_count_unit;
    public static final int discount_title = R.string.discount_title;
    public static final int loading = R.string.loading;
    public static final int loading_message = R.string.loading_message;
    /**
     * loginFirst and login_required are separate strings; CrcLogTag.loginRequiredTip points at a
     * third one, video_ui_pay_login_required.
     */
    public static final int loginFirst = R.string.loginFirst;
    /**
     * loginNamePrefix, login_user_prefix and user_name_prefix are three distinct prefixes; each
     * screen uses the one it names.
     */
    public static final int loginNamePrefix = R.string.loginNamePrefix;
    public static final int login_required = R.string.login_required;
    public static final int login_user_prefix = R.string.login_user_prefix;
    public static final int membershipAgreementTitle = R.string.membershipAgreementTitle;
    public static final int morePayMethods = R.string.morePayMethods;
    public static final int no_discount = R.string.no_discount;
    public static final int orderInfoError = R.string.orderInfoError;
    public static final int order_error = R.string.order_error;
    public static final int order_load_failed = R.string.order_load_failed;
    public static final int order_price_title = R.string.order_price_title;
    public static final int original_price_title = R.string.original_price_title;
    public static final int payBySmsSubmit = R.string.payBySmsSubmit;
    /**
     * payMethodTitle and pay_method_title, like selectPayMethod and select_pay_method below, are
     * distinct resources in different naming styles.
     */
    public static final int payMethodTitle = R.string.payMethodTitle;
    public static final int payNow = R.string.payNow;
    public static final int pay_checking_message = R.string.pay_checking_message;
    public static final int pay_hint = R.string.pay_hint;
    public static final int pay_method_title = R.string.pay_method_title;
    public static final int period_title = R.string.period_title;
    public static final int period_unit = R.string.period_unit;
    public static final int price_label = R.string.price_label;
    /**
     * PriceFormatter.formatUnit reads this as the money text and adds "/" and a period from
     * PayUnitFormatter when the plan's unit is 1, 2 or 3.
     */
    public static final int price_unit = R.string.price_unit;
    public static final int product_name_label = R.string.product_name_label;
    public static final int remark_label = R.string.remark_label;
    public static final int retailer_list_title = R.string.retailer_list_title;
    public static final int selectPayMethod = R.string.selectPayMethod;
    public static final int select_pay_method = R.string.select_pay_method;
    public static final int service_name_label = R.string.service_name_label;
    public static final int submit_prefix = R.string.submit_prefix;
    public static final int user_name_prefix = R.string.user_name_prefix;
    public static final int vip_type_title = R.string.vip_type_title;
}
