/*
 * Acts as the single entry point a host app uses to reach wallet pages, payment, card binding and
 * login bridging. Most public methods lazily fetch the shared DelayedPopupTask, copy the host's
 * login state into AccountManager through syncLoginState, dispatch the request, then call
 * initStatistics. Login data comes from the IWalletListener stored by initWallet; getLoginToken
 * and getLoginType first try the optional getLoginData map that the listener exposes through
 * reflection. Payment entry points set the remote-pay flag in PayDataCache before doInnerPay reads
 * it to pick a BaiduPay path or to ask for login first. Until initWallet sets a listener,
 * login-dependent calls act as logged out.
 */
package com.baidu.wallet.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.android.pay.BindBack;
import com.baidu.android.pay.CheckNewListener;
import com.baidu.android.pay.InitCallBack;
import com.baidu.android.pay.PayCallBack;
import com.baidu.android.pay.UserInfoQueryListener;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;
import com.baidu.wallet.DelayedPopupTask;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.stastics.ABTestUtil;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.CoreInitializer;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.utils.FileCopyUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.JsonUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.PassUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.support.Base64;
import com.baidu.wallet.passport.LoginImpl;
import com.baidu.wallet.paysdk.PrivacyProtectionCheck;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.paysdk.beans.PayBeanFactory;
import com.baidu.wallet.paysdk.beans.WalletInterfaceBean;
import com.baidu.wallet.paysdk.datamodel.LBSDirectPayResponse;
import com.baidu.wallet.paysdk.datamodel.WalletInterfaceResponse.WalletModuleData;
import com.baidu.wallet.paysdk.storage.PayDataCache;
import com.baidu.wallet.paysdk.storage.WalletStorage;
import com.baidu.wallet.paysdk.ui.LightappBrowseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class BaiduWallet {
    /**
     * Each service ID is a distinct power of two, so IDs can be OR-ed into one bitmask; for
     * example PHONE_CHARGE | SUPER_TRANSFER gives 3, as getWalletServiceList does with twelve of
     * them.
     */
    public static final long SERVICE_ID_BALANCE = 32;
    public static final long SERVICE_ID_COUPON = 64;
    public static final long SERVICE_ID_MY_BANK = 4;
    public static final long SERVICE_ID_O2OPARSE = 128;

    public static final long SERVICE_ID_PHONE_CHARGE = 1;
    public static final long SERVICE_ID_RECORD = 16;
    public static final long SERVICE_ID_SECURITY_CENETR = 8;
    public static final long SERVICE_ID_SUPER_TRANSFER = 2;
    /**
     * CASHBACK (8192) and HOME (16384) are not part of the mask returned by getWalletServiceList.
     */
    public static final long SERVICE_ID_WALLET_CASHBACK = 8192;
    public static final long SERVICE_ID_WALLET_HOME = 16384;

    public static final long SERVICE_ID_WALLET_NFC_CHARGE = 1024;
    public static final long SERVICE_ID_WALLET_O2OSCANNER = 2048;
    public static final long SERVICE_ID_WALLET_SCANCODE = 512;
    public static final long SERVICE_ID_WALLET_SCORE = 256;
    public static final long SERVICE_ID_WALLET_TRAFFIC = 4096;
    public static final int WALLET_REQUEST_CODE_FEEDBACK = 2;

    public final static int WALLET_REQUEST_CODE_O2OSCANNER = 1;
    /**
     * Name of the asset file that getWalletOuterInterface falls back to when no stored logged-out
     * interface data exists.
     */
    private static String configFileName = "walletInterface.cfg";

    /**
     * Creates the instance on the first call and returns the same object after that, so the
     * listener, handler, domain and walletService fields are shared by every caller in the
     * process.
     */
    public static BaiduWallet getInstance() {
        if (instance == null) {
            instance = new BaiduWallet();
        }
        return instance;
    }

    /**
     * Filled lazily by init and doInnerPay; doInnerBind calls BaiduPay.getInstance directly
     * instead.
     */
    BaiduPay baiduPay;
    /**
     * Supplies login state, token, type and page opening. It stays null until initWallet runs, and
     * many methods check it before use.
     */
    IWalletListener listener;

    /**
     * Created on the main looper the first time getWalletOuterInterface runs, then cleared of
     * pending work on each later call.
     */
    Handler handler;

    /**
     * Storage key for interface data shown to logged-out users. getWalletOuterInterface reads it
     * before trying the asset file.
     */
    static String unloginDataKey = "wallet_interface_unlogindata";

    /**
     * Assigned the DelayedPopupTask singleton on first use by each service entry point that needs
     * it.
     */
    DelayedPopupTask walletService;

    private static BaiduWallet instance;

    private BaiduWallet() {
    }

    /**
     * Builds the order key used in the remote-pay realtime log. For example, sp_no 100 and
     * order_no A1 give "100|A1". Empty input gives "", and any parse exception also leaves "".
     */
    private String buildOrderKey(String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            return "";
        }
        String mOrderKey = "";
        try {
            String spno = com.baidu.wallet.base.remote.RemotePayUtils.getOrderParam(orderInfo, "sp_no");
            String orderno = com.baidu.wallet.base.remote.RemotePayUtils.getOrderParam(
                    orderInfo, "order_no");
            mOrderKey = spno + "|" + orderno;
        } catch (Exception e) {
        }
        return mOrderKey;
    }

    /**
     * Returns [type as text, link_addr] for the entry statistics event. Type 1 with a URL gives
     * ["1", url], and null data gives an empty list.
     */
    private ArrayList buildModuleStatParams(
            WalletModuleData modulelData) {
        ArrayList statParams = new ArrayList();
        if (null == modulelData) {
            return statParams;
        }
        statParams.add(modulelData.type + "");
        statParams.add(modulelData.link_addr);
        return statParams;
    }

    /**
     * Collects sp_no, order_no, the host package and, when the key is present, the remote package
     * (empty text if that value is empty). It returns early only when orderInfo is empty and
     * options is null at the same time. Any exception stops filling, and the entries added so far
     * are returned.
     */
    private ArrayList buildRemotePayParams(String orderInfo,
            Map options, Context context) {
        ArrayList statParams = new ArrayList();
        if (TextUtils.isEmpty(orderInfo) && null == options) {
            return statParams;
        }
        try {
            statParams.add(com.baidu.wallet.base.remote.RemotePayUtils.getOrderParam(
                    orderInfo, "sp_no"));
            statParams.add(com.baidu.wallet.base.remote.RemotePayUtils.getOrderParam(
                    orderInfo, "order_no"));
            statParams.add(context.getPackageName());
            if (options.containsKey("key_remote_pkg_name")) {
                String remoteAppName = (String) options
                        .get("key_remote_pkg_name");
                if (TextUtils.isEmpty(remoteAppName)) {
                    remoteAppName = "";
                }
                statParams.add(remoteAppName);
            }
        } catch (Exception e) {
        }
        return statParams;
    }

    /**
     * Account-SDK environment. It stays null until initSapi or setPassDomain sets it, and initSapi
     * does its setup only while it is still null.
     */
    private Domain domain;

    /**
     * Picks the online domain unless DebugConfig reports QA or RD (matched without regard to
     * case). Those two select the matching test domain and turn on debug. The whole setup is
     * skipped once domain is non-null, including when setPassDomain ran first.
     */
    private void initSapi(Context context) {
        if (domain == null) {
            domain = Domain.DOMAIN_ONLINE;
            String environment = DebugConfig.getInstance(context).getEnvironment();
            boolean isDebug = false;
            if ("QA".equalsIgnoreCase(environment)) {
                domain = Domain.DOMAIN_QA;
                isDebug = true;
            } else if ("RD".equalsIgnoreCase(environment)) {
                domain = Domain.DOMAIN_RD;
                isDebug = true;
            }
            // Configures the account SDK with implicit social binding, login sharing disabled, all
            // three SMS-login switches on and configurable layouts, then hands the result to
            // SapiAccountManager.
            SapiConfiguration config =
                    new SapiConfiguration.Builder(context)
                            .setProductLineInfo("bdwalletsdk", "1", 
									"YOUR_APP_SIGN_KEY")
                            .setRuntimeEnvironment(domain)
                            .setSocialBindType(BindType.IMPLICIT)
                            .initialShareStrategy(LoginShareStrategy.DISABLED)
                            .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.ON, Switch.ON))
                            .configurableViewLayout(Switch.ON).debug(isDebug).build();
            SapiAccountManager.getInstance().init(config);
        }
    }

    /**
     * Opens LightappBrowseActivity with the URL in the "jump_url" extra. A non-Activity context
     * has no task to join, so the intent gets FLAG_ACTIVITY_NEW_TASK in that case.
     */
    private void openLightappBrowse(Context context, String jumpUrl) {
        Intent lightAppBrowseIntent = new Intent(context,
                LightappBrowseActivity.class);
        lightAppBrowseIntent.putExtra("jump_url", jumpUrl);
        if (context instanceof Activity) {
            LogUtil.d("BaiduWallet", "context is activity!");
        } else {
            lightAppBrowseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(lightAppBrowseIntent);
    }

    /**
     * Shared statistics setup. The entry points call it after they dispatch, and some call it even
     * on paths that only log in or show a toast.
     */
    private void initStatistics(Context context) {
        PayStatisticsUtil.initMTJForOnce(context);
    }

    /**
     * Returns the user to the calling app's component named by the package and class held in
     * options. If either is empty, nothing happens. NEW_TASK with CLEAR_TOP brings that component
     * forward, and an Activity context suppresses the transition animation.
     */
    static void backToRemoteApp(Context context, Map options) {
        if (context == null || options == null) {
            return;
        }
        String remoteAppName = (String) options.get("key_remote_pkg_name");
        String className = (String) options
                .get("key_remote_where_to_back");
        if (TextUtils.isEmpty(remoteAppName)
                || TextUtils.isEmpty(className)) {
            return;
        }
        ComponentName cn = new ComponentName(remoteAppName, className);
        Intent remoteAppIntent = new Intent();
        remoteAppIntent.setComponent(cn);
        remoteAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remoteAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(remoteAppIntent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * 同步pass登陆信息到钱包SDK
     * 
     * @param applicationContext
     */
    final void syncLoginState(Context applicationContext) {
        // Mirrors the listener's login state into AccountManager: when logged in it saves the
        // login type and token, otherwise it logs out. Entry points run this first so wallet
        // requests carry the current user.
        Context appc = applicationContext;
        if (isLogin()) {
            AccountManager.getInstance(appc).saveBdussOrToken(getLoginType(),
                    getLoginToken());
        } else {
            AccountManager.getInstance(appc).logout();
        }
    }

    /**
     * Reads the whole asset file into a string. A null context, a missing asset or a read error
     * all return "".
     */
    private String readWalletInterfaceCfg(Context context) {
        String temp = "";
        InputStream is = null;
        InputStreamReader is_r = null;
        try {
            if (context != null) {
                is = context.getAssets().open(configFileName);
                is_r = new InputStreamReader(is);
                temp = FileCopyUtils.copyToString(is_r);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both the stream and its reader are closed separately, each with its own catch, so a
            // failure closing one does not skip the other.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is_r != null) {
                try {
                    is_r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return temp;
    }

    /**
     * Routes the balance page through PrivacyProtectionCheck with SERVICE_ID_BALANCE rather than
     * through walletService, so the password check comes before the page opens.
     */
    public void accessWalletBalance(Context context) {
        if (context == null) {
            return;
        }
        this.syncLoginState(context);
        // Clearing mHasHomePage marks this as a direct entry rather than one reached from the
        // wallet home page; several other entry points do the same.
        BeanConstants.mHasHomePage = false;
        PrivacyProtectionCheck.getInstance().checkPwdActivity(context,
                SERVICE_ID_BALANCE);
        initStatistics(context);
    }

    public void accessWalletCoupon(Context context) {
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        // Passes an empty extra string to the coupon page.
        walletService.accessCoupon(context, "");
        initStatistics(context);
    }

    /**
     * 根据json配置打开钱包模块
     * @param context
     * @param jsonParams
     * {"type":1,"link_addr":"..."}
     * type为1时用轻应用浏览器打开link_addr，为2时通过startPage打开link_addr，
     * 为3时将link_addr作为服务ID打开钱包服务；link_addr必须非空
     */
    public void accessWalletEntry(Context context, String jsonParams) {
        // If the JSON fails to parse or has no link_addr, only the page-start statistics are
        // recorded; onPageEnd runs only after a dispatch. A type other than 1, 2 or 3 still logs
        // the event but opens nothing.
        this.syncLoginState(context);
        initStatistics(context);
        PayStatisticsUtil.onPageStart(context, "accessWalletEntry");
        if (!TextUtils.isEmpty(jsonParams)) {
            WalletModuleData modulelData = null;
            try {
                modulelData = JsonUtils.fromJson(jsonParams,
                        WalletModuleData.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != modulelData && null != modulelData.link_addr) {
                PayStatisticsUtil.onEvent(context, "accessWalletEntryEvent",
                        "", buildModuleStatParams(modulelData));
                if (modulelData.type == 1) {
                    openLightappBrowse(context, modulelData.link_addr);
                } else if (modulelData.type == 2) {
                    startPage(context, modulelData.link_addr);
                } else if (modulelData.type == 3) {
                    gotoWalletService(context, modulelData.link_addr, "");
                }
                PayStatisticsUtil.onPageEnd(context, "accessWalletEntry");
            }
        }
    }

    /**
     * 打开指定的钱包服务页面
     * @param context
     * @param walletId BaiduWallet.SERVICE_ID_PHONE_CHARGE：手机充值
     * BaiduWallet.SERVICE_ID_SUPER_TRANSFER：超级转账
     * BaiduWallet.SERVICE_ID_MY_BANK：我的银行卡
     * BaiduWallet.SERVICE_ID_SECURITY_CENETR：安全中心
     * BaiduWallet.SERVICE_ID_RECORD：交易记录
     * BaiduWallet.SERVICE_ID_BALANCE：我的余额
     * BaiduWallet.SERVICE_ID_COUPON：我的票券
     * BaiduWallet.SERVICE_ID_O2OPARSE
     * @param extra
     */
    public void accessWalletService(Context context, long walletId,
            String extra) {
        // Negative IDs are ignored silently; gotoWalletService can pass one when it parses text
        // such as "-5".
        if (context == null || walletId < 0) {
            return;
        }
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        walletService.accessService(context, walletId, extra);
    }

    /**
     * Same flow as accessWalletBalance, but checks the password for the cashback service.
     */
    public void checkCashBack(Context context) {
        if (context == null) {
            return;
        }
        this.syncLoginState(context);
        BeanConstants.mHasHomePage = false;
        PrivacyProtectionCheck.getInstance().checkPwdActivity(context,
                SERVICE_ID_WALLET_CASHBACK);
        initStatistics(context);
    }

    public void checkMyBankInfo(Context context) {
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        walletService.checkMyBankInfo(context);
        initStatistics(context);
    }

    public void checkSecurityCenter(Context context) {
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        BeanConstants.mHasHomePage = false;
        walletService.checkSecurityCenter(context);
        initStatistics(context);
    }

    public void checkTransRecords(Context context) {
        checkTransRecords(context, true);
    }

    /**
     * When logged in with pwdCheck true, sets mTransRecordChcek and goes through the password
     * check. With pwdCheck false, it clears the flag and opens the records directly. When logged
     * out, it passes a TransRecordLoginListener holding this context and pwdCheck to the
     * listener's login. With no listener it only shows the please-login toast.
     */
    public void checkTransRecords(Context context, boolean pwdCheck) {
        if (listener != null && listener.isLogin()) {
            if (walletService == null) {
                walletService = DelayedPopupTask.getInstance();
            }
            this.syncLoginState(context);
            BeanConstants.mHasHomePage = false;
            if (pwdCheck) {
                BeanConstants.mTransRecordChcek = true;
                PrivacyProtectionCheck.getInstance().checkPwdActivity(context,
                        SERVICE_ID_RECORD);
            } else {
                BeanConstants.mTransRecordChcek = false;
                walletService.checkTransRecords(context);
            }
        } else if (listener != null) {
            listener.login(new TransRecordLoginListener(this, context, pwdCheck));
        } else {
            GlobalUtils.toast(context,
                    ResUtils.getString(context, "wallet_base_please_login"));
        }
        // Statistics run after every branch, including the toast-only one.
        initStatistics(context);
    }

    public void doBankcardDetection(Context context) {
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        walletService.doBankcardDetection(context);
        initStatistics(context);
    }

    /**
     * A null context or options map reports -10 with null data through bindCallBack, so
     * bindCallBack must be non-null even then.
     */
    public void doBind(Context context, BindBack bindCallBack, Map options) {
        if (context == null || options == null) {
            bindCallBack.onBindResult(-10, null);
            return;
        }
        this.doInnerBind(context, bindCallBack, options, "");
    }

    public void doBindUsingOrderInfo(Context context, BindBack bindCallBack,
            Map options, String orderInfo) {
        if (context == null || options == null) {
            bindCallBack.onBindResult(-10, null);
            return;
        }
        this.doInnerBind(context, bindCallBack, options, orderInfo);
    }

    public void doBusCardChargeNFC(Context context) {
        // Stops with a low-version toast on API level 9 (GINGERBREAD) or lower, before any login
        // sync.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
            GlobalUtils
                    .toast(context,
                            ResUtils.getString(context,
                                    "wallet_base_low_sdkversion_tip"));
            return;
        }
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        walletService.doBusCardChargeNFC(context);
        initStatistics(context);
    }

    public void doCheckNew(Context context, CheckNewListener checkNewListener) {
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        walletService.doCheckNew(context, checkNewListener);
        initStatistics(context);
    }

    /**
     * When logged in, writes userType and tokenValue into the caller's options map, then binds
     * with order info if it is non-empty, or with the map alone otherwise. When logged out, a
     * WebViewEventListener holding all the arguments goes to login instead. options must be
     * non-null on the logged-in path.
     */
    public void doInnerBind(Context context, BindBack bindCallBack,
            Map options, String orderInfo) {
        ABTestUtil.getInstance().getABTest(context);
        if (getInstance().isLogin()) {
            options.put("userType", getLoginType() + "");
            options.put("tokenValue", getLoginToken());
            if (!TextUtils.isEmpty(orderInfo)) {
                BaiduPay.getInstance().doBindCardExt(context, bindCallBack, options,
                        orderInfo);
            } else {
                BaiduPay.getInstance().doBindCardExtByMap(context, bindCallBack,
                        options);
            }
        } else {
            getInstance().login(
                    new WebViewEventListener(this, options, orderInfo, context,
                            bindCallBack));
        }
        initStatistics(context);
    }

    /**
     * The remote-pay flag must already be set in PayDataCache, because it alone decides between
     * doRemotePay and doPay. On the logged-in path, options must be non-null, since userType and
     * tokenValue are written into it. When logged out, a PayLoginListener carries the request to
     * login.
     */
    public void doInnerPay(Context context, String orderInfo,
            PayCallBack payCallback, Map options) {
        if (getInstance().isLogin()) {
            if (baiduPay == null) {
                baiduPay = BaiduPay.getInstance();
            }
            options.put("userType", getLoginType() + "");
            options.put("tokenValue", getLoginToken());
            if (PayDataCache.getInstance().isRemotePay()) {
                baiduPay.doRemotePay(context, orderInfo, payCallback, options);
            } else {
                baiduPay.doPay(context, orderInfo, payCallback, options);
            }
        } else {
            getInstance().login(
                    new PayLoginListener(this, options, context, orderInfo,
                            payCallback));
        }
        initStatistics(context);
    }

    public void doPay(Context context, String orderInfo,
            PayCallBack payCallback) {
        // The login values placed here are written again by doInnerPay when the user is logged in.
        Map options = new HashMap();
        options.put("userType", String.valueOf(getLoginType()));
        options.put("tokenValue", getLoginToken());
        doPay(context, orderInfo, payCallback, options);
    }

    public void doPay(Context context, String orderInfo,
            PayCallBack payCallback, Map options) {
        // Clears the remote flag so an earlier remote payment does not send this local one down
        // the doRemotePay path.
        PayDataCache.getInstance().setIsRemotePay(false);
        doInnerPay(context, orderInfo, payCallback, options);
    }

    /*
     * 预支付接口，用于LBS付
     */
    public void doPreparePayForLBS(Context context, String orderInfo,
            PayCallBack payCallback, Map options, LBSDirectPayResponse data) {
        PayDataCache.getInstance().setIsRemotePay(false);
        // Stores the LBS pre-pay response in PayDataCache before the payment starts.
        PayDataCache.getInstance().setLBSDirectPayResponse(data);
        doInnerPay(context, orderInfo, payCallback, options);
    }

    /**
     * Returns with no callback when the context is null or orderInfo is empty. Otherwise it
     * records the entry in both the realtime log and the remote-pay log before checking login.
     * Every remaining branch sets the remote flag and calls doInnerPay.
     */
    public void doRemotePay(Context context, String orderInfo,
            PayCallBack payCallback, Map options) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }
        PayStatisticsUtil.sendRealtimeLog(context, PayStatisticsUtil
                .genRealtimeLog(context, "RemotePayActivity", "schemePayEnter",
                        buildRemotePayParams(orderInfo, options, context),
                        buildOrderKey(orderInfo)));
        com.baidu.wallet.base.remote.RemotePayUtils.logRemotePay(context, "enter", orderInfo,
                options, context.getPackageName(), "");
        if (getInstance().isLogin()) {
            // Only the logged-in path replaces a null options map; when logged out, the map is
            // passed on as given.
            if (options == null) {
                options = new HashMap();
            }
            // Fills in missing userType and tokenValue. When both are already present they are
            // kept here, but doInnerPay writes both keys again on the logged-in path, so the sent
            // values come from the current login either way.
            if (null == options.get("userType")
                    || null == options.get("tokenValue")) {
                LogUtil.logd("loginType=" + getLoginType());
                // 自动填入caller的login type和 token
                options.put("userType", getLoginType() + "");
                options.put("tokenValue", getLoginToken());
                PayDataCache.getInstance().setIsRemotePay(true);
                doInnerPay(context, orderInfo, payCallback, options);
            } else {
                PayDataCache.getInstance().setIsRemotePay(true);
                doInnerPay(context, orderInfo, payCallback, options);
            }
        } else {
            PayDataCache.getInstance().setIsRemotePay(true);
            doInnerPay(context, orderInfo, payCallback, options);
        }
    }

    public void doWalletPhoneCharge(Context context) {
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        walletService.doPhoneCharge(context);
        initStatistics(context);
    }

    public void doWalletScanCode(Context context) {
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        walletService.doScanCode(context);
        initStatistics(context);
    }

    public void doWalletSuperTransfer(Context context) {
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        walletService.doSuperTransfer(context);
        initStatistics(context);
    }

    public void getBindCardAmount(Context context,
            UserInfoQueryListener infoQueryListener) {
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        walletService.getBindCardAmount(context, infoQueryListener);
    }

    /**
     * Looks up a no-argument getLoginData method declared directly on the listener's runtime
     * class; inherited methods are not found by getDeclaredMethod. A missing method, an invocation
     * error or a non-Map result all return null.
     */
    public Map getLoginData() {
        if (null == listener) {
            return null;
        }
        Method m = null;
        Class cls = listener.getClass();
        try {
            m = cls.getDeclaredMethod("getLoginData");
        } catch (NoSuchMethodException e) {
            return null;
        }
        if (null == m) {
            return null;
        }
        Object data = null;
        try {
            data = m.invoke(listener);
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        if (null == data) {
            return null;
        }
        Map retMap = null;
        if (data instanceof Map) {
            retMap = (Map) data;
        }
        return retMap;
    }

    // 获取登录的token
    public String getLoginToken() {
        // Returns the map's pass_bduss when it is non-empty, otherwise the listener's own token.
        // With no listener it returns "".
        if (null != listener) {
            String rst = "";
            Map outData = getInstance().getLoginData();
            if (null != outData) {
                rst = (String) outData.get("pass_bduss");
                if (!TextUtils.isEmpty(rst)) {
                    return rst;
                }
            }
            return listener.getLoginToken();
        }
        return "";
    }

    // 获取外部登录类型
    public int getLoginType() {
        // Parses the map's loginType text, so "2" gives 2. Empty or non-numeric text such as "abc"
        // falls back to the listener's own value. With no listener it returns 0.
        if (null != listener) {
            int rst = 0;
            Map outData = getInstance().getLoginData();
            if (null != outData) {
                String loginType = (String) outData.get("loginType");
                if (!TextUtils.isEmpty(loginType)) {
                    try {
                        rst = Integer.parseInt(loginType);
                        return rst;
                    } catch (Exception e) {
                    }
                }
            }
            return listener.getLoginType();
        }
        return 0;
    }

    /**
     * Returns null when there is no login map or it has no pass_uid entry.
     */
    public String getPassUid() {
        String uid = null;
        Map outData = getInstance().getLoginData();
        if (outData != null) {
            uid = (String) outData.get("pass_uid");
        }
        return uid;
    }

    public String getPassUserName() {
        String userName = null;
        Map outData = getInstance().getLoginData();
        if (outData != null) {
            userName = (String) outData.get("pass_user_name");
        }
        return userName;
    }

    /**
     * Ignores a null context. It calls DelayedPopupTask directly without storing it in
     * walletService.
     */
    public void getWaitingRecvCount(Context context,
            UserInfoQueryListener infoQueryListener) {
        if (context == null) {
            return;
        }
        this.syncLoginState(context);
        DelayedPopupTask.getInstance().getWaitingRecvCount(context, infoQueryListener);
        initStatistics(context);
    }

    /**
     * 供给外部应用使用的钱包api
     * @param context
     * @param walletListener IWalletOuterInterfaceListener
     */
    public String getWalletOuterInterface(Context context, IWalletOuterInterfaceListener walletListener) {
        // Drops beans tagged "BaiduWallet" and all pending handler work so an earlier request
        // cannot deliver late, then runs a new interface bean whose response goes to
        // WalletOuterCallback. The return value is whatever data is cached at this moment, not the
        // new response.
        initStatistics(context);
        syncLoginState(context);
        BeanManager.getInstance().removeAllBeans("BaiduWallet");
        // The handler is bound to the main looper of the first context passed in;
        // removeCallbacksAndMessages(null) clears everything posted to it.
        if (handler == null)
            handler = new Handler(context.getMainLooper());
        handler.removeCallbacksAndMessages(null);

        PayStatisticsUtil.onPageStart(context, "getWalletOuterInterface");
        PayStatisticsUtil.onEventStart(context, "@getWalletOuterInterface", "");

        WalletInterfaceBean wn = (WalletInterfaceBean) PayBeanFactory.getInstance().getBean(context,
            525, "BaiduWallet");
        wn.setResponseCallback(new WalletOuterCallback(this, context, walletListener));
        wn.execBean();

        // When logged in with stored login data, the value is Base64-decoded and returned; a
        // decode failure gives "" rather than falling back to the logged-out data.
        String key = WalletStorage.getLoginDataKey(context);
        String result = WalletStorage.getString(context, key, "");
        if (isLogin() && !TextUtils.isEmpty(result)) {
            try {
                byte[] temp = Base64.decode(result.getBytes());
                if (null != temp) {
                    // The decoded bytes are turned into text with the platform default charset.
                    return new String(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        } else {
            // Logged-out data comes from storage first and from the asset file only when storage
            // holds nothing.
            String s = WalletStorage.getString(context, unloginDataKey, "");
            if (TextUtils.isEmpty(s)) {
                s = readWalletInterfaceCfg(context);
            }
            return s;
        }
    }
    /**
     * ORs twelve IDs from 1 to 2048, which gives 4095 (the low twelve bits). TRAFFIC (4096),
     * CASHBACK and HOME are not included.
     */
    public long getWalletServiceList(Context context) {
        long totalService = SERVICE_ID_PHONE_CHARGE | SERVICE_ID_SUPER_TRANSFER
                | SERVICE_ID_MY_BANK | SERVICE_ID_SECURITY_CENETR
                | SERVICE_ID_RECORD | SERVICE_ID_BALANCE | SERVICE_ID_COUPON
                | SERVICE_ID_O2OPARSE | SERVICE_ID_WALLET_SCORE
                | SERVICE_ID_WALLET_SCANCODE | SERVICE_ID_WALLET_NFC_CHARGE
                | SERVICE_ID_WALLET_O2OSCANNER;
        return totalService;
    }

    /**
     * Parses the ID text, so "32" opens the balance service. Empty text returns early, and
     * non-numeric text is caught and only printed.
     */
    public void gotoWalletService(Context context, String serviceId,
            String extra) {
        if (TextUtils.isEmpty(serviceId)) {
            return;
        }
        try {
            long walletId = Long.parseLong(serviceId);
            accessWalletService(context, walletId, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the listener implements IWalletHomeListener and has been handed the
     * request; otherwise it returns false and does nothing.
     */
    public boolean handleWalletRequestForFeedBack() {

        if (listener != null && listener instanceof IWalletHomeListener) {
            ((IWalletHomeListener) listener)
                    .handleWalletRequestForFeedBack();
        } else {
            return false;
        }
        return true;
    }

    public boolean handleWalletRequestForParseO2OBarcode() {
        if (listener != null && listener instanceof IWalletHomeListener) {
            ((IWalletHomeListener) listener)
                    .handleWalletRequestForParseO2OBarcode();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Forwards the error number to the listener; the error is dropped when no listener is set.
     */
    public void handlerWalletError(int errorNo) {
        if (listener != null)
            listener.handlerWalletError(errorNo);
    }

    public void hasNewBalance(Context context,
            IHasBalanceCallback balanceCallback) {
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        walletService.hasNewBalance(context, balanceCallback);
        initStatistics(context);
    }

    /**
     * Passes the platform info and callback to BaiduPay's init; no login sync happens here.
     */
    public void init(Context context, Map platformInfo, InitCallBack initCallback) {
        if (baiduPay == null) {
            baiduPay = BaiduPay.getInstance();
        }
        baiduPay.init(context, platformInfo, initCallback);

        initStatistics(context);
    }

    /**
     * Sets up the account SDK, then installs the built-in LoginImpl as the login listener.
     */
    public void initWallet(Context context) {
        initSapi(context);
        initWallet(new LoginImpl(context), context);
    }

    /**
     * Replaces any earlier listener, registers a PassNormalizeListener for this instance, and runs
     * core initialization.
     */
    public void initWallet(IWalletListener wl, Context context) {
        this.listener = wl;
        PassUtil.registerPassNormalize(new PassNormalizeListener(this));
        CoreInitializer.init(context);
    }

    /**
     * True only when the channel ID is "simplify" and the listener is the built-in LoginImpl.
     */
    public boolean isInnerPassLogin() {
        if ("simplify".equals(BeanConstants.CHANNEL_ID) && null != listener
                && listener instanceof LoginImpl) {
            return true;
        }
        return false;
    }

    public boolean isLogin() {
        if (null != listener) {
            return listener.isLogin();
        }
        return false;
    }

    /**
     * With no listener, the callback fails at once with -1 and an empty message.
     */
    public void login(ILoginBackListener loginlistener) {
        if (null != listener) {
            listener.login(loginlistener);
        } else {
            loginlistener.onFail(-1, "");
        }
    }

    /**
     * Forwards to the listener's onLoginChanaged; the call is ignored with no listener.
     */
    public void onLoginChange(Context context, Map loginData) {
        if (listener != null) {
            listener.onLoginChanaged(context, loginData);
        }
    }

    /**
     * The jsonParams text is used as the browser's jump_url exactly as given.
     */
    public void openH5Module(Context context, String jsonParams) {
        if (context == null || TextUtils.isEmpty(jsonParams)) {
            return;
        }
        this.syncLoginState(context);
        openLightappBrowse(context, jsonParams);
    }

    /**
     * URL-encodes the barcode as UTF-8 and appends it as the page parameter of a fixed lightapp
     * address opened through startPage. If encoding throws, the raw text is used. An empty barcode
     * shows an error toast instead.
     */
    public void parseO2OBarcode(Context context, String barcode) {
        if (!TextUtils.isEmpty(barcode)) {
            try {
                barcode = URLEncoder.encode(barcode, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            this.syncLoginState(context);
            startPage(context, "http://m.baidu.com/lightapp/3345414?page="
                    + barcode);
        } else {
            GlobalUtils.toast(context,
                    ResUtils.getString(context, "bd_wallet_o2o_error"));
        }
        initStatistics(context);
    }

    /**
     * Switches DebugConfig between QA and online. initSapi reads that environment only while
     * domain is null, so this affects account setup only if called before it.
     */
    public void setDebugOn(Context context, boolean isDebug) {
        if (isDebug) {
            DebugConfig.getInstance(context).changeQA();
        } else {
            DebugConfig.getInstance(context).changeOnline();
        }
    }

    /**
     * Any non-null domain makes initSapi skip its whole setup, including account manager init.
     */
    public void setPassDomain(Domain domain) {
        this.domain = domain;
    }

    /**
     * Unlike doBankcardDetection, this does no login sync and no statistics.
     */
    public void startBankDetection(Context context) {
        DelayedPopupTask.getInstance().doBankcardDetection(context);
    }

    /**
     * Opening pages depends on the listener; without one, only a load-failure toast is shown.
     */
    public void startPage(Context context, String url) {
        if (null != listener)
            listener.startPage(url);
        else
            GlobalUtils.toast(context,
                    ResUtils.getString(context, "bd_wallet_load_fail"));
    }

    /**
     * Returns false without a listener. Otherwise it syncs login, opens the wallet and returns
     * true once the request has been dispatched.
     */
    public boolean startWallet(Context context) {
        if (null == listener) {
            return false;
        }
        if (walletService == null) {
            walletService = DelayedPopupTask.getInstance();
        }
        this.syncLoginState(context);
        BeanConstants.mHasHomePage = false;
        walletService.startWallet(context);
        initStatistics(context);
        return true;
    }

}
