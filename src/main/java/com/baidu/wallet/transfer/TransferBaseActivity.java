/*
 * Shared base for the transfer screens. It holds the server transfer config (an account or
 * bank-card response) given through setTransferConfig, and derives from it the announcement, the
 * quotas and the arrival-time text. It validates user input and shows a toast when a check fails,
 * and it routes contact and history picks back to subclass hooks. Dialogs are shown by id through
 * GlobalUtils.safeShowDialog, created in onCreateDialog and filled in onPrepareDialog from fields
 * set beforehand (userQuota, quotaInfos, phoneNumbers, transferConfig). Event bus registration in
 * onCreate is undone in onDestroy, and page statistics bracket onResume/onPause under the
 * subclass's getTag.
 */
package com.baidu.wallet.transfer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.base.widget.SelectNumberDialog;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.eventbus.EventBus.ThreadMode;
import com.baidu.wallet.core.permission.PermissionManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.CheckUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.PhoneUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;
import com.baidu.wallet.transfer.datamodel.Announce;
import com.baidu.wallet.transfer.datamodel.FeeKind;
import com.baidu.wallet.transfer.datamodel.Payee;
import com.baidu.wallet.transfer.datamodel.QuotaInfo;
import com.baidu.wallet.transfer.datamodel.TransferAccountConfigResponse;
import com.baidu.wallet.transfer.datamodel.TransferBankCardConfigResponse;
import com.baidu.wallet.transfer.datamodel.UserQuota;
import com.baidu.wallet.transfer.ui.widget.TransferAuthDialog;

import java.util.ArrayList;

public abstract class TransferBaseActivity extends PluginBeanActivity {
    /**
     * Fallback quotas, assigned in the static block below, used when no config or quota info is
     * available.
     */
    protected static float DEFAULT_ONCE_QUOTA_NORMAL;
    protected static float DEFAULT_DAY_QUOTA_NORMAL;

    protected static float DEFAULT_ONCE_QUOTA_AUTHED;
    protected static float DEFAULT_DAY_QUOTA_AUTHED;

    public static final int PAGE_STATE_HISOTRY_COME = 1;
    public static final int PAGE_STATE_EMPTY_CARD = 2;
    public static final int PAGE_STATE_EMPTY_ACCOUNT = 3;
    public static final int PAGE_STATE_EMPTY_PHONE = 4;

    public static final String INTENT_PAGE_STATE = "intent_page_state";
    public static final String INTENT_BANK_NAME = "intent_bank_name";
    public static final String INTENT_BANK_CODE = "intent_bank_code";
    public static final String INTENT_TRANSFER_PAYEE = "intent_transfer_payee";

    public static final String INTENT_HISTORY_TYPE = "intent_history_type";
    
    public static final String INTENT_TRANSFER_REQUEST = "intent_transfer_request";

    static {
        DEFAULT_ONCE_QUOTA_NORMAL = 50000;
        DEFAULT_DAY_QUOTA_NORMAL = 100000;

        DEFAULT_ONCE_QUOTA_AUTHED = 1000000;
        DEFAULT_DAY_QUOTA_AUTHED = 1000000;
    }

    /**
     * Set together by startAuthDialog and read by fillAuthDialog when dialog 18 is prepared.
     */
    private QuotaInfo[] quotaInfos;
    private UserQuota userQuota;

    /**
     * Either a TransferAccountConfigResponse or a TransferBankCardConfigResponse. Any other
     * non-null type makes the casts in the getters throw ClassCastException.
     */
    private Object transferConfig;

    /**
     * Fills the TransferAuthDialog created for id 18. It uses the quotas from startAuthDialog when
     * both are present, and otherwise builds a default unverified user (status -1) with two tiers
     * from the static defaults.
     */
    private void fillAuthDialog(Dialog dialog) {
        if (null == dialog) {
            return;
        }

        TransferAuthDialog td = (TransferAuthDialog) dialog;
        if (null != quotaInfos && null != userQuota) {
            td.setQuotaInfoMessage(userQuota, quotaInfos);
        } else {
            // 默认未认证
            UserQuota userQuota = new UserQuota();
            userQuota.user_status = -1;

            QuotaInfo normalInfo = new QuotaInfo();
            normalInfo.user_desc = "普通个人用户";
            normalInfo.single_limit = String.valueOf(DEFAULT_ONCE_QUOTA_NORMAL);
            normalInfo.quota = String.valueOf(DEFAULT_DAY_QUOTA_NORMAL);

            QuotaInfo authedInfo = new QuotaInfo();
            authedInfo.user_desc = "实名个人用户";
            // String.valueOf on a float yields text such as "1000000.0", not an integer string.
            authedInfo.single_limit = String.valueOf(DEFAULT_ONCE_QUOTA_AUTHED);
            authedInfo.quota = String.valueOf(DEFAULT_DAY_QUOTA_AUTHED);

            // The order is fixed: the verified tier comes first, then the normal tier.
            td.setQuotaInfoMessage(userQuota, new QuotaInfo[] {
                    authedInfo,
                    normalInfo
            });
        }
    }

    /**
     * Returns null when no config is set. The type decides which response field holds the
     * announcement.
     */
    private Announce getAnnounce() {
        if (transferConfig == null) {
            return null;
        }

        if (transferConfig instanceof TransferAccountConfigResponse) {
            return ((TransferAccountConfigResponse) transferConfig).announce;
        } else {
            return ((TransferBankCardConfigResponse) transferConfig).announce;
        }
    }

    /**
     * Fills dialog 61152 with the tip and a single confirm button that hands control to
     * DelayDialogOkListener. With no announcement, the dialog is left as created.
     */
    private void fillAnnounceDialog(Dialog dialog) {
        PromptDialog promptDialog = (PromptDialog) dialog;
        Announce announce = getAnnounce();
        if (null != announce) {
            promptDialog.setMessage(announce.tip);
            promptDialog.hideNegativeButton();
            promptDialog.setPositiveBtn(ResUtils.getString(mAct, "ebpay_know"), new DelayDialogOkListener(this));
        }
    }

    /**
     * Fills dialog 61166 for the offline notice. Unlike the delay dialog, it also requires a
     * non-empty tip and attaches a dismiss listener, so closing the dialog without pressing the
     * button is handled as well.
     */
    private void fillAnnounceDismissDialog(Dialog dialog) {
        PromptDialog promptDialog = (PromptDialog) dialog;
        Announce announce = getAnnounce();
        if (null != announce && !TextUtils.isEmpty(announce.tip)) {
            promptDialog.setMessage(announce.tip);
            promptDialog.hideNegativeButton();
            promptDialog.setPositiveBtn(ResUtils.getString(mAct, "ebpay_know"), new OfflineDialogOkListener(this));
            promptDialog.setOnDismissListener(new OfflineDialogDismissListener(this));
        }
    }

    /**
     * Reads phoneNumbers, which onActivityResult fills before it shows dialog 17.
     */
    private void fillSelectNumberDialog(Dialog dialog) {
        SelectNumberDialog numberDialog = (SelectNumberDialog) dialog;
        numberDialog.setData(phoneNumbers);
        numberDialog.setOnItemClickListener(new PhoneNumberItemClickListener(this));
    }

    /**
     * Type "2" with a non-empty tip shows the delay dialog. The return value tells the caller
     * whether it was shown.
     */
    protected boolean annouceDelayDialog() {
        Announce announce = getAnnounce();
        if (null != announce && "2".equals(announce.type) && !TextUtils.isEmpty(announce.tip)) {
            GlobalUtils.safeShowDialog(mAct, 61152, "");
            return true;
        }
        return false;
    }

    /**
     * Hook for subclasses. It is empty here.
     */
    protected void onAnnouceDelayDialogOk() {

    }

    protected boolean annouceOfflineDialog() {
        Announce announce = getAnnounce();
        // Type "3" shows the offline dialog. Its tip is checked only later, in
        // fillAnnounceDismissDialog.
        if (null != announce && "3".equals(announce.type)) {
            GlobalUtils.safeShowDialog(mAct, 61166, "");
            return true;
        }
        return false;
    }

    protected boolean annouceShowBanner() {
        Announce announce = getAnnounce();
        // Types "1" and "2" both show the top banner, so a type "2" announcement can show both the
        // banner and the delay dialog. The banner becomes clickable only when a url is present.
        if (null != announce && ("2".equals(announce.type) || "1".equals(announce.type))) {
            View bannerLayout = findViewById(ResUtils.id(mAct, "bd_wallet_banner_layout"));
            TextView bannerText = (TextView) findViewById(ResUtils.id(mAct, "top_txt_banner"));

            bannerLayout.setVisibility(View.VISIBLE);
            bannerText.setText(announce.notice);

            if (!TextUtils.isEmpty(announce.url)) {
                bannerLayout.setOnClickListener(new BannerClickListener(this, announce));
            }
            return true;
        }
        return false;
    }

    /**
     * Truncates the amount to two decimal places and moves the cursor to the end. For example,
     * "12.345" has its dot at 2, decimals "345" (length 3), and becomes substring(0, 5) = "12.34".
     * Text with no dot, or with two or fewer decimals, is left untouched. The truncated text has
     * exactly two decimals, so running it again through a text watcher does not change it further.
     */
    protected void autoFixAmountText(EditText text) {
        final Editable amount = text.getText();
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        String amountText = text.getText().toString();
        int dotIndex = amountText.indexOf(".");
        String decimal = "";
        if (dotIndex != -1) {
            decimal = amount.toString().substring(dotIndex + 1);
        }

        if (decimal.length() > 2) {
            // 强制保留两位小数
            text.setText(amount.toString().substring(0, dotIndex + 3));
            text.setSelection(text.getText().toString().length());
            return;
        }

    }

    /**
     * REQUEST_CODE_NONE is used for the bank search so that its result matches neither branch of
     * onActivityResult.
     */
    protected static final int REQUEST_CODE_NONE = -1;
    protected static final int REQUEST_CODE_HISOTRY = 1;
    protected static final int REQUEST_CODE_CONTACTS = 103;
    protected static final int REQUEST_CODE_BANK_SELECT = 104;

    /**
     * Result of PhoneUtils.getPhoneContacts. When it holds exactly two entries, index 0 is read as
     * the name and index 1 as the number.
     */
    ArrayList phoneNumbers;

    protected boolean checkEmailLegally(String email) {
        if (!StringUtils.isEmail(email)) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_transfer_error_email"));
            return false;
        }

        return true;
    }

    protected boolean checkPhoneOrEmailLegally(String phoneOrEmail) {
        if (!StringUtils.isPhoneNumber(phoneOrEmail) && !StringUtils.isEmail(phoneOrEmail)) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_transfer_error_phone_or_email"));
            return false;
        }

        return true;
    }

    protected boolean checkPhonenumLegally(String phonenum) {
        if (!StringUtils.isPhoneNumber(phonenum)) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_transfer_error_phonenumber"));
            return false;
        }

        return true;
    }

    protected boolean checkUsernameLegally(String username) {
        if (!CheckUtils.isUserNameAvailable(username)) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_transfer_name_invalid"));
            return false;
        }

        return true;
    }

    protected boolean checkCardNoLegally(String cardNo) {
        if (!CheckUtils.isBandCardAvailable(cardNo)) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_transfer_cardno_invalid"));
            return false;
        }

        return true;
    }

    /**
     * 检查转账金额的合法性
     * 
     * @param money 转账金额
     * @return 是否合法
     */
    protected boolean checkMoneyLegally(float money) {
        if (money == 0) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_transfer_illega_account"));
            return false;
        }

        if (money > getOnceQuota()) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_transfer_above_oncequota_tips"));
            return false;
        }

        if (money > getDayQuota()) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_transfer_above_dayquota_tips"));
            return false;
        }

        return true;
    }

    /**
     * Returns the quick-fee description only when the fee's quick entry has key "quick" (any case)
     * and a non-empty desc. Otherwise it returns an empty string.
     */
    protected String getCosttimeDesp() {
        String costtime = "";

        FeeKind feekind = null;
        if (null != transferConfig) {
            if (transferConfig instanceof TransferAccountConfigResponse) {
                feekind = ((TransferAccountConfigResponse) transferConfig).fee;
            } else {
                feekind = ((TransferBankCardConfigResponse) transferConfig).fee;
            }
        }

        if (null != feekind) {
            if (null != feekind.quick) {
                if ("quick".equalsIgnoreCase(feekind.quick.key) && !TextUtils.isEmpty(feekind.quick.desc)) {
                    costtime = feekind.quick.desc;
                }
            }
        }

        return costtime;
    }

    /**
     * The server value is divided by 100, so a quota of "100000000" gives 1000000. With no quota
     * it returns DEFAULT_DAY_QUOTA_AUTHED undivided.
     */
    protected float getDayQuota() {
        UserQuota quota = null;
        if (null != transferConfig) {
            if (transferConfig instanceof TransferAccountConfigResponse) {
                quota = ((TransferAccountConfigResponse) transferConfig).user_quota;
            } else {
                quota = ((TransferBankCardConfigResponse) transferConfig).user_quota;
            }
        }

        if (null != quota) {
            return StringUtils.parseFloat(quota.quota) / 100;

        }
        return DEFAULT_DAY_QUOTA_AUTHED;
    }

    /**
     * The server value is divided by 100, so a single_limit of "500000" gives 5000. With no quota
     * the default is also divided: 50000 / 100 = 500.
     */
    protected float getOnceQuota() {
        UserQuota quota = null;
        if (null != transferConfig) {
            if (transferConfig instanceof TransferAccountConfigResponse) {
                quota = ((TransferAccountConfigResponse) transferConfig).user_quota;
            } else {
                quota = ((TransferBankCardConfigResponse) transferConfig).user_quota;
            }
        }

        if (null != quota) {
            return StringUtils.parseFloat(quota.single_limit) / 100;
        }
        return DEFAULT_ONCE_QUOTA_NORMAL / 100;
    }

    /**
     * Shows the smaller of the two limits. With no config this gives min(500, 1000000) = 500,
     * formatted into the resource string.
     */
    protected String getAmountHint() {
        float once = getOnceQuota();
        float day = getDayQuota();

        float perTime = once < day ? once : day;
        return String.format(ResUtils.getString(mAct, "wallet_transfer_account_hint"), perTime);
    }

    protected void showSoftInput(EditText edit) {
        edit.requestFocus();
        GlobalUtils.showInputMethod(mAct.getActivity(), edit);
    }

    @Override
    public void handleResponse(int identify, Object response, String msg) {

    }

    // 短暂禁用点击，防止重复点击
    protected void lockButonShortly(View view) {
        view.setClickable(false);
        view.postDelayed(new UnlockClickRunnable(this, view), 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked contact with one number arrives as a list of exactly two entries and is handed
        // straight to the subclass. A longer list goes to the number-selection dialog 17. A list
        // of one entry or fewer, or null, shows a failure toast.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CONTACTS) {
            if (null != data && data.getData() != null) {
                Uri uri = data.getData();
                phoneNumbers = PhoneUtils.getPhoneContacts(uri, mAct);

                if (null == phoneNumbers || phoneNumbers.size() <= 1) {
                    GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_transfer_select_phonenum_failed"));
                    return;
                }

                if (phoneNumbers.size() != 2) {
                    GlobalUtils.safeShowDialog(mAct, 17, "");
                } else {
                    String name = (String) phoneNumbers.get(0);
                    String phone = (String) phoneNumbers.get(1);

                    // When the contact has no separate name, the name equals the number, so the
                    // name is blanked.
                    if (!TextUtils.isEmpty(name) && name.equals(phone)) {
                        name = "";
                    }

                    // The number is stripped of whitespace before the mobile-number check. Only a
                    // valid number reaches onGetPhoneFromContact.
                    phone = StringUtils.trimAll(phone);
                    if (!CheckUtils.isMobileAvailable(phone)) {
                        GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_transfer_select_correct_phonenumber"));
                        return;
                    }

                    onGetPhoneFromContact(name, phone);
                }
            }

        } else if (requestCode == REQUEST_CODE_HISOTRY && resultCode == Activity.RESULT_OK) {
            // The history screen returns the chosen payee under the "payee" extra. A null payee is
            // ignored.
            Payee payee = (Payee) data.getSerializableExtra("payee");
            if (null != payee) {
                onGetPayeeFromHistory(payee);

            }
        }
    }

    /**
     * Subclass hooks, empty here, that receive the picked contact or the history payee.
     */
    protected void onGetPhoneFromContact(String name, String phone) {

    }

    protected void onGetPayeeFromHistory(Payee payee) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy.
        registerFnishEventBus();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // The dialogs created here for ids 17 and 18 are filled in onPrepareDialog.
        if (id == 18) {
            return new TransferAuthDialog(mAct);
        } else if (id == 17) {
            return new SelectNumberDialog(mAct);
        }

        return super.onCreateDialog(id);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus and drops this screen's beans under the same tag before
        // the base teardown.
        EventBus.getInstance().unregister(this);
        BeanManager.getInstance().removeAllBeans(getTag());
        super.onDestroy();
    }

    public void onModuleEvent(EventBus.Event event) {
        // Any transfer screen receiving this event closes without animation, so a finished
        // transfer closes every open screen of the flow.
        if ("event_key_transfer_finished".equals(event.mEventKey)) {
            finishWithoutAnim();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PayStatisticsUtil.onPageEnd(mAct, getTag());

    }

    protected abstract String getTag();

    /**
     * Routes each id to its fill method. Unknown ids go to the base class.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case 18:
            fillAuthDialog(dialog);
            break;
        case 61152:
            fillAnnounceDialog(dialog);
            break;
        case 61166:
            fillAnnounceDismissDialog(dialog);
            break;
        case 17:
            fillSelectNumberDialog(dialog);
            break;
        default:
            super.onPrepareDialog(id, dialog);
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PayStatisticsUtil.onPageStart(mAct, getTag());

    }

    protected void registerFnishEventBus() {
        EventBus.getInstance().register(this, "event_key_transfer_finished", 0, ThreadMode.MainThread);
    }

    protected void setTransferConfig(Object config) {
        this.transferConfig = config;
    }

    /**
     * The quotas must be stored before the dialog is shown, because fillAuthDialog reads them when
     * it fills dialog 18.
     */
    protected void startAuthDialog(UserQuota userQuota, QuotaInfo[] quotaInfos) {
        this.userQuota = userQuota;
        this.quotaInfos = quotaInfos;

        GlobalUtils.safeShowDialog(mAct, 18, "");
    }

    protected void startBankSeacheActivity() {
        Intent intent = new Intent(mAct, BankSearchActivity.class);
        // The plugin load flag is 0 when running as the transfer plugin and 2 otherwise. The same
        // rule applies in startHisotryActivity.
        int loadFlag = BeanConstants.isTransferPlugin ? 0 : 2;
        intent.putExtra("com.baidu.wallet.paysdk.core.plugins.PLUGIN_LOAD_FLAG", loadFlag);
        startActivityForResult(intent, REQUEST_CODE_NONE);
    }

    /**
     * With the contacts permission granted, it opens the system contact picker, whose result is
     * handled in onActivityResult. Without it, it requests the permission with request code 3 and
     * shows a toast, and no picker opens in this call.
     */
    protected void startContactActi() {
        if (PermissionManager.checkCallingPermission(mAct.getActivity(),
                Manifest.permission.READ_CONTACTS)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_CONTACTS);
        } else {
            // 申请权限
            PermissionManager.checkCallingOrSelfPermission(mAct.getActivity(),
                    new String[] { Manifest.permission.READ_CONTACTS },
                    3);
            GlobalUtils.toast(mAct.getActivity(),
                    ResUtils.getString(mAct.getActivity(), "wallet_transfer_contact_permission"));
        }
    }

    /**
     * The history type travels under INTENT_HISTORY_TYPE, and the chosen payee comes back through
     * REQUEST_CODE_HISOTRY.
     */
    protected void startHisotryActivity(int type) {
        Intent intent = new Intent(mAct, TransferHistoryActivity.class);
        int loadFlag = BeanConstants.isTransferPlugin ? 0 : 2;
        intent.putExtra("com.baidu.wallet.paysdk.core.plugins.PLUGIN_LOAD_FLAG", loadFlag);
        intent.putExtra(INTENT_HISTORY_TYPE, type);

        startActivityForResult(intent, REQUEST_CODE_HISOTRY);
    }

}
