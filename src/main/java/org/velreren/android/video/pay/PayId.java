/*
 * View ids used by the pay page layouts, kept as static constants so fragments and adapters find
 * views through one class; the private constructor blocks any instance. Most constants carry the
 * id of the same name. Ids are plain ints from R.id, so two constants naming different R.id
 * entries never collide, while two constants naming the same entry are interchangeable.
 */
package org.velreren.android.video.pay;

/**
 * 支付页面的控件 id（资源 id）
 */
public final class PayId {

    private PayId() {
    }

    /**
     * Names in camelCase and in snake_case (for example payMethodLayout and pay_method_layout,
     * submitButton and submit_button) name different R.id entries, so findViewById with the wrong
     * one returns null in a layout that only declares the other.
     */
    public static final int add_pay_method = R.id.add_pay_method;
    public static final int agreementContainer = R.id.agreementContainer;
    public static final int agreementText = R.id.agreementText;
    public static final int aid_layout = R.id.aid_layout;
    public static final int autoRenewAgreement = R.id.autoRenewAgreement;
    public static final int autoRenewCheckBox = R.id.autoRenewCheckBox;
    public static final int autoRenewContainer = R.id.autoRenewContainer;
    public static final int autoRenewLine = R.id.autoRenewLine;
    public static final int auto_renew_check = R.id.auto_renew_check;
    public static final int auto_renew_layout = R.id.auto_renew_layout;
    public static final int content_layout = R.id.content_layout;
    /**
     * This is an R.id, while PayDrawable.custom_loading_progress with the same name is an
     * R.drawable; the two ints come from different resource types and cannot be swapped.
     */
    public static final int custom_loading_message = R.id.custom_loading_message;
    public static final int custom_loading_progress = R.id.custom_loading_progress;
    public static final int divider = R.id.divider;
    public static final int divider_line = R.id.divider_line;
    public static final int expCodeButton = R.id.expCodeButton;
    public static final int finish_button = R.id.finish_button;
    public static final int freeButton = R.id.freeButton;
    public static final int hint_layout = R.id.hint_layout;
    public static final int hint_text = R.id.hint_text;
    public static final int hongbao_apply = R.id.hongbao_apply;
    public static final int hongbao_cancel = R.id.hongbao_cancel;
    public static final int hongbao_layout = R.id.hongbao_layout;
    public static final int info_layout = R.id.info_layout;
    /**
     * The itemX ids and the item_x ids further down are distinct entries; an adapter row must use
     * the set its layout declares.
     */
    public static final int itemCheckFlag = R.id.itemCheckFlag;
    public static final int itemPromotion = R.id.itemPromotion;
    public static final int itemSubtitle = R.id.itemSubtitle;
    public static final int itemTitle = R.id.itemTitle;
    public static final int item_description = R.id.item_description;
    public static final int item_subtitle = R.id.item_subtitle;
    public static final int item_title = R.id.item_title;
    public static final int item_value = R.id.item_value;
    public static final int loading_layout = R.id.loading_layout;
    public static final int loading_message = R.id.loading_message;
    public static final int loginTips = R.id.loginTips;
    public static final int login_user_layout = R.id.login_user_layout;
    public static final int login_user_name = R.id.login_user_name;
    public static final int membershipAgreement = R.id.membershipAgreement;
    public static final int order_info_container = R.id.order_info_container;
    public static final int order_info_layout = R.id.order_info_layout;
    /**
     * payMethodDivider, payMethodIcon and payMethodLayout belong with the camelCase layouts,
     * pay_method_layout and pay_method_logo with the snake_case ones.
     */
    public static final int payMethodDivider = R.id.payMethodDivider;
    public static final int payMethodIcon = R.id.payMethodIcon;
    public static final int payMethodLayout = R.id.payMethodLayout;
    public static final int pay_method_layout = R.id.pay_method_layout;
    public static final int pay_method_logo = R.id.pay_method_logo;
    public static final int planGrid = R.id.planGrid;
    public static final int planHeaderLayout = R.id.planHeaderLayout;
    public static final int planHeaderTag = R.id.planHeaderTag;
    public static final int planHeaderText = R.id.planHeaderText;
    public static final int product_image = R.id.product_image;
    public static final int product_left_layout = R.id.product_left_layout;
    public static final int product_slide_image = R.id.product_slide_image;
    public static final int progress_view = R.id.progress_view;
    public static final int retailer_icon = R.id.retailer_icon;
    public static final int retailer_item_layout = R.id.retailer_item_layout;
    public static final int retailer_list_container = R.id.retailer_list_container;
    /**
     * row_divider, row_title and row_value hold the same ids as divider, item_title and
     * item_value, so code using either name finds the same view; renaming one R.id entry changes
     * both constants at once.
     */
    public static final int row_divider = R.id.divider;
    public static final int row_title = R.id.item_title;
    public static final int row_value = R.id.item_value;
    /**
     * submitButton, submit_button and txt_submit are three separate ids, so a layout must declare
     * the one the calling code looks up.
     */
    public static final int submitButton = R.id.submitButton;
    public static final int submit_button = R.id.submit_button;
    public static final int summary_layout = R.id.summary_layout;
    public static final int summary_period = R.id.summary_period;
    public static final int summary_promotion = R.id.summary_promotion;
    public static final int summary_title = R.id.summary_title;
    public static final int title_text = R.id.title_text;
    public static final int txt_submit = R.id.txt_submit;
    public static final int userHeader = R.id.userHeader;
    public static final int userName = R.id.userName;
    public static final int user_name_container = R.id.user_name_container;
    public static final int user_name_text = R.id.user_name_text;
    public static final int web_view = R.id.web_view;
}
