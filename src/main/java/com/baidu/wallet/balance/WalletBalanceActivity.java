/*
 * Shows the wallet account balance screen: the available balance, a frozen amount, a one-time
 * receive tip, and entries for charging, withdrawing and viewing history. While logged in,
 * refreshLoginState shows a loading dialog and sends a user-info bean request of type 6. The
 * result comes back through handleResponse, which converts and stores the amounts, updates the
 * views through refreshBalanceViews and persists the last receive time, or through handleFailure.
 * Clicks are routed in onClick. Withdrawals are gated on bound cards and a mobile password, using
 * prompt dialogs that onPrepareDialog fills from mDialogMsg. Child screens, login and password
 * changes each end by calling refreshLoginState again.
 */
package com.baidu.wallet.balance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.balance.store.ReceiveTimeStore;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.base.widget.PromptTipDialog;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.CheckUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.NetworkUtils;
import com.baidu.wallet.core.utils.PassUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;
import com.baidu.wallet.home.store.HomeRecordStore;
import com.baidu.wallet.paysdk.PrivacyProtectionCheck;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.paysdk.beans.PayBeanFactory;
import com.baidu.wallet.paysdk.beans.UserInfoBean;
import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.paysdk.storage.PayDataCache;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 百度钱包余额页面（账户余额）
 */
public class WalletBalanceActivity extends PluginBeanActivity implements View.OnClickListener,
    BaiduPay.IBindCardCallback {
    /**
     * Request code for the charge screen. onActivityResult ignores the request code and refreshes
     * on any RESULT_OK, so this value and REQUEST_WITHDRAWBALANCE only tag the launches.
     */
    public static final int REQUEST_BALANCE_CHARGE = 101;

    public static final int REQUEST_WITHDRAWBALANCE = 102;

    // 余额优先使用
    public static final String BALANCE_FIRST = "1";
    // 银行卡优先使用
    public static final String BANKCARD_FIRST = "2";

    public static final String BALANCE_TIP = "balanceatip";

    /**
     * Read from the saved-instance bundle in onCreate. onSaveInstanceState always writes true, so
     * it is true whenever the activity is recreated from saved state.
     */
    private boolean isActivityInBackground;

    private TextView balanceText;

    private TextView virtualAccountText;

    private ImageView virtualAccountInfoImage;

    /**
     * Filled only when the response carries an easypay bind-card array. While it is null or empty,
     * tapping withdraw shows the no-card dialog instead of opening the withdraw screen.
     */
    private List bindCards;

    /**
     * Yuan string produced by StringUtils.fen2Yuan from the account's can_amount. It is written to
     * balanceText as is.
     */
    private String balanceAmount;

    /**
     * Yuan string of the account's virtual_amount. refreshBalanceViews parses it with BigDecimal,
     * and the 65535 dialog formats it into its title.
     */
    private String virtualAmount;

    private View chargeItem;

    private View withdrawItem;

    private View historyItem;

    private DirectPayContentResponse payContent;

    private LinearLayout unloginLayout;

    private Button loginButton;

    private ScrollView contentScrollView;

    private TextView unloginTipText;

    private View topBannerLayout;

    private ImageButton topBannerClose;

    TextView chargeTipText;

    /**
     * The receive-tip creation time last shown to this user. refreshBalanceViews sets it, and
     * handleResponse then writes it to preferences under "recv_time_" plus loginName.
     */
    private String receiveTime;
    private String loginName;

    /**
     * Preference file that holds one "recv_time_<loginName>" entry per user, so each account's
     * receive tip is tracked separately.
     */
    public static final String SHARED_PREFERENCE_NAME = "shared_data";

    private LinearLayout setPwdLayout;

    private TextView setPwdTipsText;

    private NetImageView tagImage;

    /**
     * Must run after setContentView and before refreshLoginState, because the refresh and the
     * click handling use the views looked up here.
     */
    private void initViews() {
        contentScrollView = (ScrollView) findViewById(ResUtils.id(mAct, "content"));
        unloginLayout = (LinearLayout) findViewById(ResUtils.id(mAct, "bd_wallet_unlogin_layout"));
        loginButton = (Button) findViewById(ResUtils.id(mAct, "bd_wallet_balance_loginbtn"));
        unloginTipText = (TextView) findViewById(ResUtils.id(mAct, "bd_wallet_empty_view_tip"));
        unloginTipText.setText(ResUtils.getString(mAct, "bd_wallet_unlogin_tip"));

        chargeItem = findViewById(ResUtils.id(mAct, "bd_wallet_balance_pay_item_layout"));
        chargeItem.setOnClickListener(this);
        balanceText = (TextView) findViewById(ResUtils.id(mAct, "bd_wallet_balance"));
        chargeTipText = (TextView) findViewById(ResUtils.id(mAct, "wallet_balance_charge_tip"));
        virtualAccountText = (TextView) findViewById(ResUtils.id(mAct,
            "bd_wallet_balance_virtual_account"));
        virtualAccountInfoImage = (ImageView) findViewById(ResUtils.id(mAct,
            "bd_wallet_balance_info_img"));
        virtualAccountInfoImage.setOnClickListener(this);
        withdrawItem = findViewById(ResUtils.id(mAct,
            "bd_wallet_fetchcash_to_bankcard_item_layout"));
        withdrawItem.setOnClickListener(this);
        historyItem = findViewById(ResUtils.id(mAct, "bd_wallet_balance_history"));
        historyItem.setOnClickListener(this);
        topBannerLayout = findViewById(ResUtils.id(mAct, "wallet_pay_pp_top_banner_ll"));
        topBannerClose = (ImageButton) findViewById(ResUtils.id(mAct, "wallet_pay_pp_top_banner_ib"));
        topBannerClose.setOnClickListener(this);
        tagImage = (NetImageView) findViewById(ResUtils.id(mAct, "bd_wallet_balance_tag_image"));
        if (null != tagImage) {
            tagImage.setVisibility(View.GONE);
        }

        setPwdLayout = (LinearLayout) findViewById(ResUtils.id(mAct, "set_pwd_layout"));
        setPwdTipsText = (TextView) findViewById(ResUtils.id(mAct, "set_pwd_tips"));
        SpannableString spanString = new SpannableString(
            ResUtils.getString(mAct, "wallet_base_set_pwd_tips"));
        // Colours the last four characters of the set-password tip and makes them clickable. The
        // tip string must have at least four characters, or the span start becomes negative.
        spanString.setSpan(
            new ForegroundColorSpan(ResUtils.getColor(mAct, "ebpay_text_link_nomal")),
            spanString.length() - 4, spanString.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new SetPwdTipsSpan(this), spanString.length() - 4, spanString.length(),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setPwdTipsText.setClickable(true);
        // Without LinkMovementMethod, taps on the TextView would not reach the clickable span.
        setPwdTipsText.setMovementMethod(LinkMovementMethod.getInstance());
        setPwdTipsText.setText(spanString);
    }

    /**
     * 刷新登录状态
     */
    final void refreshLoginState() {
        // Logged in: show the content and request user info. Logged out: show the login prompt
        // only, and send no request.
        if (BaiduWallet.getInstance().isLogin()) {
            contentScrollView.setVisibility(View.VISIBLE);
            unloginLayout.setVisibility(View.GONE);

            if (BaiduWallet.getInstance().isLogin()) {
                // The top banner appears only when the store flag is set and login data exists.
                // The flag is cleared right after, so the banner shows at most once per flag set.
                if (ReceiveTimeStore.shouldShowTopBanner(mAct) && null != BaiduWallet.getInstance().getLoginData()) {
                    topBannerLayout.setVisibility(View.VISIBLE);
                }
                else {
                    topBannerLayout.setVisibility(View.GONE);
                }
                ReceiveTimeStore.setShowTopBanner(mAct, false);
            } else {
                topBannerLayout.setVisibility(View.GONE);
            }

            // Loading dialog -1 is dismissed in both handleResponse and handleFailure for bizType
            // 6.
            GlobalUtils.safeShowDialog(mAct, -1, "");
            // The bean is registered under the tag "WalletBalanceActivity". onDestroy removes
            // every bean with this tag.
            UserInfoBean bean = (UserInfoBean) PayBeanFactory.getInstance().getBean(mAct,
                6, "WalletBalanceActivity");
            bean.setResponseCallback(this);
            bean.execBean();
        } else {
            unloginLayout.setVisibility(View.VISIBLE);
            contentScrollView.setVisibility(View.GONE);

            // The login button listener is attached only here. Before the first logged-out
            // refresh, tapping it does nothing.
            loginButton.setOnClickListener(this);
        }

    }

    /**
     * Fills the balance, receive tip, tag image and frozen-amount views from balanceAmount,
     * virtualAmount and payContent. handleResponse calls it after those fields are set.
     */
    private void refreshBalanceViews() {
        if (null != balanceText) {
            balanceText.setText(String.valueOf(balanceAmount));
        }
        String recvTip = "";
        String totalBackTip = "";
        String moneyUrl = "";
        // The tip strings stay empty unless the tip view exists and the response has a user. In
        // that case the tip is hidden, and the tag image stays gone.
        if (null != chargeTipText && payContent != null && payContent.user != null) {
            recvTip = payContent.user.getRecvInfo();
            totalBackTip = payContent.user.getTotalBackContent();
            moneyUrl = payContent.user.getMoneyUrl();
            loginName = payContent.user.login_name;
        }

        // Priority: the total-back text is shown unconditionally. Otherwise the receive tip is
        // shown once per creation time. Otherwise the tip view is hidden.
        if (!TextUtils.isEmpty(totalBackTip)) {
            chargeTipText.setVisibility(View.VISIBLE);
            chargeTipText.setText(totalBackTip);
        } else if (!TextUtils.isEmpty(recvTip)) {
            // Widens a trailing arrow. For example, "Received 5.00>" becomes "Received 5.00  >".
            if (recvTip.endsWith(">")) {
                recvTip = recvTip.substring(0, recvTip.length() - 1) + "  >";
            }
            if (null != mAct) {
                SharedPreferences mSharedPreferences = mAct.getSharedPreferences(
                    SHARED_PREFERENCE_NAME, Activity.MODE_PRIVATE);
                receiveTime = mSharedPreferences.getString("recv_time_" + loginName, null);

                if (null != payContent.user.account.recv_create_time) {
                    // If this creation time was already seen, the tip stays hidden. Otherwise it
                    // is shown, and receiveTime records the new time so handleResponse can persist
                    // it after this method returns.
                    if (payContent.user.account.recv_create_time.equals(receiveTime)) {
                        chargeTipText.setVisibility(View.INVISIBLE);
                    } else {
                        receiveTime = payContent.user.account.recv_create_time;
                        chargeTipText.setVisibility(View.VISIBLE);
                        chargeTipText.setText(recvTip);
                        chargeTipText.setOnClickListener(this);
                    }
                }
            }
        } else {
            chargeTipText.setVisibility(View.INVISIBLE);
        }

        if (null != tagImage) {
            // An empty moneyUrl hides the tag. Any other value shows it and loads the image from
            // that URL.
            tagImage.setVisibility(TextUtils.isEmpty(moneyUrl) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(moneyUrl)) {
                tagImage.setImageUrl(moneyUrl);
            }
        }
        if (null == virtualAccountText || null == virtualAccountInfoImage) {
            return;
        }
        // Shown only for a strictly positive amount. For example, "0.00" hides both views, while
        // "12.50" shows the formatted frozen-amount text and the info icon.
        BigDecimal vValue = new BigDecimal(virtualAmount);
        if (vValue.doubleValue() > 0) {
            virtualAccountText.setVisibility(View.VISIBLE);
            virtualAccountInfoImage.setVisibility(View.VISIBLE);
            virtualAccountText.setText(String.format(
                ResUtils.getString(mAct, "bd_wallet_balance_freeze_account_tips"), virtualAmount));
        } else {
            virtualAccountInfoImage.setVisibility(View.INVISIBLE);
            virtualAccountText.setVisibility(View.INVISIBLE);
        }

    }

    final void requestBindCard() {
        bindCard();
    }

    private void bindCard() {
        BaiduPay.getInstance().doBindCard(mAct, new BindCardCallback(this));
    }

    /**
     * Handles only bizType 6 and passes any other type to the superclass.
     */
    public void handleFailure(int bizType, int errType, String errMsg) {
        if (bizType == 6) {
            GlobalUtils.safeDismissDialog(getActivity(), -1);
            // Error 5003 reports the error to the wallet, logs the account out, then falls through
            // to the toast and finish.
            if (errType == 5003) {
                BaiduWallet.getInstance().handlerWalletError(5003);
                AccountManager.getInstance(mAct.getApplicationContext()).logout();
            } else if (errType == 100035 || errType == 100036) {
                PassUtil.passNormalized(getActivity(), errMsg,
                    errType == 100036 ? 2 : 1, new PasswordNormalizedCallback(this));
                return;
            }

            if (!TextUtils.isEmpty(errMsg)) {
                GlobalUtils.toast(mAct, errMsg);
            }
            finish();
        } else {
            super.handleFailure(bizType, errType, errMsg);
        }

    }

    /**
     * Processes only bizType 6 responses that have a user and an account. Other responses are left
     * without view updates.
     */
    public void handleResponse(int bizType, Object response, String msg) {
        if (6 == bizType) {
            GlobalUtils.safeDismissDialog(mAct, -1);
            payContent = (DirectPayContentResponse) response;
            if (payContent != null && payContent.user != null
                && payContent.user.account != null) {
                // User data must be decrypted before the amounts are read, and easypay data before
                // its card array is read.
                payContent.user.decrypt();
                balanceAmount = StringUtils
                    .fen2Yuan(payContent.user.account.can_amount);
                virtualAmount = StringUtils.fen2Yuan(payContent.user.account.virtual_amount);
                if (null != payContent.pay.easypay
                    && null != payContent.pay.easypay.bind_card_arr) {
                    payContent.pay.easypay.decrypt();
                    bindCards = Arrays.asList(payContent.pay.easypay.bind_card_arr);
                }

                // The set-password banner is shown only when the user has no mobile password.
                if (!payContent.user.hasMobilePwd()) {
                    setPwdLayout.setVisibility(View.VISIBLE);
                } else {
                    setPwdLayout.setVisibility(View.GONE);
                }
                // Runs before the preference write below, because it decides whether receiveTime
                // changes.
                refreshBalanceViews();

                // 请求成功后，清除ppEntry相关的黑点
                long recvRedDotNum = HomeRecordStore.getRecvRedDotNum(mAct);
                long recordRedDotNum = HomeRecordStore.getRecordRedDotNum(mAct);
                if (recvRedDotNum > 0) {
                    HomeRecordStore.setLastRecvRedDotNum(mAct, recvRedDotNum);
                }
                if (recordRedDotNum > 0) {
                    HomeRecordStore.setLastRecordRedDotNum(mAct, recordRedDotNum);
                }
                HomeRecordStore.setRecvRedDotNum(mAct, 0L);
                HomeRecordStore.setRecordRedDotNum(mAct, 0L);

                // 记录收款创建时间
                if (!TextUtils.isEmpty(payContent.user.account.recv_create_time)) {
                    ReceiveTimeStore.saveRecvCreateTime(mAct,
                        payContent.user.account.recv_create_time);
                }

                // receiveTime is non-null only after a receive tip time was read or recorded.
                // commit writes the preference synchronously.
                if (receiveTime != null) {
                    SharedPreferences mSharedPreferences = mAct.getSharedPreferences(
                        SHARED_PREFERENCE_NAME, Activity.MODE_PRIVATE);
                    mSharedPreferences.edit()
                        .putString("recv_time_" + loginName, receiveTime).commit();
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes when the charge screen, the withdraw screen or the login flow returns
        // RESULT_OK. Cancelled results leave the screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            refreshLoginState();
        }

    }

    @Override
    public boolean onBackPressed() {
        // With no home page, the pay cache is flagged before the activity is left.
        if (!BeanConstants.mHasHomePage) {
            PayDataCache.getInstance().setmPpHome(true);
        }
        return super.onBackPressed();
    }

    @Override
    public void onChangeFailed(String reason) {

    }

    @Override
    public void onChangeSucceed() {
        // After a successful password change, the cache records that a password exists, and the
        // refresh re-requests user info so the set-password banner and withdraw gating update.
        PayDataCache.getInstance().setHasPwd();
        refreshLoginState();
    }

    public void onClick(View v) {
        // Every click, including login and banner close, is ignored with a toast while the network
        // is unavailable.
        if (!NetworkUtils.isNetworkAvailable(mAct)) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "ebpay_no_network"));
            return;
        }
        Intent mIntent = new Intent();
        // The plugin load flag is 0 when the balance runs as a plugin, and 2 otherwise. The intent
        // is reused by each branch that starts a screen.
        mIntent.putExtra("com.baidu.wallet.paysdk.core.plugins.PLUGIN_LOAD_FLAG", BeanConstants.isBalancePlugin ? 0 : 2);

        if (v == chargeTipText) {
            BaiduWallet.getInstance().checkTransRecords(mAct);
            // Opens the transaction records, then runs a follow-up task after 500 ms.
            new Handler().postDelayed(new CheckRecordsDelayedTask(this), 500);
        } else  if (v == chargeItem) {
            if (!CheckUtils.isFastDoubleClick()) {
                mIntent.setClass(mAct, BalanceChargeActivity.class);
                startActivityForResult(mIntent, REQUEST_BALANCE_CHARGE);
            }
        } else if (v == withdrawItem) {
            if (!CheckUtils.isFastDoubleClick()) {
                // Withdrawal needs at least one bound card, then a mobile password. Each missing
                // requirement shows its own dialog, whose text comes from mDialogMsg in
                // onPrepareDialog.
                if (null == bindCards || bindCards.size() == 0) {
                    mDialogMsg = ResUtils.getString(mAct, "bd_wallet_withdraw_no_card");
                    GlobalUtils.safeShowDialog(mAct, 65534, "");
                } else if (payContent == null || payContent.user == null
                    || !payContent.user.hasMobilePwd()) {
                    mDialogMsg = ResUtils.getString(mAct, "bd_wallet_withdraw_no_password");
                    GlobalUtils.safeShowDialog(mAct, 65533, "");
                } else {
                    mIntent.setClass(mAct, WithdrawBalanceToBankActivity.class);
                    startActivityForResult(mIntent, REQUEST_WITHDRAWBALANCE);
                }
            }
        } else if (v == historyItem) {
            if (!CheckUtils.isFastDoubleClick()) {
                mIntent.setClass(mAct, BalanceTransActivity.class);
                startActivity(mIntent);
            }
        } else if (v == virtualAccountInfoImage) {
            // Dialog 65535 is created in onCreateDialog and given the frozen amount in
            // onPrepareDialog.
            GlobalUtils.safeShowDialog(mAct, 65535, "");
        } else if (v == loginButton) {
            BaiduWallet.getInstance().login(new WalletLoginCallback(this));
        } else if (v == topBannerClose) {
            topBannerLayout.setVisibility(View.GONE);
            ReceiveTimeStore.setShowTopBanner(mAct, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(mAct, "wallet_balance_main"));

        // The title resource depends on the channel: the "nuomi" channel gets its own string.
        initHomeActionBar("nuomi".equals(BeanConstants.CHANNEL_ID)
            ? "bd_wallet_account_balance_nuomi" : "bd_wallet_account_balance");

        if (null != savedInstanceState) {
            isActivityInBackground = savedInstanceState.getBoolean("isActivityBankgroud",
                false);
        }

        PassUtil.onCreate();
        initViews();
        // Called last, because it needs the views that initViews just looked up.
        refreshLoginState();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only dialog 65535 is built here, as a PromptTipDialog. Every other id comes from the
        // superclass, and the casts in onPrepareDialog rely on that.
        Dialog result = null;
        switch (id) {
        case 65535:
            result = new PromptTipDialog(mAct);
            break;
        default:
            result = super.onCreateDialog(id);
        }

        return result;
    }

    @Override
    public void onDestroy() {
        // Releases the receive-time store and drops the beans registered under this activity's tag
        // before the superclass teardown.
        ReceiveTimeStore.release(mAct);
        BeanManager.getInstance().removeAllBeans("WalletBalanceActivity");
        super.onDestroy();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        if (id == 65535) {
            PromptTipDialog promptTipDialog = (PromptTipDialog) dialog;
            promptTipDialog.setTitleMessage(String.format(
                ResUtils.getString(mAct, "bd_wallet_balance_virtual_amount_dialog_title"),
                virtualAmount));
            promptTipDialog.setMessage(ResUtils
                .getString(mAct, "bd_wallet_balance_virtual_amount_dialog_tips"));
        } else if (id == 3) {
            PromptDialog promptDialog = (PromptDialog) dialog;
            promptDialog.setMessage(ResUtils.getString(mAct,
                "bd_wallet_balance_pwd_setting_tip"));
            promptDialog.setPositiveBtn(
                ResUtils.getString(mAct, "bd_wallet_balance_setting_rightnow"),
                new SetPasswordClickListener(this));
        } else if (id == 65534) {
            PromptDialog promptDialog = (PromptDialog) dialog;
            promptDialog.setMessage(mDialogMsg);
            promptDialog.setPositiveBtn(ResUtils.getString(mAct, "ebpay_add_bankcard"),
                new AddBankCardClickListener(this));
        } else if (id == 65533) {
            PromptDialog promptDialog = (PromptDialog) dialog;
            promptDialog.setMessage(mDialogMsg);
            promptDialog.setPositiveBtn(
                ResUtils.getString(mAct, "bd_wallet_withdraw_setpassword"),
                new SetWithdrawPasswordClickListener(this));
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the privacy check reports the activity as checked, it hands off to the password
        // check with flag 32 and closes this screen.
        if (PrivacyProtectionCheck.getInstance().isChecked(mAct)) {
            PrivacyProtectionCheck.getInstance().checkPwdActivity(mAct,
                32L);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always stores true. onCreate reads this key back into isActivityInBackground.
        outState.putBoolean("isActivityBankgroud", true);
    }

}
