/*
 * Drives the screen for transferring money to a bank card, in one of two modes picked in onCreate:
 * a payee passed in the intent whose recv_type is "1" gives a read-only history view, and anything
 * else gives manual entry of name, card and bank. onCreate must read the intent before building
 * views, because updateNextButton and refreshLayoutMode read transferMode and the history view
 * shows the request. Card input can trigger one bank-identify request, whose answer, like a bank
 * waiting in PendingBankCardStore on resume, is stored through TransferBankCardState. On submit,
 * the state object validates input, the request is filled and cached, and the confirm activity
 * starts, possibly after a delay dialog.
 */
package com.baidu.wallet.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wallet.base.datamodel.TransferRequest;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.base.widget.DivisionEditText;
import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.base.widget.PluginEditText;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.CheckUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;
import com.baidu.wallet.transfer.store.PendingBankCardStore;
import com.baidu.wallet.transfer.beans.IdentifyBankBean;
import com.baidu.wallet.transfer.beans.TransferBankCardConfigBean;
import com.baidu.wallet.transfer.beans.TransferBeanFactory;
import com.baidu.wallet.transfer.datamodel.IdentifyBankResponse;
import com.baidu.wallet.transfer.datamodel.Payee;
import com.baidu.wallet.transfer.datamodel.TransferBankCardConfigResponse;
import com.baidu.wallet.transfer.ui.widget.UserInfoDisplayView;

/**
 * 转账到储蓄卡
 */
public class TransferBankCardActivity extends TransferBaseActivity implements View.OnClickListener {

    // 1: payee taken from the intent, 2: manual input
    private int transferMode = 2;

    /**
     * Built at field init with this activity, so its writes through activity.cardState land on
     * this same instance.
     */
    TransferBankCardState cardState = new TransferBankCardState(this);

    private ImageView amountTipImg;

    private ImageView cardTipImg;

    private UserInfoDisplayView displayLayout;

    private ImageView nameTipImg;

    private NetImageView bankImage;

    PluginEditText amountEdit;

    private View inputLayout;

    PluginEditText nameEdit;

    DivisionEditText cardEdit;

    private TextView bankText;

    private Button nextButton;

    private TransferRequest request;

    View bankLayout;

    /**
     * Config answer kept from the pWhat 2 response, after setTransferConfig has applied it.
     */
    TransferBankCardConfigResponse configResponse;

    /**
     * Counts identify requests; nothing shown resets it, so identifyCardIfReady sends at most one
     * per activity instance.
     */
    int identifyAttempts = 0;

    /**
     * The button is locked briefly first, so a double tap cannot start two confirms; when
     * annouceDelayDialog returns true, the confirm screen starts later from onAnnouceDelayDialogOk
     * instead.
     */
    private void submitTransfer(final View pView) {
        lockButonShortly(pView);

        boolean isInputValid = cardState.collectAndValidate();
        if (isInputValid) {
            fillRequest();
            if (!annouceDelayDialog()) {
                startConfirmActivity();
            }
        }
    }

    /**
     * The result comes back through this activity's callbacks in the pWhat 4 branches, where it is
     * read as an IdentifyBankResponse.
     */
    private void requestBankIdentify(final String pCardNo) {
        IdentifyBankBean bean = (IdentifyBankBean) TransferBeanFactory.getInstance().getBean(mAct, 4, getTag());

        bean.setResponseCallback(this);
        bean.cardNumber = pCardNo;
        bean.execBean();
    }

    /**
     * An empty name clears the text and hides the icon. Otherwise the default drawable is set
     * first, so the view holds a bank icon before the image from pUrl is applied.
     */
    final void showBankName(final String pBankName, final String pUrl) {
        if (TextUtils.isEmpty(pBankName)) {
            bankText.setText("");
            bankImage.setVisibility(View.GONE);
            return;
        }
        bankText.setText(pBankName);
        bankImage.setVisibility(View.VISIBLE);
        bankImage.setImageResource(ResUtils.drawable(mAct, "wallet_base_icon_bank_default"));
        bankImage.setImageUrl(pUrl);
    }

    /**
     * Starts a fresh request of type 1 and fills its payee fields only for a payee whose recv_type
     * equals "1", ignoring case; a missing payee or any other type leaves manual mode 2. Card
     * number and name are trimmed, and a null or empty name becomes "".
     */
    private void getAnnounce() {
        request = new TransferRequest();
        request.mTransferType = 1;
        Payee payee = (Payee) mAct.getIntent().getSerializableExtra("intent_transfer_payee");
        if (payee == null || !"1".equalsIgnoreCase(payee.recv_type)) {
            transferMode = 2;
            return;
        }
        request.mAccount = StringUtils.trimAll(payee.recv_card_num);
        request.mPayeeName = TextUtils.isEmpty(payee.recv_name) ? "" : StringUtils.trimAll(payee.recv_name);
        request.mPayeeBankName = payee.recv_bank_name;
        request.mPayeeBankCode = payee.recv_bank_code;
        request.mIconShow = payee.bank_code_url;
        request.mIdTpl = payee.id_tpl;
        transferMode = 1;
    }

    /**
     * Listeners are wired before updateNextButton and refreshLayoutMode run, and both read
     * transferMode, which getAnnounce has set.
     */
    private void initViews() {
        setContentView(ResUtils.layout(mAct, "wallet_transfer_bankcard"));
        initActionBar("wallet_transfer_transfer_bankcard_title");
        displayLayout = (UserInfoDisplayView) findViewById(ResUtils.id(mAct, "display_layout"));
        inputLayout = findViewById(ResUtils.id(mAct, "input_layout"));
        bankLayout = findViewById(ResUtils.id(mAct, "bank_layout"));
        nameEdit = (PluginEditText) findViewById(ResUtils.id(mAct, "name_tv"));
        cardEdit = (DivisionEditText) findViewById(ResUtils.id(mAct, "card_tv"));
        bankText = (TextView) findViewById(ResUtils.id(mAct, "bank_tv"));
        nextButton = (Button) findViewById(ResUtils.id(mAct, "wallet_transfer_nextbtn"));

        bankImage = (NetImageView) findViewById(ResUtils.id(mAct, "bank_im"));
        cardTipImg = (ImageView) findViewById(ResUtils.id(mAct, "card_tip_img"));
        nameTipImg = (ImageView) findViewById(ResUtils.id(mAct, "name_tip_img"));
        amountEdit = (PluginEditText) findViewById(ResUtils.id(mAct, "amount_tv"));
        amountTipImg = (ImageView) findViewById(ResUtils.id(mAct, "amount_tip_img"));

        nameEdit.addTextChangedListener(new NameTextWatcher(this, nameEdit, nameTipImg, "wallet_base_history_btn_selector"));
        nameEdit.setOnFocusChangeListener(
                new DeleteIconFocusListener(this, nameEdit, nameTipImg, "wallet_base_history_btn_selector"));
        nameTipImg.setOnClickListener(new NameTipClickListener(this, nameEdit, nameTipImg));

        cardEdit.setUseSafeKeyBoard(true);
        cardEdit.setViewType(24);
        cardEdit.addTextChangedListener(new CardNumberTextWatcher(this, cardEdit, cardTipImg, ""));
        cardEdit.setOnFocusChangeListener(new CardNumberFocusListener(this, cardEdit, cardTipImg, ""));
        cardTipImg.setOnClickListener(new CardTipClickListener(this, cardEdit, cardTipImg));

        bankText.addTextChangedListener(new BankNameTextWatcher(this));

        amountEdit.addTextChangedListener(
                new AmountTextWatcher(this, amountEdit, amountTipImg, "wallet_base_info_btn_selector"));
        amountEdit.setOnFocusChangeListener(new DeleteIconFocusListener(this, amountEdit,
                amountTipImg, "wallet_base_info_btn_selector"));
        amountTipImg.setOnClickListener(new AmountTipClickListener(this, amountEdit, amountTipImg));

        nextButton.setOnClickListener(this);
        bankLayout.setOnClickListener(this);

        updateNextButton();
        refreshLayoutMode();

    }

    /**
     * History mode hides the input fields, shows the request's payee and opens the keyboard on the
     * amount, since the amount is the only field left to fill.
     */
    private void refreshLayoutMode() {
        if (isHistoryMode()) {
            inputLayout.setVisibility(View.GONE);
            displayLayout.setVisibility(View.VISIBLE);
            displayLayout.showInfo(request);
            showSoftInput(amountEdit);
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            displayLayout.setVisibility(View.GONE);
        }
    }

    final boolean isHistoryMode() {
        return 1 == transferMode;
    }

    private void requestConfig() {
        TransferBankCardConfigBean bean = (TransferBankCardConfigBean) TransferBeanFactory.getInstance().getBean(mAct,
                2, getTag());
        bean.setResponseCallback(this);
        bean.execBean();
    }

    /**
     * The getters return "" when a view or its text is null, so collectAndValidate never gets null
     * strings.
     */
    final String getPayeeName() {
        if (nameEdit == null || nameEdit.getText() == null) {
            return "";
        } else {
            return StringUtils.trimAll(nameEdit.getText().toString());
        }
    }

    final String getCardNumber() {
        if (cardEdit == null || cardEdit.getText() == null) {
            return "";
        } else {
            // getRealText is trimmed rather than the displayed text, which DivisionEditText may
            // split into groups.
            return StringUtils.trimAll(cardEdit.getRealText());
        }
    }

    final String getBankName() {
        if (bankText == null || bankText.getText() == null) {
            return "";
        } else {
            return StringUtils.trimAll(bankText.getText().toString());
        }
    }

    /**
     * Any parse failure, including empty text, yields 0; for example "12.5" gives 12.5f and ""
     * gives 0, which the money check then judges.
     */
    final float getAmount() {
        try {
            return Float.parseFloat(amountEdit.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * History mode needs only an amount. Manual mode needs name, bank, card and amount all
     * non-empty; for example an empty bank label keeps the button disabled even when the other
     * three are typed.
     */
    final void updateNextButton() {
        boolean enabled = true;
        if (isHistoryMode()) {
            if (TextUtils.isEmpty(amountEdit.getText())) {
                enabled = false;
            }
        } else {
            boolean hasName = !TextUtils.isEmpty(nameEdit.getText());
            boolean hasBank = !TextUtils.isEmpty(bankText.getText());
            boolean hasCard = !TextUtils.isEmpty(cardEdit.getText());
            boolean hasAmount = !TextUtils.isEmpty(amountEdit.getText());
            enabled = hasName && hasBank && hasCard && hasAmount;
        }

        nextButton.setEnabled(enabled);
    }

    private void focusInput() {
        if (amountEdit.hasFocus()) {
            showSoftInput(amountEdit);
        } else if (nameEdit.hasFocus()) {
            showSoftInput(nameEdit);
        }
    }

    /**
     * A tap on the bank row first tries automatic identification; the search activity and its
     * statistics event come only when no identify request was sent.
     */
    private void onBankChooseClick() {
        if (!identifyCardIfReady()) {
            startBankSeacheActivity();
            PayStatisticsUtil.onEvent(mAct.getActivity(), "transfer_detail_choose_card_name");
        }
    }

    /**
     * Identification needs three things: a card number that passes CheckUtils, no bank name shown
     * yet, and no earlier attempt. The dialog shown here is dismissed in both pWhat 4 branches of
     * handleResponse and handleFailure.
     */
    final boolean identifyCardIfReady() {
        boolean cardValid = CheckUtils.isBandCardAvailable(getCardNumber());
        boolean noBank = TextUtils.isEmpty(getBankName());
        boolean not2manyAttempt = identifyAttempts < 1;

        if (cardValid && noBank && not2manyAttempt) {
            requestBankIdentify(getCardNumber());
            identifyAttempts++;
            GlobalUtils.safeShowDialog(mAct, -2, "");
            return true;
        }
        return false;
    }

    /**
     * In history mode the payee fields from getAnnounce stay, and only amount and cost-time
     * description are written. An empty idTpl from the state does not overwrite one already in the
     * request. The finished request is cached under its request id before the confirm screen
     * starts.
     */
    private void fillRequest() {
        if (!isHistoryMode()) {
            request.mPayeeName = cardState.payeeName;
            request.mAccount = cardState.cardNumber;
            request.mPayeeBankName = cardState.bankName;
            request.mPayeeBankCode = cardState.bankCode;
            request.mIconShow = cardState.bankCodeUrl;
            if (!TextUtils.isEmpty(cardState.idTpl)) {
                request.mIdTpl = cardState.idTpl;
            }
        }
        // The float goes through String.valueOf before formatting, so 12.5f reaches
        // formatMoneyAmount as "12.5".
        request.mPayAmount = StringUtils.formatMoneyAmount(String.valueOf(cardState.amount));

        request.mCosttimeDesp = getCosttimeDesp();
        BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
    }

    private void startConfirmActivity() {
        Intent it = new Intent(mAct, TransferConfirmActivity.class);
        it.putExtra("com.baidu.wallet.paysdk.core.plugins.PLUGIN_LOAD_FLAG",
                BeanConstants.isTransferPlugin ? 0 : 2);
        startActivityForResult(it, -1);
    }

    @Override
    protected String getTag() {
        return "TransferBankCardActivity";
    }

    @Override
    public void handleFailure(final int pWhat, final int pErrorNo, final String pErrString) {
        // Config failures return without calling super, so no error reaches the user for them.
        if (pWhat == 2) {
            return;
        } else if (pWhat == 4) {
            GlobalUtils.safeDismissDialog(mAct, -2);
            // With the card field still focused, the user is sent to choose the bank by hand.
            // Otherwise the keyboard goes back to whichever of amount or name holds focus.
            if (cardEdit.hasFocus()) {
                GlobalUtils.toast(mAct,
                        ResUtils.getString(getApplicationContext(), "wallet_transfer_bank_info_faild_retry"));

                startBankSeacheActivity();
            } else {
                focusInput();
            }
            return;
        } else {
            super.handleFailure(pWhat, pErrorNo, pErrString);
            return;
        }
    }

    @Override
    public void handleResponse(final int pWhat, final Object pData, final String pMsg) {
        if (pWhat == 2) {
            configResponse = (TransferBankCardConfigResponse) pData;
            setTransferConfig(configResponse);
            // When the offline dialog is shown, the banner and the amount hint from the config are
            // skipped.
            if (annouceOfflineDialog()) {
                return;
            }
            annouceShowBanner();
            amountEdit.setHint(getAmountHint());
            return;
        } else if (pWhat == 4) {
            GlobalUtils.safeDismissDialog(mAct, -2);
            IdentifyBankResponse response = (IdentifyBankResponse) pData;
            // True only when the response, its card_info, and both bank_name and bank_code are
            // present; otherwise the bank stays unset and the user must choose it.
            boolean identifyHasResult =
                    response == null
                            || response.card_info == null
                            || TextUtils.isEmpty(response.card_info.bank_name)
                            || TextUtils.isEmpty(response.card_info.bank_code) ? false : true;
            if (identifyHasResult) {
                cardState.saveIdentifiedBank(response.card_info.bank_name, response.card_info.bank_code,
                        response.card_info.bank_code_url);
            }
            focusInput();

        } else {
            super.handleResponse(pWhat, pData, pMsg);
        }
    }

    @Override
    protected void onAnnouceDelayDialogOk() {
        startConfirmActivity();
    }

    @Override
    public void onClick(final View pV) {
        // The statistics event names which mode the confirm tap came from.
        if (pV == nextButton) {
            submitTransfer(pV);
            String realPageName =
                    isHistoryMode() ? "click_transfer_to_card_from_history" : "click_transfer_to_card";
            PayStatisticsUtil.onEvent(mAct.getActivity(), "transfer_detail_click_confirm", "", realPageName);
        } else if (pV == bankLayout) {
            onBankChooseClick();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayStatisticsUtil.onEvent(mAct.getActivity(), "enterTransferBankCardPage");
        getAnnounce();
        initViews();
        requestConfig();
    }

    @Override
    protected void onGetPayeeFromHistory(final Payee pPayee) {
        // Only payees with recv_type "1" fill the card fields; any other type gets a toast and
        // leaves the inputs unchanged.
        if (!"1".equalsIgnoreCase(pPayee.recv_type)) {
            GlobalUtils.toast(mAct,
                    ResUtils.getString(getApplicationContext(), "wallet_transfer_info_faild_retry"));
            return;
        }
        cardState.fillFromPayee(pPayee);
        showSoftInput(amountEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A bank left in the shared store is applied, and the store is cleared so the same choice
        // is not applied again on the next resume.
        if (PendingBankCardStore.getInstance().hasPending()) {
            String bankName = PendingBankCardStore.getInstance().getBankName();
            String bankCode = PendingBankCardStore.getInstance().getBankCode();
            String bankCodeUrl = PendingBankCardStore.getInstance().getBankCodeUrl();

            cardState.saveIdentifiedBank(bankName, bankCode, bankCodeUrl);
            showBankName(bankName, bankCodeUrl);
            PendingBankCardStore.getInstance().clear();
        }
    }
}
