/*
 * Collects the statistics event ids as static String fields, grouped by feature under divider
 * comments, and nothing here runs or computes. The class is final and its one constructor is
 * private, so it serves only as a namespace. The string values, not the field names, are the ids.
 * Names and values often differ in spelling, case or wording, so trace an event by its value.
 * Values mix camelCase and snake_case, and some begin with '@' or '#'; those marks are part of
 * each id, so changing one changes the string callers pass on.
 */
package com.baidu.wallet.base.stastics;

/**
 * 重要事件事件号统一用这个类维护
 */
public final class StatServiceEvent {

    /**
     * 安全盾激活或下载
     */
    public static final String SECURITY_PROTECTION_LAUNCH = "securityProtectionLaunch";

    /**
     * 安全盾下载
     */
    public static final String SECURITY_PROTECTION_DOWNLOAD = "securityProtectionDownload";

    /**
     * 安全盾升级
     */
    public static final String SECURITY_PROTECTION_UPGRADE = "securityProtectionUpgrade";

    /**
     * 安全盾弹框
     */
    public static final String SECURITY_PROTECTION_PROMPT = "securityProtectionPrompt";

    /**
     * The two timing ids begin with '@' while TIME_ALL_PAY below has none, so the three do not
     * form one prefixed family when values are matched.
     */
    public static final String TIME_SMS = "@timeSms";

    public static final String TIME_PAY = "@timePay";

    public static final String TIME_ALL_PAY = "timeAllPay";


    /**
     * 识别短信
     */
    public static final String RECOGNIZE_SMS = "recognizeSms";

    /**
     * 放弃支付
     */
    public static final String ABANDON_PAY = "abandonPay";

    /**
     * 开始支付
     * */
    public static final String PAY_START = "paystart";

    /**
     * 自动填充手机号失败
     */
    public static final String AUTO_FILL_PHONE_FAIED = "autofillphoneFaied";

    /**
     * 点击忘记密码入口
     */
    public static final String FORGET_PWD = "forgetPWD";
    public static final String FIND_PWD = "findPWD";

    /**
     * CREATE_ORDER carries '@' but CREATE_ORDER_ERROR does not, so the error id is its own literal
     * and not the base id with a suffix.
     */
    public static final String CREATE_ORDER = "@createOrder";
    /**
     * 收银台初始化调createOrder接口失败
     */
    public static final String CREATE_ORDER_ERROR = "createOrderError";

    /**
     * 主动绑卡
     */
    public static final String ACTIVE_BIND = "@activeBinkCard";

    /**
     * 绑卡支付成功
     */
    public static final String BIND_PAY_SUCCESS = "bindPaySuccess";

    /**
     * 快捷支付
     */
    public static final String EASY_PAY = "@easypay";
    /**
     * 一键支付失败
     */
    public static final String ONE_KEY_PAY_FAIL = "onekeyPayFail";
    /**
     * The one-key values use the stem "onekey" in lower case while the field names read ONE_KEY,
     * so a case-sensitive search for "oneKey" misses these and finds MEET_ONE_KEY_PAY instead.
     */
    public static final String ONE_KEY_PAY_FAIL_DETAIL = "onekeyPayFailDetail";
    public static final String ONE_KEY_PAY_SUCCESS = "onekeyPaySuccess";
    /**
     * Accept outcomes for bind-card and one-key payment each get a separate success id and fail
     * id, covering this line and the next three.
     */
    public static final String BIND_PAY_ACCEPT_SUCCESS = "bindPayAcceptSuccess";
    public static final String ONE_KEY_PAY_ACCEPT_SUCCESS = "onekeyPayAcceptSuccess";
    public static final String ONE_KEY_PAY_ACCEPT_FAIL = "onekeyPayAcceptFail";
    public static final String BIND_PAY_ACCEPT_FAIL = "bindPayAcceptFail";
    public static final String ERROR_DEFAULT_PAYTYPE = "errorDefaultPaytype";
    /**
     * This value is the camelCase "meetOneKeyPay", not the lower-case "onekey" stem used just
     * above.
     */
    public static final String MEET_ONE_KEY_PAY = "meetOneKeyPay";
    /**
     * 一键支付点击新卡
     */
    public static final String ONE_KEY_CLICK_NEWCARD = "onekeyClickNewcard";
    /**
     * 点击代金券
     */
    public static final String CLICK_COUPON = "clickCoupon";
    /**
     * This value uses snake_case, while CANNOT_DISCOUNT_CONTINUE in the cash-desk group is
     * "cannotDiscountContinue", and neither is built from the other.
     */
    public static final String CANNOT_DISCOUNT = "cannot_discount";
    /**
     * 从支付方式界面返回
     */
    public static final String RETURN_FROM_SELECTPAYWAY = "returnFromSelectPayWay";
    /**
     * Both this value and the return id above end in "FromSelectPayWay" and differ only in their
     * opening words.
     */
    public static final String COMPLETE_PAY_FROM_SELECTPAYWAY = "completePayFromSelectPayWay";
    /**
     * 修改密码成功
     */
    public static final String MODIFY_PWD_SUCCESSFULLY = "modifyPwdSuc";
    /**
     * Shares the "modifyPwd" stem with the success id above, whose value is cut to "modifyPwdSuc".
     */
    public static final String MODIFY_PWD_LAYOUT_CLICK = "modifyPwdLayoutClick";
    /**
     * 老用户设置免密
     */
    public static final String PWDPAYACTIVITY_PASSFREE = "oldCustomerSetPassFree";

    /**
     * 新用户修改免密设置
     */
    public static final String PWDSETANDCONFIRMACTIVITY_PASSFREE = "newCustomerChangePassFree";

    /**
     * Its value starts with "passfree" in lower case while the two ids above end in "PassFree", so
     * a case-sensitive search on one spelling finds only some of the three.
     */
    public static final String PASSWORDFREEACTIVITY_PASSFREE = "passfreeSaveSetting";

    public static final String REGET_PWD_SUCCESSFULLY = "reGetPwdSuc";
    /**
     * 绑卡支付失败
     */
    public static final String BIND_PAY_FAIL = "bindPayFail";
    /**
     * 选择其他支付方式
     */
    public static final String SELECT_OTHER_PAYTYPE = "selectOtherPayType";
    /**
     * 点击支付方式
     */
    public static final String CLICK_PAY_TYPE = "clickPayType";
    /**
     * 点击支持银行卡
     */
    public static final String CLICK_SUPPORT_CARD = "clickSupportCard";
    /**
     * scheme支付入口
     */
    public static final String SCHEME_PAY_ENTER = "schemePayEnter";

    /**
     * 成功
     */
    public static final String COMMON_SUCCESS = "0";
    /**
     * 失败
     */
    public static final String COMMON_FAILURE = "failure";

    /**
     * ----------------------------新绑卡流程 event start-------------------------
     */
    public static final String INIT = "init";
    /**
     * 卡校验
     */
    public static final String CARD_CHECK = "@cardCheck";
    /**
     * 绑卡
     */
    public static final String BIND_CARD = "@bindCard";
    /**
     * 点击发送短信按钮
     */
    public static final String SMS_SEND_SMS_CLICK = "getSmsCode";
    /**
     * 第一步点击下一步
     */
    public static final String NEXT_FIRST = "firstNext";
    /**
     * 第二步点击下一步
     */
    public static final String NEXT_SECOND = "secondNext";
    /**
     * Both credit variants put the digit at the end, "secondCreditNext1" and "secondCreditNext2",
     * and neither begins with the plain "secondNext" of NEXT_SECOND.
     */
    public static final String NEXT_SECOND_CREDIT1 = "secondCreditNext1";
    public static final String NEXT_SECOND_CREDIT2 = "secondCreditNext2";
    /**
     * 第三步点击下一步
     */
    public static final String NEXT_THIRD = "thirdNext";
    /**
     * ----------------------------新绑卡流程 event end-------------------------
     */

    /**
     * ----------------------------旧绑卡流程 event start-------------------------
     */
    /**
     * 找回密码
     */
    public static final String FIND_PASSWORD = "@findPassword";
    public static final String FIND_PASSWORD_FROM_OLD_CARD_RESET_PWD_SENDASMS = "@findPwdSendSMS";
    public static final String FIND_PASSWORD_FROM_OLD_CARD_RESET_PWD_CHECKSMS = "@findPwdCheckSMS";
    public static final String FIND_PASSWORD_FROM_OLD_CARD_RESET_PWD = "@findPwdResetPWD";
    /**
     * 查询卡bin
     */
    public static final String CARD_BIN = "@queryCardBin";

    /**
     * 验证短信
     */
    public static final String VERIFY_SMS = "@verifySms";

    /**
     * 点击发送短信
     */
    public static final String GET_SMS_CODE = "callCardCheck";
    /**
     * 密码相关
     */
    public static final String CHECK_PASSWORD = "@checkPassword";
    public static final String CREATE_PASSWORD = "@createPassword";
    public static final String MODIFY_PASSWORD = "@modifyPassword";
    public static final String VERFY_SMS_FAIL = "verifySmsFail";
    public static final String VERIFY_SMS_SUCCESS = "verifySmsSuccess";
    /**
     * The four ids from here through CREDIT_PAY all begin with '@'.
     */
    public static final String COMPLETE_CARD = "@completeCard";
    public static final String CALCU_COUPON = "@calcuCoupon";
    public static final String BALANCE_PAY = "@balancePay";
    public static final String CREDIT_PAY = "@creditPay";

    /**
     * ----------------------------旧绑卡流程 event end-------------------------
     */
    public static final String GET_CARD_INFO = "@getCardInfo";
    public static final String GET_WALLET_OUTER_INTERFACE = "@getWalletOuterInterface";
    /**
     * 短信长度与格式
     */
    public static final String SMS_LENTH = "smsLength";
    public static final String SMS_STYLE = "smsStyle";
    /**
     * The two Null ids add "Null" to the end of the value they pair with, giving "smsLengthNull"
     * and "smsStyleNull".
     */
    public static final String NULL_SMS_LENTH = "smsLengthNull";
    public static final String NULL_SMS_STYLE = "smsStyleNull";

    /**
     * ----------------------------收银台  event start-------------------------
     */
    public static final String QUIT_CASHDESK = "quitCashDesk";
    /**
     * 新首页服务
     */
    public static final String SERVICE_EVENTID = "newHomePageService";
    /**
     * The ad ids differ in stem: the click value is "newHomeAdClick" without "Page", while the
     * close value is "newHomePageAdClose".
     */
    public static final String SERVICE_EVENTID_AD_CLICK = "newHomeAdClick";
    public static final String SERVICE_EVENTID_AD_CLOSE = "newHomePageAdClose";
    /**
     * Although these fields start with PAYCODE, their values belong to the "newHomePage" family of
     * the service id.
     */
    public static final String PAYCODE_EVENTID_SCANNER = "newHomePageQRCode";
    public static final String PAYCODE_EVENTID_SCANCODE = "newHomePageBScanC";
    public static final String ACCESS_WALLET_ENTRY_EVENT = "accessWalletEntryEvent";
    public static final String PHONE_CHARGE_LIMIT = "phoneChargeLimit";
    public static final String DISCOUNT_TO_PAY_CLICK = "discountToPayClick";
    public static final String CLICK_SELECT_NEW_DISCOUNT = "clickSelectNewDiscount";
    public static final String CANNOT_DISCOUNT_CONTINUE = "cannotDiscountContinue";
    /**
     * Both paybase values end in "ErrorContent", and the card one reads "Update" in its value
     * where the field name has UPDATA.
     */
    public static final String PAYBASE_CARD_UPDATA_ERRORCONTENT = "paybaseCardUpdateErrorContent";
    public static final String PAYBASE_CANNOT_COUPON_ERRORCONTENT = "paybaseCannotCouponErrorContent";
    public static final String RESULT_CLICK_BTN = "resultClickBtn";
    /**
     * 添加新银行卡
     */
    public static final String ADD_NEW_BANK_CARD = "addNewBankCard";
    /**
     * TRIGGLESMSPAY and TRIGGLESMSVERIFY map to "triggleSmsPay" and "triggleSmsVerify", keeping
     * the same stem in their values.
     */
    public static final String TRIGGLESMSPAY = "triggleSmsPay";
    public static final String TRIGGLESMSVERIFY = "triggleSmsVerify";
    public static final String QUERY_PAY_RESULT_FAIL = "queryPayResultFail";
    /**
     * This value is snake_case, while its follow-on UPDATE_CARDINFO_CONTINUE is the camelCase
     * "updateCardinfoContinue".
     */
    public static final String UPDATE_CARDINFO = "update_cardinfo";
    public static final String UPDATE_CARDINFO_CONTINUE = "updateCardinfoContinue";
    /**
     * 优惠详情按钮点击
     */
    public static final String COUPON_DETAIL_BUTTON_CLICK = "couponDetailButtonClick";
    /**
     * 绑卡支付
     */
    public static final String BIND_CARD_TO_PAY = "bindCardToPay";
    /**
     * 解绑银行卡
     */
    public static final String UNBIND_BANK_CARD = "unbindBankCard";
    /**
     * 绑卡后点击支付
     */
    public static final String BIND_CLICK_PAY = "bindclickPay";
    public static final String BIND_RESULT_CLICK_BUTTON = "bindResultClickButton";
    public static final String BIND_PAY_FAIL_DETAIL = "bindPayFailDetail";
    /**
     * The five transfer page ids share the "enterTransfer" stem and the "Page" ending.
     */
    public static final String ENTER_TRANSFER_HOMEPAGE = "enterTransferHomePage";
    public static final String ENTER_TRANSFER_ACCOUNT_PAGE = "enterTransferAccountPage";
    public static final String ENTER_TRANSFER_ACCOUNT_CONFIRM_PAGE = "enterTransferAccountConfirmPage";
    public static final String ENTER_TRANSFER_BANKCARD_PAGE = "enterTransferBankCardPage";
    public static final String ENTER_TRANSFER_BANKCARD_CONFIRM_PAGE = "enterTransferBankCardConfirmPage";
    /**
     * The field-input ids from here through CLICK_INPUT_VCODE share the "clickInput" stem, and
     * CLICK_INPUT_DATA maps to "clickInputDate".
     */
    public static final String CLICK_INPUT_TRUE_NAME = "clickInputTrueName";
    public static final String CLICK_INPUT_ID_CARD = "clickInputIdCard";
    public static final String CLICK_INPUT_CARD_NO = "clickInputCardNo";
    public static final String CLICK_INPUT_DATA = "clickInputDate";
    public static final String CLICK_INPUT_CVV2 = "clickInputCvv2";
    public static final String CLICK_INPUT_MOBILE_NO = "clickInputMobileNo";
    public static final String CLICK_INPUT_VCODE = "clickInputVcode";
    public static final String CLICK_VCODE_TIP = "clickVcodeTip";

    /**
     * The help ids share "clickHelp"; CVV is upper case in "clickHelpCVV" but "Cvv2" in
     * "clickInputCvv2".
     */
    public static final String CLICK_HELP_NAME = "clickHelpName";
    public static final String CLICK_HELP_CVV = "clickHelpCVV";
    public static final String CLICK_HELP_DATE = "clickHelpDate";
    public static final String CLICK_HELP_PHONE = "clickHelpPhone";

    public static final String CLICKCOMPLETEVCODE = "clickCompleteVcode";
    public static final String CLICK_PAY_PWD = "clickPayPwd";
    public static final String CLICK_CONFIRM_PWD = "clickConfirmPwd";
    public static final String CLICK_SET_PWD = "clickSetPwd";
    /**
     * The value swaps the word order of the field name: CHECK_CLICK_PWD maps to "clickCheckPwd".
     */
    public static final String CHECK_CLICK_PWD = "clickCheckPwd";

    /**
     * The transfer confirm, detail and home ids use snake_case starting with "transfer_", unlike
     * the camelCase page ids just above.
     */
    public static final String EVENT_TRANSFER_CONFIRM_CLICK_CONTACT_LIST = "transfer_confirm_click_contact_list";
    public static final String EVENT_TRANSFER_CONFIRM_CLICK_CONFIRM_BUTTON = "transfer_confirm_click_confirm_button";
    public static final String EVENT_TRANSFER_DETAIL_CLICK_CONTACT_LIST = "transfer_detail_click_contact_list";
    public static final String EVENT_TRANSFER_DETAIL_CHOOSE_CARD_NAME = "transfer_detail_choose_card_name";
    public static final String EVENT_TRANSFER_DETAIL_CLICK_CARD_HISTORY = "transfer_detail_click_card_history";
    public static final String EVENT_TRANSFER_DETAIL_CLICK_CONFIRM = "transfer_detail_click_confirm";
    public static final String EVENT_TRANSFER_DETAIL_CLICK_MONEY_INFO = "transfer_detail_click_money_info";
    public static final String EVENT_TRANSFER_HOME_CLICK_TYPE = "transfer_home_click_type";

    /**
     * The VALUE_ strings share the snake_case stem "click_transfer_", and the last three all end
     * in "from_history".
     */
    public static final String VALUE_CLICK_TRANSFER_TO_ACCOUNT = "click_transfer_to_account";
    public static final String VALUE_CLICK_TRANSFER_TO_CARD = "click_transfer_to_card";
    public static final String VALUE_CLICK_TRANSFER_TO_PHONE = "click_transfer_to_phone";
    public static final String VALUE_CLICK_TRANSFER_TO_ACCOUNT_FROM_HISTORY = "click_transfer_to_account_from_history";
    public static final String VALUE_CLICK_TRANSFER_TO_CARD_FROM_HISTORY = "click_transfer_to_card_from_history";
    public static final String VALUE_CLICK_TRANSFER_FROM_HISTORY = "click_transfer_from_history";
    /**
     * The two transfer-record ids return to camelCase with the "transRecord" stem.
     */
    public static final String TRANS_RECORD_LIMIT = "transRecordLimit";
    public static final String TRANS_RECORD_CONFIRM_PAY = "transRecordConfirmPay";

    /**
     * ----------------------------旧首页event start-------------------------
     */
    public static final String OLDHOME_CLICK_EVENTID = "oldHomePageClickItem";
    /**
     * ----------------------------旧首页event end-------------------------
     */

    /**
     * -----------------------------活动入口统计------------------------
     */
    /**
     * 首页活动入口
     */
    public static final String ASSET_EVRNTID_WALLET_SCORE = "newHomeClickPoints";
    /**
     * These asset ids share "newHomeClick", but the endings do not follow the field names: MY_BANK
     * maps to "newHomeClickCards" and RECORD to "newHomeClickTradeList".
     */
    public static final String ASSET_EVRNTID_WALLET_CASHBACK = "newHomeClickCashBack";
    public static final String ASSET_EVRNTID_COUPON = "newHomeClickCoupon";
    public static final String ASSET_EVRNTID_BALANCE = "newHomeClickBalance";
    public static final String ASSET_EVRNTID_MY_BANK = "newHomeClickCards";
    public static final String ASSET_EVRNTID_RECORD = "newHomeClickTradeList";
    /**
     * The VIP ids share the stem "newHome3Click", with a digit that the asset ids above lack.
     */
    public static final String WALLET_HOME_VIP_EVRNTID_LOGIN = "newHome3ClickLogin";
    public static final String WALLET_HOME_VIP_EVRNTID_CASHBACK = "newHome3ClickCashBack";
    public static final String WALLET_HOME_VIP_EVRNTID_TITLE_INFO3 = "newHome3ClickTitle";


    /**
     * From here through ENVENT_QUERY_PAYCODE_RET_PUSH the fields are static but not final. They
     * are not compile-time constants, so other classes read the current value at run time, any
     * code can assign them, and they cannot serve as switch case labels.
     */
    public static String LBS_ALIPAY = "lbsAliPayRet";
    /**
     * This id lacks the "lbs" start of its neighbours, and the four values around it all end in
     * "PayRet".
     */
    public static String RECEIVE_ALIPAY_SMS = "receiveAlipaySms";
    public static String LBS_BAIDU_PAY = "lbsBaiduPayRet";
    public static String LBS_UINON_PAY = "lbsUinonPayRet";
    public static String LBS_FAST_PAY = "lbsFastPayRet";

    /**
     * lbs更多支付渠道
     */
    public static String LBS_MORE_CHANNELS = "lbsMoreChannels";

    public static String LBS_WXPAY = "lbsWXPayRet";
    /**
     * The value "lbsPay" is a prefix of "lbsPayAmount" below, so a prefix or contains match on it
     * would also catch that id.
     */
    public static String LBS_PAY = "lbsPay";

    /**
     * lbs支付金额
     */
    public static String LBS_PAY_AMOUNT = "lbsPayAmount";

    public static String LBS_IPAY_PAY = "lbsIpayPayRet";
    public static String LBS_KEY_BACK = "lbsKeyBack";
    public static String LBS_TITLE_BACK = "lbsTitleBack";
    /**
     * LBS_PREPAY_RESULET maps to "lbsPrepayResult".
     */
    public static String LBS_PREPAY_RESULET = "lbsPrepayResult";
    /**
     * The two API ids carry '@', unlike the rest of the lbs group.
     */
    public static String LBS_API_GET_CASHIER = "@lbsApiGetCashier";
    public static String LBS_API_GET_PAY = "@lbsApiGetPay";

    /**
     * lbs点击支付
     */
    public static String LBS_DO_PAY_CLICK = "lbsDoPayClick";

    /**
     * The pay-code ids mix marks: the two SMS ids start with '@' followed by snake_case, while the
     * query and refresh ids below start with '#' or with no mark.
     */
    public static String ENVENT_RECV_SMS_SENDSMS = "@event_recv_sms_sendsms";
    public static String ENVENT_RECV_SMS_CHECKSMS = "@event_recv_sms_checksms";
    public static String ENVENT_QUERY_PAYCODE_RESULT_RPT = "#queryPayCodeResultRepeat";
    public static String ENTER_SHOWCODE_ACTIVITY = "#enterPayCode";
    /**
     * Of the three refresh ids, only REFRESH_PAYCODE_BY_TIMER carries '#'.
     */
    public static String REFRESH_PAYCODE_BY_USER = "updateCodeByUser";
    public static String REFRESH_PAYCODE_BY_TIMER = "#updateCodeByTimer";
    public static String REFRESH_PAYCODE_BY_CHANGE_CARD = "updateCodeByChangeCard";
    public static String CLICK_SCAN_CODE_USER_HELP = "clickScanCodeUserHelp";
    public static String HANDLE_QUERY_PAYCODE_RESULT = "#handleQueryPayCodeResult";
    public static String RESPONSE_OF_QUERY_PAYCODE_RESULT = "#responseFromQueryPayCodeResult";
    public static String ENVENT_QUERY_PAYCODE_RET_PUSH = "#queryPayCodeResultPush";

    /**
     * These click ids reuse the lower-case "onekey" stem, and ONE_KEY_CLICK_PAY ends in a
     * lower-case "pay" as "onekeyClickpay".
     */
    public static final String ONE_KEY_CLICK_CREDIT = "onekeyClickCredit";
    public static final String ONE_KEY_CLICK_BALANCE = "onekeyClickBalance";
    public static final String ONE_KEY_CLICK_SCORE = "onekeyClickScore";
    public static final String ONE_KEY_CLICK_CONTINUE = "onekeyClickContinue";
    public static final String ONE_KEY_CLICK_PAY = "onekeyClickpay";
    /**
     * FRAMEWORK_EXEBEAN_EXCEPTION maps to "exeBeanException", without the FRAMEWORK part.
     */
    public static final String FRAMEWORK_EXEBEAN_EXCEPTION = "exeBeanException";


    /**
     * The only constructor is private, so no instance can be made from outside and the fields are
     * reached through the class.
     */
    private StatServiceEvent() {
    }

}
