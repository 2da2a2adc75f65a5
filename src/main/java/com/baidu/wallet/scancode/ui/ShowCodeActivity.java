/*
 * Shows the user's payment code as a QR code and a barcode, keeps the code fresh, and watches for
 * a payment made against it. onCreate builds the views and fills the bank list from the stored
 * pay-type data. onResume then calls refreshBarcode, which takes a code from PayCodeStore, local
 * while mAutoRefresh is true and online otherwise. When no code is stored, refreshBarcode asks the
 * server for one through requestPayCode. A Handler posts refresh, push-query, bank-list and retry
 * runnables, and onPause removes them all. Every network bean replies through handleResponse or
 * handleFailure, which branch on the bean id and on trans_status to save pay-type data, open the
 * result or password screen, show a prompt, or request a fresh code.
 */
package com.baidu.wallet.scancode.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.base.stastics.StatServiceEvent;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.eventbus.EventBus.Event;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.NetworkUtils;
import com.baidu.wallet.core.utils.PassUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.paysdk.beans.PayBeanFactory;
import com.baidu.wallet.paysdk.beans.UserInfoBean;
import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.paysdk.datamodel.PayRequest;
import com.baidu.wallet.paysdk.storage.PayDataCache;
import com.baidu.wallet.paysdk.ui.PayResultActivity.PayResultContent;
import com.baidu.wallet.scancode.storage.PayCodeStore;
import com.baidu.wallet.scancode.beans.GetPayTypeInfoBean;
import com.baidu.wallet.scancode.beans.QueryPayResultPushBean;
import com.baidu.wallet.scancode.beans.QueryPayResultBean;
import com.baidu.wallet.scancode.beans.ScanCodeBeanFactory;
import com.baidu.wallet.scancode.datamodel.BankInfoAdapter;
import com.baidu.wallet.scancode.datamodel.GetPayTypeInfoResponse;
import com.baidu.wallet.scancode.datamodel.QueryPayResultResponse;
import com.baidu.wallet.scancode.datamodel.ScanCodeBankInfo;
import com.baidu.wallet.scancode.datamodel.ScanCodePayStyleInfo;
import com.baidu.wallet.scancode.datamodel.ScanCodePayStyleInfo.BalanceInfo;
import com.baidu.wallet.scancode.datamodel.ScanCodeTransInfo;
import com.baidu.wallet.scancode.zxing.QrCodeEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取打码，条码。
 */
public class ShowCodeActivity extends PluginBeanActivity implements View.OnClickListener {

    /**
     * Static, so every instance of this screen shares it. handleResponse stores here the pay code
     * of the last query result it acted on, and ignores later results for the same code, compared
     * ignoring case.
     */
    private static String lastHandledPayCode = "";
    static final String TAG = ShowCodeActivity.class.getSimpleName();
    Handler mHandler = new Handler();
    /**
     * Handler delays in milliseconds: mRefreshMs (60000, one minute) between scheduled code
     * refreshes, mRetryMs after a -8 failure of bean 53250, and mPushMs (3000) before the first
     * push query after onResume.
     */
    long mRefreshMs = 60000;
    long mRetryMs = 60000;
    long mPushMs = 3000; // 轮询的fixdelay
    RelativeLayout mBankInfoListLayout;
    ImageView mBankInfoSpinner;
    /**
     * Beans are created lazily and then reused. Each one is obtained with TAG, so onDestroy can
     * drop all of them through removeAllBeans(TAG).
     */
    private GetPayTypeInfoBean mGetPayTypeInfoBean;
    private QueryPayResultBean mQueryPayResultBean;
    private ImageView mQrCodeImage, mBrCodeImage, mShowCode;
    private RelativeLayout mBankInfoLayout;
    ScanCodeBankInfo mBankInfo;
    BankInfoAdapter mAdapter;
    private ListView mListView;
    private View mFooter;
    // 当显示放大的条码时，它存储的是之前曾放大显示过的条码mode，0：二维码，1：条码
    private int mShowCodeMode = -1;
    /**
     * mPayCode is the code on screen. refreshBarcode copies it into mOldPayCode before loading a
     * new one, so queryPushResult can send both codes and skip when they match.
     */
    private String mOldPayCode, mPayCode;
    /* 当前已显示的，上一次查询失败的paycode */
    private String mLastFailedCode;
    /**
     * Pay code for which the change-card prompt was last shown, so statuses 20220 and 60500 raise
     * the dialog only once per code.
     */
    private String mLastChangeCardCode;
    private UserInfoBean mUserInfoBean;
    /**
     * Read from the launching intent's extras. Any non-empty value turns mAutoRefresh off in
     * onCreate.
     */
    private String mBarcode;
    private TextView mBankText;
    /* 只在最刚开始时是true */
    boolean mAutoRefresh = true;
    /**
     * Set by onResume while mAutoRefresh is true, so the next refreshBarcode skips its toast once.
     */
    private boolean mFirstRefresh = false;
    private TextView mHelpText;
    private QueryPayResultPushBean mQueryPushBean;
    /**
     * Code bitmaps owned by this screen, recycled by recycleBitmaps before each redraw and in
     * onDestroy. mBrBitmap holds the QR image shown in mQrCodeImage, and mQrBitmap holds the
     * barcode shown in mBrCodeImage.
     */
    private Bitmap mBrBitmap = null;
    private Bitmap mLogoBitmap = null;
    private Bitmap mQrBitmap = null;
    private RelativeLayout mRefreshLayout;
    /**
     * Each runnable receives this activity. All four are removed in onPause; onResume posts
     * mRefreshBarcode and mQueryPushResult again, and posts mInitBankList again while mAutoRefresh
     * is true.
     */
    Runnable mRefreshBarcode = new RefreshBarcodeRunnable(this);
    private Runnable mQueryPushResult = new QueryPushRunnable(this);
    private Runnable mInitBankList = new InitBankListRunnable(this);
    /* 超时后重新拉取支付方式 */
    private Runnable mRetryRefresh = new RetryRefreshRunnable(this);
    /**
     * Grows the enlarged code view from zero to full size around its own center. onClick sets its
     * duration to 200 ms before each start.
     */
    private final Animation mScaleAnimationShow = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * Turns the balance entry into a list row, marked as not a bank card and given pay_type "1",
     * so the adapter can list it beside the cards. A null balance gives null, which buildBankList
     * then leaves out.
     */
    private ScanCodeBankInfo balanceToBankInfo(BalanceInfo balanceInfo) {
        if (balanceInfo == null) {
            return null;
        }
        ScanCodeBankInfo result = new ScanCodeBankInfo();
        result.enabled = balanceInfo.enabled;
        result.display_name = balanceInfo.display_name;
        result.selected = balanceInfo.selected;
        result.isBankCard = false;
        result.pay_type = "1";
        return result;
    }

    /**
     * Builds the statistics payload as [tip, trans_status as text, pay code or empty string]. For
     * example, tip "push", status 65215 and no trans_info give ["push", "65215", ""]. The caller
     * logs it through toString.
     */
    private ArrayList buildStatData(String tip, QueryPayResultResponse response) {
        ArrayList list = new ArrayList();
        list.add(tip);
        list.add(response.trans_status + "");
        String payCode = "";
        if (response.trans_info != null && (!TextUtils.isEmpty(response.trans_info.pay_code))) {
            payCode = response.trans_info.pay_code;
        }
        list.add(payCode);
        LogUtil.i(TAG, "getStatData : " + tip + ", " + response.trans_status);
        return list;
    }

    /**
     * Puts the balance row first, then every non-null easypay card in order. For example, a
     * balance plus easypay [A, null, B] gives [balance, A, B]. A null pay object gives null rather
     * than an empty list, while a null or empty card array still returns the balance-only list.
     */
    private List buildBankList(ScanCodePayStyleInfo pay) {
        if (pay == null) {
            return null;
        }
        ScanCodeBankInfo[] bankInfo = pay.easypay;
        List result = new ArrayList();
        ScanCodeBankInfo balanceInfo = balanceToBankInfo(pay.balance);
        if (balanceInfo != null) {
            result.add(balanceInfo);
        }
        if (bankInfo == null || bankInfo.length <= 0) {
            return result;
        }
        int length = bankInfo.length;
        for (int i = 0; i < length; i++) {
            if (bankInfo[i] != null) {
                result.add(bankInfo[i]);
            }
        }
        return result;
    }

    private void showPayTypeInfo(GetPayTypeInfoResponse response) {
        // The selected index comes from PayCodeStore, not from the adapter, so the choice survives
        // a reload of the list.
        int defaultIndex = PayCodeStore.getSelectedIndex(mAct);
        // Checked against the adapter's old contents, so the bank header reappears when
        // initBankList hid it because the cached list was empty.
        if (mAdapter.getCount() <= 0) {
            mBankInfoLayout.setVisibility(View.VISIBLE);
        }
        // mBankInfo is read before refreshBarcode runs, because refreshBarcode shows its display
        // name.
        mBankInfo = PayCodeStore.getBankInfo(defaultIndex, mAct);
        // 刷新一次条码
        refreshBarcode();
        // The adapter gets the fresh list only after the code refresh. It is then set on mListView
        // again so the rows redraw with the stored selection.
        mAdapter.setBankList(buildBankList(response.pay));
        mAdapter.setSelectedIndex(defaultIndex);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Opens the pay result screen for a finished query. It first registers for "ev_scancode_exit"
     * so onModuleEvent can close this screen later. It caches a PayRequest with the goods name and
     * pay source "pay_from_b_sao_c" under its request id. It then copies the display fields from
     * trans_info and pay_result into PayResultContent; either part may be null, and then its
     * fields stay unset.
     */
    private void goToPayResult(QueryPayResultResponse response) {
        if (response == null) {
            return;
        }
        EventBus.getInstance().register(this, "ev_scancode_exit",
                0, EventBus.ThreadMode.MainThread);
        PayRequest request = new PayRequest();
        if (response.trans_info != null) {
            request.mGoodName = response.trans_info.goods_name;
        }
        request.setPayFrom("pay_from_b_sao_c");
        BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
        PayResultContent content = new PayResultContent();
        if (response.trans_info != null) {
            content.notify = response.trans_info.notify;
            content.score_tip = response.trans_info.score_tip;
            content.paytype_desc = response.trans_info.paytype_desc;
        }

        if (response.pay_result != null) {
            content.coupon_msg = response.pay_result.coupon_msg;
            content.coupon_find_prompt = response.pay_result.coupon_find_prompt;
            content.cash_amount = response.pay_result.cash_amount;
            content.total_amount = response.pay_result.total_amount;
            content.discount_amount = response.pay_result.discount_amount;
            content.pay_detail_info = response.pay_result.pay_detail_info;
            content.paytype_info = response.pay_result.paytype_info;
        }

        PayController.getInstance().paySucess(mAct, content, false,
                "pay_result_from_pay");
    }

    /**
     * Asks the server for pay-type data and a new code through the shared GetPayTypeInfoBean, with
     * a loading dialog. The reply comes back under bean id 53254, so handleResponse saves it and
     * redraws. With a null argument it sends pay type "0" and no card or code; otherwise the
     * values come from the field mBankInfo and the current mPayCode. Every call in this class
     * passes null.
     */
    private void requestPayCode(ScanCodeBankInfo bankInfo) {
        LogUtil.i(TAG, "getPayCodeOnLine start time" + System.currentTimeMillis() / 1000);
        GlobalUtils.safeShowDialog(getActivity(), 0, "");
        if (mGetPayTypeInfoBean == null) {
            mGetPayTypeInfoBean = (GetPayTypeInfoBean) ScanCodeBeanFactory.getInstance()
                    .getBean(mAct, 53250, TAG);
        }
        if (bankInfo == null) {
            mGetPayTypeInfoBean.setBeanParams("0", null, null, 53254);
        } else {
            mGetPayTypeInfoBean.setBeanParams(mBankInfo.pay_type, mBankInfo.card_no, mPayCode,
                    53254);
        }
        mGetPayTypeInfoBean.setResponseCallback(this);
        mGetPayTypeInfoBean.execBean();
    }

    /**
     * Opens the password payment screen with the transaction info. It first registers for
     * "ev_scancode_exit" so onModuleEvent can close this screen when that event arrives. The
     * plugin load flag is 0 when BeanConstants.isScanCodePlugin is true and 2 otherwise.
     */
    private void startPwdPay(ScanCodeTransInfo response) {
        EventBus.getInstance().register(this, "ev_scancode_exit",
                0, EventBus.ThreadMode.MainThread);
        Intent intent = new Intent(mAct, ScanCodePwdPayActivity.class);
        int loadFlag = 0;
        if (!BeanConstants.isScanCodePlugin) {
            loadFlag = 2;
        }
        intent.putExtra("com.baidu.wallet.paysdk.core.plugins.PLUGIN_LOAD_FLAG", loadFlag);
        intent.putExtra("key_activity_theme", 1);
        intent.putExtra("ORDER_INFO_KEY", response);
        startActivityForResultWithoutAnim(intent, -1);
    }

    /**
     * 刷银行列表后更新footer view
     * 
     * @param flag
     */
    private void updateFooterView(String flag) {
        // The flag is compared ignoring case, and only "1" shows the add-card footer. The count
        // checks stop the footer from being added twice or removed when absent.
        if ("1".equalsIgnoreCase(flag)) {
            if (mListView.getFooterViewsCount() < 1) {
                mListView.addFooterView(mFooter);
            }
        } else {
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mFooter);
            }
        }
    }

    /* 不弹toast提示的错误码 */
    private boolean isSilentErrorCode(int errCode) {
        // True for 5003, -2, -3, -4 and -8. Callers skip the toast for these codes and show the
        // server message for any other.
        if (errCode == 5003
                || errCode == -2 || errCode == -3
                || errCode == -4 || errCode == -8) {
            return true;
        }
        return false;
    }

    /**
     * Shows the selected pay method name with a trailing comma. A null selection leaves the
     * previous text in place.
     */
    private void showBankName(ScanCodeBankInfo result) {
        if (result == null) {
            return;
        }
        mBankText.setText(result.display_name + ",");
    }

    /**
     * Redraws both code images from the given code. An empty code returns before anything is
     * recycled, so the old images stay on screen.
     */
    private void showBarcode(String paycode) {
        if (TextUtils.isEmpty(paycode)) {
            return;
        }
        // 创建二维码
        recycleBitmaps();
        mLogoBitmap = BitmapFactory.decodeResource(mAct.getResources(),
                ResUtils.drawable(mAct, "wallet_scancode_logo_icon"));
        // Square QR image: one width dimension is used for both sides, the logo bitmap is passed
        // in, and the option is "0" (the enlarged view below passes "2").
        mBrBitmap = QrCodeEncoder.getInstance().createQrCode(
                paycode,
                (int) ResUtils.getDimension(mAct, "bd_wallet_scancode_br_width"),
                (int) ResUtils.getDimension(mAct, "bd_wallet_scancode_br_width"), "0", mLogoBitmap);

        mQrCodeImage.setImageBitmap(mBrBitmap);
        // 创建条码
        mQrBitmap = QrCodeEncoder
                .getInstance()
                .createBarcode(getApplicationContext(),
                        paycode,
                        (int) ResUtils.getDimension(mAct, "bd_wallet_scancode_qr_width"),
                        (int) ResUtils.getDimension(mAct, "bd_wallet_scancode_qr_height"),
                        true);
        mBrCodeImage.setImageBitmap(mQrBitmap);
        // 如果条码被放大
        if (mShowCode.getVisibility() != View.VISIBLE) {
            // Mode -1 records that no enlarged view is open, so a later redraw does not rebuild
            // one.
            mShowCodeMode = -1;
            return;
        }
        // When the enlarged view is open, it is rebuilt from mPayCode in the mode the user picked
        // in onClick: 1 gives a barcode rotated 90 degrees, 0 gives a larger QR code. These
        // enlarged bitmaps are not held in fields, so recycleBitmaps does not touch them.
        if (mShowCodeMode == 1) {
            // 放大显示条码
            final Bitmap code93 = QrCodeEncoder
                    .getInstance()
                    .createBarcode(mAct.getActivity(),
                            mPayCode,
                            (int) ResUtils.getDimension(mAct,
                                    "bd_wallet_scancode_qr_one_show_width"),
                            (int) ResUtils.getDimension(mAct,
                                    "bd_wallet_scancode_br_one_show_heigh"), true);
            mShowCode.setImageBitmap(QrCodeEncoder.getInstance().rotate(code93, 90));
        } else if (mShowCodeMode == 0) {
            // 放大显示二维码
            final Bitmap logo2 = BitmapFactory.decodeResource(mAct.getResources(),
                    ResUtils.drawable(mAct, "wallet_scancode_logo_icon"));
            Bitmap bitmap = QrCodeEncoder
                    .getInstance()
                    .createQrCode(mPayCode,
                            (int) ResUtils.getDimension(mAct, "bd_wallet_scancode_br_one_show_width"),
                            (int) ResUtils.getDimension(mAct, "bd_wallet_scancode_br_one_show_width"), "2", logo2);
            mShowCode.setImageBitmap(bitmap);
        }
    }

    /**
     * Fills the list from cached pay-type data before any network reply, so the last known methods
     * appear at once. The parsed pay style is saved back to PayCodeStore. The stored selected
     * index then picks both mBankInfo and the highlighted row. An empty list hides the bank
     * header, and showPayTypeInfo shows it again later.
     */
    private void initBankList() {
        GetPayTypeInfoResponse response = PayCodeStore.getPayTypeInfo(mAct);
        mAdapter = new BankInfoAdapter(mAct, buildBankList(response == null ? null : PayCodeStore.getPayTypeInfo(mAct).pay));
        if (mAdapter.getCount() <= 0) {
            // 绘制bank list上面的条码文案
            mBankInfoLayout.setVisibility(View.GONE);
        }
        if (response != null) {
            PayCodeStore.savePayStyle(PayCodeStore.parsePayStyle(response.pay), mAct);
        }
        int defaultIndex = PayCodeStore.getSelectedIndex(mAct);
        mBankInfo = PayCodeStore.getBankInfo(defaultIndex, mAct);
        mAdapter.setSelectedIndex(defaultIndex);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Looks up each view through ResUtils by resource name. mFooter is inflated here rather than
     * found, and initActionBar runs first.
     */
    private void findViews() {
        initActionBar("pay_code_tips");
        mBrCodeImage = (ImageView) findViewById(ResUtils.id(mAct, "scan_code_image"));
        mQrCodeImage = (ImageView) findViewById(ResUtils.id(mAct, "qr_code_image"));
        mShowCode = (ImageView) findViewById(ResUtils.id(mAct, "show_code"));
        mListView = (ListView) findViewById(ResUtils.id(mAct, "bd_wallet_bank_info_listview"));
        mBankInfoSpinner = (ImageView) findViewById(ResUtils.id(mAct, "bd_wallet_bank_card_triggle"));
        mBankText = (TextView) findViewById(ResUtils.id(mAct, "bd_bank_info"));
        mBankInfoListLayout = (RelativeLayout) findViewById(ResUtils.id(mAct, "listview_layout"));
        mFooter = createAddBankFooter();
        mBankInfoLayout = (RelativeLayout) findViewById(ResUtils.id(mAct, "bd_wallet_bank_info_layout"));
        mRefreshLayout = (RelativeLayout) findViewById(ResUtils.id(mAct, "baidu_wallet_refresh_tips_layout"));
        mHelpText = (TextView) findViewById(ResUtils.id(mAct, "bd_bank_info_change_text"));
    }

    /**
     * Taps on the codes, arrow, help text, refresh area, footer and QR layout all go to onClick.
     * The footer is added only if the list has none yet, and updateFooterView may remove it later.
     * Row taps go to BankItemClickListener.
     */
    private void bindListeners() {
        mBrCodeImage.setOnClickListener(this);
        mQrCodeImage.setOnClickListener(this);
        mShowCode.setOnClickListener(this);
        mBankInfoSpinner.setOnClickListener(this);
        // 添加银行卡按钮
        mFooter.setOnClickListener(this);
        mHelpText.setOnClickListener(this);
        mRefreshLayout.setOnClickListener(this);
        if (mListView.getFooterViewsCount() <= 0) {
            mListView.addFooterView(mFooter);
        }
        mListView.setOnItemClickListener(new BankItemClickListener(this));
        RelativeLayout qrCodeLayout = (RelativeLayout) findViewById(ResUtils.id(mAct, "qr_code_layout"));
        qrCodeLayout.setOnClickListener(this);
    }

    /**
     * Closes the list only when it is shown, but always resets the arrow to its down image.
     */
    final void hideBankList() {
        if (mBankInfoListLayout.getVisibility() == View.VISIBLE) {
            mBankInfoListLayout.setVisibility(View.GONE);
        }
        mBankInfoSpinner.setImageResource(ResUtils.drawable(mAct, "scancode_wallet_base_arrow"));
    }

    /**
     * Flips the list's visibility, then reads it back to choose the up arrow when open and the
     * down arrow when closed.
     */
    private void toggleBankList() {
        mBankInfoListLayout.setVisibility((mBankInfoListLayout.getVisibility() == View.VISIBLE) ? View.GONE
                : View.VISIBLE);
        int imgResId = mBankInfoListLayout.getVisibility() == View.VISIBLE ? ResUtils.drawable(mAct, "scancode_wallet_base_uparrow")
                : ResUtils.drawable(mAct, "scancode_wallet_base_arrow");
        mBankInfoSpinner.setImageResource(imgResId);
    }

    final void showBankList() {
        mBankInfoListLayout.setVisibility(View.VISIBLE);
        mBankInfoSpinner.setImageResource(ResUtils.drawable(mAct, "scancode_wallet_base_uparrow"));
    }

    /**
     * Each bitmap is recycled only when present and not yet recycled, then its field is cleared. A
     * second call therefore finds only nulls and does nothing.
     */
    private void recycleBitmaps() {
        LogUtil.i(TAG, "start time=" + System.currentTimeMillis());
        if (mBrBitmap != null && !mBrBitmap.isRecycled()) {
            mBrBitmap.recycle();
            mBrBitmap = null;
        }
        if (mQrBitmap != null && !mQrBitmap.isRecycled()) {
            mQrBitmap.recycle();
            mQrBitmap = null;
        }
        if (mLogoBitmap != null && !mLogoBitmap.isRecycled()) {
            mLogoBitmap.recycle();
            mLogoBitmap = null;
        }
        LogUtil.i(TAG, "stop time=" + System.currentTimeMillis());
    }

    /* 轮询支付结果 */
    final void queryPayResult() {
        // Does nothing until a code is on screen. The lazily made bean 53252 is pointed at the
        // current code on each call, and its reply reaches handleResponse or handleFailure under
        // that id.
        if (TextUtils.isEmpty(mPayCode)) {
            return;
        }
        if (mQueryPayResultBean == null) {
            mQueryPayResultBean = (QueryPayResultBean) ScanCodeBeanFactory.getInstance()
                    .getBean(mAct, 53252, TAG);
        }
        mQueryPayResultBean.setPayCode(mPayCode);
        mQueryPayResultBean.setResponseCallback(this);
        PayStatisticsUtil.onEvent(mAct.getActivity(), StatServiceEvent.ENVENT_QUERY_PAYCODE_RESULT_RPT, "", mPayCode);
        mQueryPayResultBean.execBean();
    }

    /* 推送方式查询支付结果 */
    private void queryPushResult() {
        // 当前还没条码，或者和老的条码一样，都不执行
        if (TextUtils.isEmpty(mPayCode) || mPayCode.equals(mOldPayCode)) {
            return;
        }
        // Any earlier push request is dropped first, so at most one push query is outstanding and
        // its reply belongs to the latest pair of codes. A new bean is made each time because
        // cancelRequest clears the field.
        cancelRequest();
        mQueryPushBean = (QueryPayResultPushBean) ScanCodeBeanFactory.getInstance()
                .getBean(mAct, 53257, TAG);
        // Sends the old and new codes together under bean id 53257. handleResponse treats this
        // result like a 53252 poll, tagged "push" in statistics.
        mQueryPushBean.setPayCodes(mOldPayCode, mPayCode);
        mQueryPushBean.setResponseCallback(this);
        LogUtil.i(TAG, "queryPayResultPush() time:" + System.currentTimeMillis()
                + "  this:" + mQueryPushBean.toString());
        PayStatisticsUtil.onEvent(mAct.getActivity(), StatServiceEvent.ENVENT_QUERY_PAYCODE_RET_PUSH, "", mPayCode);
        mQueryPushBean.execBean();
    }

    /**
     * Fetches pay-type info with pay type "0" under id 53250. Unlike requestPayCode it shows no
     * dialog. While mAutoRefresh is true, its success also cancels any pending retry.
     */
    final void requestPayTypeInfo() {
        if (mGetPayTypeInfoBean == null) {
            mGetPayTypeInfoBean = (GetPayTypeInfoBean) ScanCodeBeanFactory.getInstance()
                    .getBean(mAct, 53250, TAG);
        }
        mGetPayTypeInfoBean.setBeanParams("0", null, null, 53250);
        mGetPayTypeInfoBean.setResponseCallback(this);
        mGetPayTypeInfoBean.execBean();
    }

    /**
     * Central refresh step. It takes the local code while mAutoRefresh is true and the online code
     * otherwise. If that code is empty, mAutoRefresh becomes false and stays so, a new code is
     * requested, and the next refresh is scheduled mRefreshMs later, so an empty screen retries
     * every minute. Otherwise it starts a push query for the new code, draws it, shows a toast
     * unless this is the first refresh after onResume, and sets the add-card footer from the
     * stored flag.
     */
    final void refreshBarcode() {
        showBankName(mBankInfo);
        mOldPayCode = mPayCode;
        if (mAutoRefresh) {
            mPayCode = PayCodeStore.getLocalPayCode(mAct);
        } else {
            mPayCode = PayCodeStore.getOnlinePayCode(mAct);
        }
        // 如果当前条码为空，不拉交易结果
        if (TextUtils.isEmpty(mPayCode)) {
            mAutoRefresh = false;
            mHandler.removeCallbacks(mRefreshBarcode);
            requestPayCode(null);
            mHandler.postDelayed(mRefreshBarcode, mRefreshMs);
            return;
        }
        queryPushResult();
        LogUtil.i(TAG, "显示合法支付码");
        showBarcode(mPayCode);
        // 首次不显示toast
        if (mFirstRefresh) {
            mFirstRefresh = false;
        } else {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "scan_code_fresh_tips"));
        }
        updateFooterView(PayCodeStore.getAddCardFlag(mAct));
        LogUtil.i(TAG, "refreshBarcode");
    }

    /**
     * Reuses the bank row layout for the add-card footer, with rounded bottom corners, the
     * add-card text and the link color.
     */
    private View createAddBankFooter() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(ResUtils.layout(mAct, "wallet_scancode_bankinfo_item"),
                null, false);
        root.setBackgroundResource(ResUtils.drawable(mAct, "wallet_scancode_corners_bottom"));
        TextView add = (TextView) root.findViewById(ResUtils.id(mAct, "bd_wallet_bank_info"));
        add.setText(ResUtils.getString(mAct, "scan_code_add_bank_card"));
        add.setTextColor(ResUtils.getColor(mAct, "ebpay_text_link_nomal"));
        return root;
    }

    private void startBindCardFlow() {
        bindCard();
    }

    /**
     * Starts the SDK bind-card flow, whose result goes to BindCardCallback.
     */
    private void bindCard() {
        BaiduPay.getInstance().doBindCard(mAct, new BindCardCallback(this));
    }

    /**
     * Loads user info (bean 6) with a loading dialog before a card is bound. handleResponse
     * decrypts and stores the reply, then starts the bind flow.
     */
    final void requestUserInfo() {
        GlobalUtils.safeShowDialog(mAct, 0, "");
        if (mUserInfoBean == null) {
            mUserInfoBean = (UserInfoBean) PayBeanFactory.getInstance().getBean(
                    mAct, 6, TAG);
        }
        mUserInfoBean.setResponseCallback(this);
        mUserInfoBean.execBean();
    }

    /**
     * Removes only the push bean from BeanManager and clears its field, so the next
     * queryPushResult builds a new one. The poll and pay-type beans are kept.
     */
    protected void cancelRequest() {
        if (mQueryPushBean != null) {
            LogUtil.i(TAG, "cancelRequest");
            BeanManager.getInstance().removeBean(mQueryPushBean);
            mQueryPushBean = null;
        }
    }

    /**
     * Every failure first dismisses the loading dialog, then branches on the bean id. Failures of
     * other ids reach only the check at the end.
     */
    @Override
    public void handleFailure(int id, int errCode, String msg) {
        GlobalUtils.safeDismissDialog(mAct, 0);
        LogUtil.i(TAG, "handleFailure beanId:" + id + "  time:" + System.currentTimeMillis()
                + "errcode:" + errCode + "  errMsg" + msg);
        // A poll failure is reported once per code: mLastFailedCode records the code, so repeated
        // failures stay quiet until a new code is on screen. Code -8 skips the base handler, and
        // silent codes skip the toast.
        if (id == 53252) {
            PayStatisticsUtil.onEventEnd(mAct.getActivity(), StatServiceEvent.ENVENT_QUERY_PAYCODE_RESULT_RPT, "",
                    "failure");
            // 只提示失败一次
            if (!TextUtils.equals(mLastFailedCode, mPayCode)) {
                mLastFailedCode = mPayCode;
                if (errCode != -8) {
                    super.handleFailure(id, errCode, msg);
                }
                if (!isSilentErrorCode(errCode)) {
                    GlobalUtils.toast(mAct, msg);
                }
            }
        } else if (id == 53250) {
            // For 53250, codes 65237 and 100015 return at once, which also skips the toast and the
            // pass check at the end.
            if (errCode == 65237
                    || errCode == 100015) {
                return;
            } else if (errCode == 100018) {
                PasswordController.getPassWordInstance().removeMobilePassWord();
                final String text = TextUtils.isEmpty(msg) ? ResUtils.getString(getActivity(), "fp_get_data_fail")
                        : msg;
                GlobalUtils.toast(getActivity(), text);
                finish();
                return;
            } else if (errCode == -8) {
                // 延迟后重试
                mHandler.removeCallbacks(mRetryRefresh);
                // Any pending retry is removed first, so only one waits, due mRetryMs from now.
                mHandler.postDelayed(mRetryRefresh, mRetryMs);
            } else {
                super.handleFailure(id, errCode, msg);
            }
            // Reached for 53250 failures other than the early returns. -8 is a silent code, so its
            // retry happens without a toast.
            if (!isSilentErrorCode(errCode)) {
                GlobalUtils.toast(mAct, msg);
            }
        }
        // Checked for every bean id. 100036 starts PassUtil normalization with type 2, and 100035
        // with type 1.
        if (errCode == 100035
                || errCode == 100036) {
            int type = errCode == 100036 ? 2 : 1;
            PassUtil.passNormalized(getActivity(), msg, type, new PassNormalizeCallback(this));
        }
    }

    /**
     * Dismisses the loading dialog, then dispatches on bean id and response type. A response of
     * the wrong type falls through and nothing is done.
     */
    @Override
    public void handleResponse(int beanId, Object response, String textMsg) {
        GlobalUtils.safeDismissDialog(mAct, 0);
        if (beanId == 53250 && response instanceof GetPayTypeInfoResponse) {
            GetPayTypeInfoResponse scanCodeResponse = (GetPayTypeInfoResponse) response;
            // Valid pay-type data is saved and shown. For 53250, a success while mAutoRefresh is
            // true also removes any pending retry.
            if (scanCodeResponse != null && scanCodeResponse.checkResponseValidity()) {
                PayCodeStore.savePayTypeInfo(scanCodeResponse, mAct);
                showPayTypeInfo(scanCodeResponse);
                if (mAutoRefresh) {
                    mHandler.removeCallbacks(mRetryRefresh);
                }
            }
        } else if (beanId == 53254
                && response instanceof GetPayTypeInfoResponse) {
            // Replies to requestPayCode (53254), and to 53256 below, are saved and shown the same
            // way but leave the retry alone.
            GetPayTypeInfoResponse scanCodeResponse = (GetPayTypeInfoResponse) response;
            if (scanCodeResponse != null && scanCodeResponse.checkResponseValidity()) {
                PayCodeStore.savePayTypeInfo(scanCodeResponse, mAct);
                showPayTypeInfo(scanCodeResponse);
                return;
            }
        } else if (beanId == 53256
                && response instanceof GetPayTypeInfoResponse) {
            GetPayTypeInfoResponse scanCodeResponse = (GetPayTypeInfoResponse) response;
            if (scanCodeResponse != null && scanCodeResponse.checkResponseValidity()) {
                PayCodeStore.savePayTypeInfo(scanCodeResponse, mAct);
                showPayTypeInfo(scanCodeResponse);
                return;
            }
        } else if ((beanId == 53252 || beanId == 53257)
                && response instanceof QueryPayResultResponse) {
            // Poll (53252) and push (53257) results share one path.
            LogUtil.i(TAG, "resp beanId:" + beanId + "  time:" + System.currentTimeMillis());
            QueryPayResultResponse queryPayResultResponse = (QueryPayResultResponse) response;
            if (queryPayResultResponse == null || !queryPayResultResponse.checkResponseValidity()) {
                return;
            }
            LogUtil.i(TAG, "beanId:" + beanId + "  time:" + System.currentTimeMillis()
                    + "statue=" + queryPayResultResponse.trans_status);
            // With trans_info present, the result is logged for statistics and then acted on only
            // if its pay code differs from lastHandledPayCode. A null pay_code never equals the
            // stored value, so it is always handled, and the stored value becomes the empty
            // string.
            if (queryPayResultResponse.trans_info != null) {
                BaseWalletProxyActivity act = getActivity();
                String event = StatServiceEvent.RESPONSE_OF_QUERY_PAYCODE_RESULT;
                String tip = "";
                if (beanId == 53252) {
                    tip = "query";
                } else {
                    tip = "push";
                }
                PayStatisticsUtil.onEvent(act, event, "",
                        buildStatData(tip, queryPayResultResponse).toString());
                if (!ShowCodeActivity.lastHandledPayCode
                        .equalsIgnoreCase(queryPayResultResponse.trans_info.pay_code)) {
                    BaseWalletProxyActivity handleAct = getActivity();
                    String handleEvent = StatServiceEvent.HANDLE_QUERY_PAYCODE_RESULT;
                    String handleTip = "";
                    if (beanId == 53252) {
                        handleTip = "query";
                    } else {
                        handleTip = "push";
                    }
                    PayStatisticsUtil.onEvent(handleAct, handleEvent, "",
                            buildStatData(handleTip, queryPayResultResponse).toString());
                    ShowCodeActivity.lastHandledPayCode = queryPayResultResponse.trans_info.pay_code == null ? ""
                            : queryPayResultResponse.trans_info.pay_code;
                    LogUtil.i(TAG, "handle beanId:" + beanId + "  time:" + System.currentTimeMillis()
                            + "statue=" + queryPayResultResponse.trans_status);
                    // Status 65215 stops the push runnable and request, then opens the result
                    // screen. The mHandler null check applies only to this branch.
                    if (queryPayResultResponse.trans_status == 65215
                            && mHandler != null) {
                        mHandler.removeCallbacks(mQueryPushResult);
                        cancelRequest();
                        goToPayResult(queryPayResultResponse);
                        return;
                    } else if (queryPayResultResponse.trans_status == 65222) {
                        // Status 65222 hands the transaction info to the password payment screen.
                        startPwdPay(queryPayResultResponse.trans_info);
                        return;
                    } else if ((queryPayResultResponse.trans_status == 20220
                            || queryPayResultResponse.trans_status == 60500)
                            && !TextUtils.equals(mLastChangeCardCode, mPayCode)) {
                        // 弹层提示
                        mLastChangeCardCode = mPayCode;
                        // Statuses 20220 and 60500 show dialog 3 once per code, with the server
                        // message or a default change-card text.
                        mDialogMsg = TextUtils.isEmpty(queryPayResultResponse.trans_err_msg) ? ResUtils
                                .getString(getActivity(), "scan_code_change_bank_card")
                                : queryPayResultResponse.trans_err_msg;
                        GlobalUtils.safeShowDialog(mAct, 3, "");
                        return;
                    }
                }
            } else {
                // trans info is null
                if (queryPayResultResponse.trans_status == 65312) {
                    // Status 65312 clears the stored codes. Then, like 65235 below, it switches to
                    // online codes, requests a new one and restarts the refresh timer.
                    PayCodeStore.clearPayCodes(mAct);
                    mAutoRefresh = false;
                    mHandler.removeCallbacks(mRefreshBarcode);
                    requestPayCode(null);
                    mHandler.postDelayed(mRefreshBarcode,
                            mRefreshMs);
                    return;
                } else if (queryPayResultResponse.trans_status == 65235) {
                    mAutoRefresh = false;
                    mHandler.removeCallbacks(mRefreshBarcode);
                    requestPayCode(null);
                    mHandler.postDelayed(mRefreshBarcode,
                            mRefreshMs);
                    return;
                } else if (queryPayResultResponse.trans_status != 0 && !TextUtils.equals(mLastFailedCode, mPayCode)) {
                    // Any other non-zero status shows its message or a default text once per code.
                    // Status 0 does nothing here.
                    mLastFailedCode = mPayCode;
                    String err = TextUtils.isEmpty(queryPayResultResponse.trans_err_msg) ? ResUtils
                            .getString(getActivity(), "fp_get_data_fail")
                            : queryPayResultResponse.trans_err_msg;
                    GlobalUtils.toast(mAct, err);
                    return;
                }
            }
        } else if (beanId == 6) {
            // User info fetched for the bind-card footer: user and card data are decrypted and
            // stored before the bind flow starts.
            DirectPayContentResponse r = (DirectPayContentResponse) response;
            // 解密
            r.user.decrypt();
            r.pay.easypay.decrypt();
            r.storeResponse(mAct);
            startBindCardFlow();
            return;
        }
    }

    /**
     * Styles the base action bar with scan-code colors, back image and help text, and sets its
     * click listeners. The bar is looked up by the resource name "bdactionbar".
     */
    @Override
    public void initActionBar(String title) {
        super.initActionBar(title);
        BdActionBar actionBar = (BdActionBar) mAct.findViewById(ResUtils.id(mAct, "bdactionbar"));
        actionBar.setBottomSeperatorvisible(false);
        actionBar.setTitlebgColor(ResUtils.getColor(mAct, "wallet_scancode_actionbar_background_color"));
        actionBar.setLeftImgZone2NotifyTextColor(ResUtils.getColor(mAct, "wallet_scancode_actionbar_text_color"));
        actionBar
                .setRightImgZone2NotifyTextColor(ResUtils.getColor(mAct, "wallet_scancode_actionbar_text_color"));
        actionBar.setTitleColor(ResUtils.getColor(mAct, "wallet_scancode_actionbar_text_color"));
        actionBar.setbackBg(ResUtils.getDrawable(mAct, "wallet_scancode_title_back_selector"));
        actionBar.setLeftZoneImageSrc(ResUtils.getDrawable(mAct, "wallet_scancode_action_bar_back"));
        actionBar.setRightImgZone2NotifyText(ResUtils.getString(mAct, "scan_code_user_help"));
        actionBar.setLeftImgZone2NotifyText(ResUtils.getString(mAct, "scan_code_back"), 14.0f);
        actionBar.setRightImgZone2OnClickListener(new HelpClickListener(this));
        actionBar.setLeftZoneOnClickListener(new BackClickListener(this));
    }

    @Override
    public boolean onBackPressed() {
        PayDataCache.getInstance().setmPpHome(true);
        return super.onBackPressed();
    }

    /**
     * While the bank list is open, any tap other than the footer only closes it. A tap on a small
     * code toggles the enlarged view, as a barcode (mode 1) or a QR code (mode 0). A tap on the
     * enlarged view closes it, the help text and arrow toggle the list, and the refresh area
     * forces a new code.
     */
    public void onClick(View black) {
        // The footer needs the network: without it a toast is shown and nothing is requested.
        if (black == mFooter) {
            // 网络不可用
            if (!NetworkUtils.isNetworkAvailable(mAct)) {
                GlobalUtils.toast(mAct, ResUtils.getString(getActivity(), "ebpay_no_network"));
                return;
            }
            // 拉取userinfo后绑卡
            requestUserInfo();
        } else {
            if (mBankInfoListLayout.getVisibility() == View.VISIBLE) {
                hideBankList();
                return;
            } else if (black == mBrCodeImage) {
                // Enlarged barcode: sized from the one_show dimensions and rotated 90 degrees.
                // showBarcode repeats this drawing for mode 1, so a refresh keeps the enlarged
                // code current.
                mScaleAnimationShow.setDuration(200);
                if (mShowCode.getVisibility() == View.VISIBLE) {
                    // 放大条目现在被显示，隐藏它
                    mShowCode.setVisibility(View.GONE);
                    mShowCodeMode = -1;
                } else {
                    // 放大显示条码
                    mShowCode.setVisibility(View.VISIBLE);
                    mShowCodeMode = 1;
                    final Bitmap code93 = QrCodeEncoder
                            .getInstance()
                            .createBarcode(mAct.getActivity(),
                                    mPayCode,
                                    (int) ResUtils.getDimension(mAct,
                                            "bd_wallet_scancode_qr_one_show_width"),
                                    (int) ResUtils.getDimension(mAct,
                                            "bd_wallet_scancode_br_one_show_heigh"), true);
                    mShowCode.setImageBitmap(QrCodeEncoder.getInstance().rotate(code93, 90));
                    mShowCode.startAnimation(mScaleAnimationShow);
                }
                hideBankList();
            } else if (black == mQrCodeImage) {
                // Enlarged QR code with the logo and option "2". showBarcode repeats this drawing
                // for mode 0.
                mScaleAnimationShow.setDuration(200);
                if (mShowCode.getVisibility() == View.VISIBLE) {
                    // 放大区域正在显示着
                    mShowCode.setVisibility(View.GONE);
                    mShowCodeMode = -1;
                } else {
                    // 放大区域现在没有显示
                    mShowCode.setVisibility(View.VISIBLE);
                    mShowCodeMode = 0;
                    final Bitmap logo2 = BitmapFactory.decodeResource(mAct.getResources(),
                            ResUtils.drawable(mAct, "wallet_scancode_logo_icon"));
                    Bitmap bitmap = QrCodeEncoder
                            .getInstance()
                            .createQrCode(mPayCode,
                                    (int) ResUtils.getDimension(mAct,
                                            "bd_wallet_scancode_br_one_show_width"),
                                    (int) ResUtils.getDimension(mAct,
                                            "bd_wallet_scancode_br_one_show_width"), "2", logo2);
                    mShowCode.setImageBitmap(bitmap);
                    mShowCode.startAnimation(mScaleAnimationShow);
                }
                hideBankList();
            } else if (black == mHelpText || black == mBankInfoSpinner) {
                toggleBankList();
            } else if (black == mShowCode) {
                if (mShowCode.getVisibility() == View.VISIBLE) {
                    mShowCode.setVisibility(View.GONE);
                    // 还原该mode值
                    mShowCodeMode = -1;
                }
            } else if (black == mRefreshLayout) {
                // A manual refresh reloads the code, or asks the server when mAutoRefresh is
                // false, then restarts the timer. The next automatic refresh is therefore a full
                // mRefreshMs (60000 ms) after the tap.
                mHandler.removeCallbacks(mRefreshBarcode);
                if (mAutoRefresh) {
                    refreshBarcode();
                } else {
                    requestPayCode(null);
                }
                PayStatisticsUtil.onEvent(getActivity(), StatServiceEvent.REFRESH_PAYCODE_BY_USER, "");
                // Removed again because refreshBarcode posts mRefreshBarcode itself when the code
                // is empty; without this, two refreshes could be queued.
                mHandler.removeCallbacks(mRefreshBarcode);
                mHandler.postDelayed(mRefreshBarcode, mRefreshMs);
            }
        }
    }

    /**
     * Reads the "barcode" extra; any non-empty value switches refreshes to online codes. Views,
     * listeners and the cached bank list are then set up in that order, since initBankList needs
     * mListView and mBankInfoLayout.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResUtils.layout(mAct, "wallet_scancode_show_code"));

        mBarcode = getActivity().getIntent().getExtras().getString("barcode");
        if (!TextUtils.isEmpty(mBarcode)) {
            mAutoRefresh = false;
        }
        findViews();
        bindListeners();
        initBankList();
    }

    /**
     * Drops every bean registered under TAG before the base teardown, then recycles the code
     * bitmaps.
     */
    @Override
    public void onDestroy() {
        BeanManager.getInstance().removeAllBeans(TAG);
        super.onDestroy();
        recycleBitmaps();
    }

    /**
     * Back closes the enlarged code first and then the bank list, consuming the key each time.
     * Otherwise it returns false so the key passes on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mShowCode.getVisibility() == View.VISIBLE) {
                mShowCode.setVisibility(View.GONE);
                // 还原
                mShowCodeMode = -1;
                return true;
            } else if (mBankInfoListLayout.getVisibility() == View.VISIBLE) {
                hideBankList();
                return true;
            }
        }
        return false;
    }

    /**
     * Registered for "ev_scancode_exit" by goToPayResult and startPwdPay. It clears the cached pay
     * requests, exits the wallet and closes this screen without animation.
     */
    public void onModuleEvent(Event event) {
        BeanRequestCache.getInstance().clearPaySdkRequestCache();
        BaseActivity.exitEbpay();
        finishWithoutAnim();
    }

    /**
     * Removes all four posted runnables and the push request so nothing runs while paused.
     * onResume schedules them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRefreshBarcode);
        mHandler.removeCallbacks(mQueryPushResult);
        // 停止拉银行列表
        mHandler.removeCallbacks(mInitBankList);
        mHandler.removeCallbacks(mRetryRefresh);
        cancelRequest();
    }

    /**
     * Dialog 3 is the change-card prompt raised in handleResponse. It shows mDialogMsg with one
     * confirm button handled by DialogConfirmListener, and a tap outside does not close it.
     */
    @SuppressLint("NewApi")
    @Override
    public void onPrepareDialog(int i, Dialog dialog) {
        switch (i) {
            case 3:
                PromptDialog promptDialog = (PromptDialog) dialog;
                promptDialog.setCanceledOnTouchOutside(false);
                promptDialog.setMessage(mDialogMsg);
                String confirm = ResUtils.getString(mAct, "ebpay_confirm");
                promptDialog.setPositiveBtn(confirm,
                        new DialogConfirmListener(this));
                promptDialog.hideNegativeButton();
                break;

            default:
                super.onPrepareDialog(i, dialog);
                break;
        }
    }

    /**
     * Each resume restarts the cycle. While mAutoRefresh is true, it marks the first refresh to
     * skip the toast and posts mInitBankList at once. It then loads the code, schedules the next
     * refresh in mRefreshMs (60000 ms) and the first push query in mPushMs (3000 ms). Each
     * callback is removed before it is posted, so a resume never queues duplicates.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAutoRefresh) {
            mFirstRefresh = true;
            mHandler.removeCallbacks(mInitBankList);
            mHandler.post(mInitBankList);
        }
        mHandler.removeCallbacks(mRefreshBarcode);
        if (mAutoRefresh) {
            refreshBarcode();
        } else {
            requestPayCode(null);
        }
        // Removed again since refreshBarcode may already have posted mRefreshBarcode for an empty
        // code.
        mHandler.removeCallbacks(mRefreshBarcode);
        mHandler.postDelayed(mRefreshBarcode, mRefreshMs);
        mHandler.removeCallbacks(mQueryPushResult);
        mHandler.postDelayed(mQueryPushResult, mPushMs);
        LogUtil.i(TAG, "onresume stop=" + System.currentTimeMillis());
    }

    /**
     * Sets the window brightness to full (1f) and keeps the screen on while the code is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = mAct.getWindow().getAttributes();
        params.screenBrightness = 1f;
        mAct.getWindow().setAttributes(params);
        mAct.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * A brightness of -1f is WindowManager's value for no override, which returns brightness to
     * the system setting; the keep-screen-on flag is cleared as well.
     */
    @Override
    public void onStop() {
        super.onStop();
        // 展示支付码亮度变回系统亮度
        WindowManager.LayoutParams params = mAct.getActivity().getWindow().getAttributes();
        params.screenBrightness = -1f;
        mAct.getActivity().getWindow().setAttributes(params);
        mAct.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 刷新条码的cause，状态
     */
    enum FreshType {
        /* 第一次刷新 */
        FIRST_REFRESH,

        /* 自动刷新 */
        AUTO_REFRESH,

        /* UI点击，手动刷新 */
        MANPOWER_REFRESH,

        /* 绑卡之后刷新 */
        AFTER_BIND_CARD,
    }

}
