/*
 * Shows the detail screen for one transaction record passed in through the fragment arguments, and
 * drives the follow-up actions it allows: paying, closing the transaction, or receiving a
 * transfer. onCreateView reads the TransRecord, inflates the layout and calls bindViews. bindViews
 * fills every field and, through bindExtraInfo, uses the record's biz_type and state to decide
 * which optional rows, fee text and buttons appear. The pay button leads to submitPay, which hands
 * off either to BaiduPay or, for a receivable transfer, to startReceive; the close button opens a
 * confirmation dialog that calls requestCloseTrans. Bean results come back to handleResponse and
 * handleFailure, which dismiss dialog 0 shown before each request, and a module event sets
 * finishOnResume so the fragment closes on its next onResume.
 */
package com.baidu.wallet.personal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.TransferRequest;
import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.eventbus.EventBus.Event;
import com.baidu.wallet.core.eventbus.EventBus.ThreadMode;
import com.baidu.wallet.core.utils.DisplayUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.personal.WalletPlugin;
import com.baidu.wallet.personal.WalletPlugin.ActivityCallback;
import com.baidu.wallet.personal.receive.TransferReceive.ReceiveListener;
import com.baidu.wallet.personal.receive.TransferReceiveManager;
import com.baidu.wallet.personal.beans.CloseTransBean;
import com.baidu.wallet.personal.beans.ConfirmReceiveBean;
import com.baidu.wallet.personal.beans.PersonalBeanFactory;
import com.baidu.wallet.personal.beans.RecvTransferBean;
import com.baidu.wallet.personal.datamodel.TransRecord;
import com.baidu.wallet.personal.datamodel.TransfRecvRequest;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the transfer-time row and the merchant link, and registers
 * itself as WalletPlugin's current ActivityCallback in onCreateView.
 */
public class TransDetailFragment extends DialogFragment implements OnClickListener, ActivityCallback {
    /**
     * Dialog ids passed to showDialog and matched in onPrepareDialog: 20 builds the
     * close-confirmation prompt, and 21 builds a notice showing transRecord.off_msg with a single
     * acknowledgement button.
     */
    private final int confirmCloseDialogId = 20;
    private final int offMsgDialogId = 21;
    private TextView goodsDescView;

    LinearLayout rootLayout = null;
    /**
     * The record being displayed; it is set only in onCreateView and changed in place after a
     * successful close, so every method that runs after onCreateView relies on it being non-null.
     */
    TransRecord transRecord;

    private View resultLayout;
    private TextView priceView;
    private TextView saveView;
    private View extraLayout;
    private LinearLayout payInfoLayout;
    private TextView payWayView;
    private TextView serviceView;
    private Button payButton;
    private Button closeButton;
    /**
     * Sent with close and confirm-receive requests; it is replaced by the extra_response_token
     * argument whenever an arguments bundle is present.
     */
    private String responseToken = "";

    /**
     * Created on the first direct receive and reused for later ones, with its callback pointed
     * back at this fragment each time.
     */
    private RecvTransferBean transferRecvBean;
    /**
     * Rebuilt by each startReceive and kept so that handleResponse can mark it isGatheringSuccess
     * when event 9 arrives.
     */
    private TransfRecvRequest recvRequest;

    /**
     * Set by onModuleEvent; onResume finishes the fragment when it is true.
     */
    boolean finishOnResume = false;

    /**
     * Fills the fee or saving text and the optional extra rows (transfer time, remark) according
     * to biz_type. Type 5 shows a saving amount, types 9, 10 and 11 are transfers, and any other
     * type shows only the remark row, and only when both remark_k and remark_v are present. It
     * writes into saveView, so bindViews must assign that field before calling it.
     */
    private void bindExtraInfo (View root) {
        extraLayout = root.findViewById(ResUtils.id(mAct, "bd_wallet_extra_layout"));
        if (transRecord.biz_type == 5) {
            extraLayout.findViewById(ResUtils.id(mAct, "bd_wallet_extra1_layout")).setVisibility(View.GONE);
            // A missing or non-positive save_amount hides the saving text: "0" compares equal to
            // ZERO and is hidden, while "1.50" is shown. A non-numeric value makes the BigDecimal
            // constructor throw NumberFormatException.
            if (TextUtils.isEmpty(transRecord.save_amount) ||
                    new BigDecimal(transRecord.save_amount).compareTo(BigDecimal.ZERO) <= 0) {
                saveView.setVisibility(View.GONE);
            }
            else {
                saveView.setText(String.format(ResUtils.getString(mAct,
                        "bd_wallet_save_yuan"), transRecord.save_amount));
            }
        }
        else if (transRecord.biz_type == 9 ||
                transRecord.biz_type == 10 ||
                transRecord.biz_type == 11) {
            // transfer records
            ((TextView)root.findViewById(ResUtils.id(mAct, "bd_wallet_price_tip"))).setText(ResUtils.getString(mAct,
                    "bd_wallet_transfer_price"));
            // Only types 9, 10 and 11 reach this point, so the else branch handles 9 and 10 and
            // the if branch handles 11.
            if (transRecord.biz_type != 9 &&
                    transRecord.biz_type != 10) {
                // Type 11 shows the raw fee_amount without the fee template, and only while the
                // record is in state 9; otherwise the text is hidden.
                if (transRecord.biz_type == 11
                        && transRecord.state == 9) {
                    saveView.setText(transRecord.fee_amount);
                }
                else {
                    saveView.setVisibility(View.GONE);
                }
            }
            else {
                // An empty fee or the exact text "0.00" is shown as "0"; any other text, such as
                // "0.0", is passed through unchanged.
                saveView.setText(String.format(ResUtils.getString(
                        mAct, "bd_wallet_fee"), TextUtils.isEmpty(transRecord.fee_amount)
                        || "0.00".equals(transRecord.fee_amount) ? "0" : transRecord.fee_amount));
            }
            // The divider and the container are shown first and may be hidden again below when
            // neither the time row nor the remark row has content.
            root.findViewById(ResUtils.id(mAct, "bd_wallet_extra_line")).setVisibility(View.VISIBLE);
            extraLayout.setVisibility(View.VISIBLE);
            ((TextView)extraLayout.findViewById(ResUtils.id(mAct, "bd_wallet_extra1_tip"))).setText(
                    ResUtils.getString(mAct, "bd_wallet_rece_time"));
            // Records whether the time row stays visible; when there is no remark, this decides
            // whether the whole extra section is kept.
            boolean hasTransTime = true;
            // && binds tighter than ||, so the row shows for state 3, for state 2, or for type 10
            // in state 9, and each case also needs a non-empty expected_time. For example, type 9
            // in state 9 always hides it.
            if ((transRecord.state == 3 ||
                    transRecord.state == 2 ||
                    transRecord.biz_type == 10 &&
                    transRecord.state == 9) &&
                    !TextUtils.isEmpty(transRecord.expected_time)) {
                ((TextView)extraLayout.findViewById(ResUtils.id(mAct, "bd_wallet_extra1"))).setText(transRecord.expected_time);
                hasTransTime = true;
            }
            else {
                extraLayout.findViewById(ResUtils.id(mAct, "bd_wallet_extra1_layout")).setVisibility(View.GONE);
                hasTransTime = false;
            }
            if (!TextUtils.isEmpty(transRecord.remark_k) && !TextUtils.isEmpty(transRecord.remark_v)) {
                ((TextView)extraLayout.findViewById(ResUtils.id(mAct, "bd_wallet_extra2_tip"))).setText(transRecord.remark_k);
                ((TextView)extraLayout.findViewById(ResUtils.id(mAct, "bd_wallet_extra2"))).setText(transRecord.remark_v);
            }
            else {
                // Without a full remark pair, the extra section survives only if the time row is
                // shown; with neither, the divider and the container both disappear.
                root.findViewById(ResUtils.id(mAct, "bd_wallet_extra_line")).setVisibility(hasTransTime?View.VISIBLE:View.GONE);
                extraLayout.setVisibility(hasTransTime?View.VISIBLE:View.GONE);
                extraLayout.findViewById(ResUtils.id(mAct, "bd_wallet_extra2_layout")).setVisibility(View.GONE);
            }
            // Only types 9 and 10 in state 2, 3 or 9 get the arrow and a clickable time row, whose
            // click onClick turns into TransferProcessFragment.
            if (transRecord.biz_type != 11 &&
                    (transRecord.state == 2
                    || transRecord.state == 3
                    || transRecord.state == 9)) {
                extraLayout.findViewById(ResUtils.id(mAct, "bd_wallet_arrow")).setVisibility(View.VISIBLE);
                extraLayout.findViewById(ResUtils.id(mAct, "bd_wallet_extra1_layout")).setOnClickListener(this);
            }
        }
        else {
            // Other types never show the saving text; the extra section appears only with a
            // complete remark pair, and its time row stays hidden.
            saveView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(transRecord.remark_k) && !TextUtils.isEmpty(transRecord.remark_v)) {
                root.findViewById(ResUtils.id(mAct, "bd_wallet_extra_line")).setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.VISIBLE);
                extraLayout.findViewById(ResUtils.id(mAct, "bd_wallet_extra1_layout")).setVisibility(View.GONE);
                ((TextView)extraLayout.findViewById(ResUtils.id(mAct, "bd_wallet_extra2_tip"))).setText(transRecord.remark_k);
                ((TextView)extraLayout.findViewById(ResUtils.id(mAct, "bd_wallet_extra2"))).setText(transRecord.remark_v);
            }
        }
    }

    /**
     * Looks up and fills every view from transRecord, so it can run again after the record
     * changes, as handleResponse does after a close. The visibility of the pay and close buttons
     * is decided last, from state and biz_type.
     */
    private void bindViews() {
        goodsDescView = (TextView) rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_goods_desc"));
        if (!TextUtils.isEmpty(transRecord.goods_desc)) {
            goodsDescView.setText(transRecord.goods_desc);
        }
        else {
            // INVISIBLE rather than GONE, so the description still takes its space in the layout.
            goodsDescView.setVisibility(View.INVISIBLE);
        }

        resultLayout = rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_result_layout"));

        if (transRecord.state != 1
                && transRecord.state != 9) {
            resultLayout.setPadding(DisplayUtils.dip2px(mAct, 19.0f), DisplayUtils.dip2px(mAct, 27.0f),
                    DisplayUtils.dip2px(mAct, 19.0f), DisplayUtils.dip2px(mAct, 25.0f));
        }
        else {
            resultLayout.setPadding(DisplayUtils.dip2px(mAct, 19.0f), DisplayUtils.dip2px(mAct, 27.0f),
                    DisplayUtils.dip2px(mAct, 19.0f), DisplayUtils.dip2px(mAct, 25.0f));
        }

        ((TextView)resultLayout.findViewById(ResUtils.id(mAct, "bd_wallet_result"))).setText(transRecord.state_name);

        priceView = (TextView) rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_price"));
        String priceStr = transRecord.goods_amount;
        SpannableString ss = new SpannableString(
                String.format(ResUtils.getString(mAct, "bd_wallet_yuan"), priceStr));
        // Draws the last character of the formatted amount at a quarter of the text size; the span
        // covers only the index range from length-1 to length.
        ss.setSpan(new RelativeSizeSpan(0.25f), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(ss);

        saveView = (TextView) rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_save"));
        if (transRecord.biz_type == 9) {
            StringBuilder builder = new StringBuilder();
            builder.append(transRecord.recv_name);
            builder.append(" " + transRecord.recv_bank_name);
            // For a card number longer than eight characters, only its last eight are shown: a
            // 16-character number gives substring(8), which keeps characters 9 to 16. Numbers of
            // eight characters or fewer are left out entirely.
            if (!TextUtils.isEmpty(transRecord.recv_card_num) && transRecord.recv_card_num.length() > 8) {
                builder.append(" " + transRecord.recv_card_num.substring(
                        transRecord.recv_card_num.length() - 8));
            }
            ((TextView)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_result_tip")))
                    .setText(String.format(ResUtils.getString(mAct, "bd_wallet_transfer_to"), builder.toString()));
        }
        else {
            // Types 5 and 6 add the mobile number after the goods name; any other type except 9
            // shows only the goods name.
            if (transRecord.biz_type == 5 ||
                    transRecord.biz_type == 6) {
                ((TextView)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_result_tip")))
                        .setText(transRecord.goods_name + " - " + transRecord.mobile_number);
            }
            else {
                ((TextView)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_result_tip"))).setText(transRecord.goods_name);
            }
        }

        // The merchant link appears only in state 2 or 3 and only when goods_url is set; its click
        // reaches onClick, which opens goods_url through BaiduWallet.startPage.
        if ((transRecord.state == 2
                || transRecord.state == 3) &&
                !TextUtils.isEmpty(transRecord.goods_url)) {
            TextView toSpTxt = (TextView)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_to_sp"));
            toSpTxt.setOnClickListener(this);
            toSpTxt.setVisibility(View.VISIBLE);
        }

        // Must run after saveView is assigned above, because bindExtraInfo reads that field and
        // changes it.
        bindExtraInfo(rootLayout);

        ((TextView)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_sp_name"))).setText(
                TextUtils.isEmpty(transRecord.sp_name) ? ResUtils.getString(mAct,
                        "bd_wallet_no_data") : transRecord.sp_name);
        ((TextView)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_trans_type"))).setText(
                TextUtils.isEmpty(transRecord.trans_type_name) ? ResUtils.getString(mAct,
                        "bd_wallet_no_data") : transRecord.trans_type_name);
        ((TextView)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_trans_time"))).setText(
                TextUtils.isEmpty(transRecord.create_time) ? ResUtils.getString(mAct,
                        "bd_wallet_no_data") : transRecord.create_time);
        ((TextView)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_trans_no"))).setText(
                TextUtils.isEmpty(transRecord.trans_di) ? ResUtils.getString(mAct,
                        "bd_wallet_no_data") : transRecord.trans_di);
        payInfoLayout = (LinearLayout)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_payinfo_layout"));
        payWayView = (TextView)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_payway_txt"));
        // The payment-method row is hidden when pay_info is empty, while the order-number row
        // below is only ever switched to VISIBLE here.
        if (TextUtils.isEmpty(transRecord.pay_info)) {
            payInfoLayout.setVisibility(View.GONE);
        }
        else {
            payInfoLayout.setVisibility(View.VISIBLE);
            payWayView.setText(transRecord.pay_info);
        }
        if (!TextUtils.isEmpty(transRecord.order_no)) {
            rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_sp_no_layout")).setVisibility(View.VISIBLE);
            ((TextView)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_sp_no"))).setText(transRecord.order_no);
        }

        serviceView = (TextView)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_kefu"));
        serviceView.setOnClickListener(new ServiceClickListener(this));
        if (!TextUtils.isEmpty(transRecord.service_tel)) {
            String content = ResUtils.getString(mAct, "bd_wallet_kefu");
            String number = String.format(content, transRecord.service_tel);
            SpannableString spanText = new SpannableString(number);
            // Colors the text from index 5 to its end; setSpan throws if the formatted text is
            // shorter than five characters.
            spanText.setSpan(new ForegroundColorSpan(ResUtils.getColor(mAct,
                    "wallet_base_text_blue")), 5, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            serviceView.setText(spanText);
        }
        else {
            serviceView.setVisibility(View.GONE);
        }

        payButton = (Button)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_pay"));
        // Both button listeners are reinstalled on every bind; whether the user can reach them
        // depends on the visibility set at the end of this method.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPay();
            }
        });

        closeButton = (Button)rootLayout.findViewById(ResUtils.id(mAct, "bd_wallet_close_trans"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens dialog 20, which onPrepareDialog sets up with requestCloseTrans on its
                // positive button.
                showDialog(confirmCloseDialogId);
            }
        });

        // Worked cases: state 1 with type 9 or 10 shows pay and close; state 1 with type 5 or 6
        // shows pay only when pay_url is set; type 11 in state 9 shows a relabelled pay button
        // that starts a receive; state 5 after a close, like any other unmatched pair, hides both
        // buttons.
        if (transRecord.state == 1) {
            if (transRecord.biz_type == 9 ||
                    transRecord.biz_type == 10) {
                payButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }
            else if (transRecord.biz_type == 5 && !TextUtils.isEmpty(transRecord.pay_url)) {
                payButton.setVisibility(View.VISIBLE);
            }
            else if (transRecord.biz_type == 6 && !TextUtils.isEmpty(transRecord.pay_url)) {
                payButton.setVisibility(View.VISIBLE);
            }
        }
        else if (transRecord.state == 9 &&
                transRecord.biz_type == 11) {
            payButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            payButton.setText(ResUtils.getString(mAct, "wallet_transfer_sure_receive"));
        }
        else {
            payButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the login type and token to the extra map, tags pay_from by biz_type, and starts
     * BaiduPay with pay_url, reporting back through WebViewCallback. Types other than 5, 6, 9, 10
     * and a receivable 11 send no pay_from entry.
     */
    final void submitPay() {
        Map<String,Object> extraMap = new HashMap<String, Object>();
        extraMap.put("userType", String.valueOf(BaiduWallet.getInstance().getLoginType()));
        extraMap.put("tokenValue", BaiduWallet.getInstance().getLoginToken());
        if (transRecord.biz_type == 5) {
            extraMap.put("pay_from","pay_from_huafei");
        }
        else if (transRecord.biz_type == 6) {
            extraMap.put("pay_from","pay_from_traffic");
        }
        else if (transRecord.biz_type == 9 ||
                transRecord.biz_type == 10) {
            TransferRequest transDatamodel = new TransferRequest();
            if (transRecord.biz_type == 9) {
                transDatamodel.mTransferType = 1;
            }
            else if (transRecord.biz_type == 10) {
                transDatamodel.mTransferType = 2;
            }
            if (!TextUtils.isEmpty(transRecord.payee_recv_type)) {
                transDatamodel.mPayee_type = transRecord.payee_recv_type;
            }
            // The TransferRequest goes into the shared BeanRequestCache before doPay starts. Type
            // 9 maps to transfer type 1 and type 10 to type 2, and payee_recv_type is copied only
            // when it is non-empty.
            BeanRequestCache.getInstance().addBeanRequestToCache("request_id_transfer", transDatamodel);
            extraMap.put("pay_from", "pay_from_zhuanzhang");
        }
        else if (transRecord.biz_type == 11
                && transRecord.state == 9) {
            // A receivable transfer skips the loading dialog and doPay entirely, because
            // startReceive runs its own flow.
            startReceive();
            return;
        }

        // Dialog 0 stays up until onResume, handleFailure or handleResponse dismisses it.
        GlobalUtils.safeShowDialog(mAct, 0, "");
        BaiduPay.getInstance().doPay(mAct, transRecord.pay_url, new WebViewCallback(this), extraMap);
    }

    /**
     * Builds a TransfRecvRequest from the record and branches on received_flag. With "0" it adds
     * the payee's mobile and starts the verification flow with receiveListener; with "1" it
     * submits the receive bean (id 9) directly. Any other flag builds the request and does nothing
     * further.
     */
    private void startReceive() {

        recvRequest = new TransfRecvRequest();
        if (transRecord.goods_amount.contains("+") || transRecord.goods_amount.contains("-")) {
            // Drops the first character when the amount contains a sign, so "+25.00" becomes
            // "25.00"; without a sign, recvAmount is not assigned here.
            recvRequest.recvAmount = transRecord.goods_amount.substring(1);// remove sign
        }
        recvRequest.idt = transRecord.order_no;
        recvRequest.recv_card_num = transRecord.recv_card_num;
        if ("0".equals(transRecord.received_flag)) {
            recvRequest.phone = transRecord.recv_mobile;
            // Both branches cache the request under request_id_tranfer_recv before the
            // verification flow or the bean starts.
            BeanRequestCache.getInstance().addBeanRequestToCache("request_id_tranfer_recv", recvRequest);
            // The same ev_receive_exit registration is repeated in handleResponse before the
            // result screen is shown.
            EventBus.getInstance().register(this, "ev_receive_exit", 0, ThreadMode.MainThread);
            TransferReceiveManager.getInstance().startVerify(mAct, receiveListener);

        } else if ("1".equals(transRecord.received_flag)) {
            GlobalUtils.safeShowDialog(mAct, 0, "");
            recvRequest.sms_code = "000000";
            BeanRequestCache.getInstance().addBeanRequestToCache("request_id_tranfer_recv", recvRequest);
            if (transferRecvBean == null) {
                transferRecvBean = (RecvTransferBean) PersonalBeanFactory.getInstance().getBean(mAct,
                        9, "TransDetailFragment");
            }
            // The callback is set again on every call because the bean may be left over from an
            // earlier receive; success arrives in handleResponse as event 9.
            transferRecvBean.setResponseCallback(TransDetailFragment.this);
            transferRecvBean.execBean();
        }
    }

    /**
     * Created once per fragment instance and shared by startVerify and showResult.
     */
    private final ReceiveListener receiveListener = new ReceiveCallback(this);

    /**
     * Finishes and returns null when the arguments hold no TransRecord under extra_trans_record;
     * otherwise inflates the layout, binds it and sets the action bar title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs before the argument check, so the callback is set even when the fragment then
        // finishes for lack of a record.
        WalletPlugin.setCurrentActivityCallback(this);
        Serializable serializable = null;
        if (getArguments() != null) {
            serializable = getArguments().getSerializable("extra_trans_record");
            responseToken = getArguments().getString("extra_response_token");
        }
        if (serializable != null && serializable instanceof TransRecord) {
            this.transRecord = (TransRecord) serializable;
            rootLayout = (LinearLayout)inflater.inflate(ResUtils.layout(mAct, "wallet_personal_trans_detail"),
                        container, false);
            // bindViews needs both rootLayout and transRecord, so it must follow the two
            // assignments above.
            bindViews();
            initActionBar(rootLayout,"bd_wallet_trans_detail");
            return rootLayout;
        }
        finish();
        return null;
    }

    /**
     * Only sets a result bundle with key "result code" and value 0; closing is left to onResume
     * through finishOnResume.
     */
    final void finishWithResult(){
        Bundle resultBundle = new Bundle();
        resultBundle.putInt("result code", 0);
        setResult(resultBundle);
    }

    /**
     * Bean 2 carries the order number and response token; success returns as event 2 in
     * handleResponse and failure goes through handleFailure.
     */
    final void requestCloseTrans() {
        GlobalUtils.safeShowDialog(mAct, 0, "");
        CloseTransBean closeBean = (CloseTransBean) PersonalBeanFactory.getInstance().getBean(mAct,
                2, "TransDetailFragment");
        closeBean.setParams(transRecord.order_no, responseToken);
        closeBean.setResponseCallback(TransDetailFragment.this);
        closeBean.execBean();
    }

    /**
     * Same shape as requestCloseTrans, but uses bean 3.
     */
    final void requestConfirmReceive() {
        GlobalUtils.safeShowDialog(mAct, 0, "");
        ConfirmReceiveBean recvBean = (ConfirmReceiveBean) PersonalBeanFactory.getInstance().getBean(mAct,
                3, "TransDetailFragment");
        recvBean.setParams(transRecord.order_no, responseToken);
        recvBean.setResponseCallback(TransDetailFragment.this);
        recvBean.execBean();
    }

    /**
     * For any failing event, dismisses dialog 0 and toasts errNo, using the close-failure text
     * when errNo is empty.
     */
    @Override
    public void handleFailure(int eventId, int errType, String errNo) {
        super.handleFailure(eventId, errType, errNo);
        GlobalUtils.safeDismissDialog(mAct, 0);
        if (TextUtils.isEmpty(errNo)) {
            errNo = ResUtils.getString(mAct, "bd_wallet_close_trans_fail");
        }
        GlobalUtils.toast(mAct, errNo);
    }

    @Override
    public void handleResponse(int eventId, Object obj, String errNo) {
        // Event 2 switches the record to state 5 with the cancelled label and rebinds the whole
        // view, so bindViews hides both buttons and shows the new result text.
        if (eventId == 2) {
            // close transaction succeeded
            GlobalUtils.safeDismissDialog(mAct, 0);
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "bd_wallet_close_trans_success"));
            transRecord.state = 5;
            transRecord.state_name = ResUtils.getString(mAct, "bd_wallet_trans_cancel");
            bindViews();
        } else if (eventId == 9) {
            // transfer received
            GlobalUtils.safeDismissDialog(mAct, 0);
            // Event 9 marks the cached request successful, registers for ev_receive_exit again,
            // and shows the receive result screen through the shared listener.
            recvRequest.isGatheringSuccess = true;
            EventBus.getInstance().register(this, "ev_receive_exit", 0, ThreadMode.MainThread);
            TransferReceiveManager.getInstance().showResult(mAct, receiveListener);
            return;
        }
    }

    @Override
    public void onPrepareDialog(int eventId, Dialog dialog) {
        if (eventId == confirmCloseDialogId) {
            PromptDialog dialog2 = (PromptDialog)dialog;
            dialog2.setMessage(ResUtils.getString(mAct, "bd_wallet_confirm_colose_trans"));
            dialog2.setPositiveBtn(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCloseTrans();
                }
            });
            return;
        } else if (eventId == offMsgDialogId) {
            PromptDialog dialog2 = (PromptDialog)dialog;
            dialog2.setMessage(transRecord.off_msg);
            dialog2.hideNegativeButton();
            dialog2.setPositiveBtn(ResUtils.getString(mAct, "ebpay_know"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }
            );
            return;
        }
        // Any other id, including 0, gets the base class's dialog setup.
        super.onPrepareDialog(eventId, dialog);
    }

    /**
     * Any module event, whatever its content, sets the result and leaves finishing to onResume.
     */
    @Override
    public void onModuleEvent(Event event) {
        finishWithResult();
        finishOnResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears dialog 0 if a doPay or bean request left it showing when the fragment comes back
        // to the foreground.
        GlobalUtils.safeDismissDialog(mAct, 0);
        LogUtil.d("onCreateView. need finish = " + finishOnResume);
        if (finishOnResume) {
            finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press by finishing this fragment.
        finish();
        return true;
    }

    /**
     * Handles only the views that use this as their listener: the transfer-time row opens
     * TransferProcessFragment with the same record under extra_trans_record, and the merchant link
     * opens goods_url.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtils.id(mAct, "bd_wallet_extra1_layout")){
            TransferProcessFragment fragment = new TransferProcessFragment();
            fragment.setActivity(mAct);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_trans_record", transRecord);
            startFragmentForResult(fragment, "fragment_tag_trans_process",
                    Activity.RESULT_OK, bundle);
        }
        else if (id == ResUtils.id(mAct, "bd_wallet_to_sp")) {
            BaiduWallet.getInstance().startPage(mAct, transRecord.goods_url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
