/*
 * Holds payee name, card number, bank name, code, icon URL, id template and amount for
 * TransferBankCardActivity, and pushes bank changes back into its views through showBankName. The
 * activity fills it from a history payee, an identify result or a pending bank, then calls
 * collectAndValidate on submit and reads the fields in fillRequest. The state reaches into the
 * activity's package-private views, so it must only be used after initViews has run.
 */
package com.baidu.wallet.transfer;

import android.text.TextUtils;

import com.baidu.wallet.transfer.datamodel.Payee;

class TransferBankCardState {

    final TransferBankCardActivity activity;

    String payeeName;
    String cardNumber;
    String bankName;
    String bankCode;
    String bankCodeUrl;
    String idTpl;
    float amount;

    TransferBankCardState(final TransferBankCardActivity pActivity) {
        activity = pActivity;
        amount = 0;
    }

    private void updateIdTpl(final Payee pPayee) {
        if (pPayee == null) {
            idTpl = "";
        } else {
            idTpl = pPayee.id_tpl;
        }
    }

    /**
     * Locks name, card and bank row so a history payee cannot be edited. Empty payee fields leave
     * earlier values in place, yet idTpl is always replaced, even with null.
     */
    public void fillFromPayee(final Payee pPayee) {
        if (pPayee == null) {
            return;
        }
        activity.nameEdit.setEnabled(false);
        activity.cardEdit.setEnabled(false);
        activity.bankLayout.setEnabled(false);

        if (!TextUtils.isEmpty(pPayee.recv_name)) {
            payeeName = pPayee.recv_name;
            activity.nameEdit.setText(activity.cardState.payeeName);
        }

        if (!TextUtils.isEmpty(pPayee.recv_card_num)) {
            cardNumber = pPayee.recv_card_num;
            activity.cardEdit.setText(activity.cardState.cardNumber);
        }
        if (!TextUtils.isEmpty(pPayee.recv_bank_name)) {
            bankName = pPayee.recv_bank_name;
        }
        if (!TextUtils.isEmpty(pPayee.recv_bank_code)) {
            bankCode = pPayee.recv_bank_code;
        }
        if (!TextUtils.isEmpty(pPayee.bank_code_url)) {
            bankCodeUrl = pPayee.bank_code_url;
        }
        activity.showBankName(bankName, bankCodeUrl);
        updateIdTpl(pPayee);
    }

    /**
     * Both name and code must be non-empty, or nothing changes; the URL may be empty, and then the
     * icon shows only the default drawable.
     */
    public void saveIdentifiedBank(final String pBankName, final String pBankCode, final String pBankCodeUrl) {
        if (TextUtils.isEmpty(pBankName) || TextUtils.isEmpty(pBankCode)) {
            return;
        }
        bankName = pBankName;
        bankCode = pBankCode;
        bankCodeUrl = pBankCodeUrl;
        activity.showBankName(bankName, bankCodeUrl);
    }


    /**
     * Get and validate user input;
     * @return true -- valid; false -- invalid;
     */
    public boolean collectAndValidate() {
        String inputPayeeName = activity.getPayeeName();
        String inputCardNumber = activity.getCardNumber();
        String inputBankName = activity.getBankName();
        float inputAmount = activity.getAmount();

        // History mode skips the name check, while the amount is always checked. Only name, card,
        // bank name and amount are copied; bankCode keeps the value from identification or the
        // payee.
        if ((activity.isHistoryMode() || activity.checkUsernameLegally(inputPayeeName))
                && activity.checkMoneyLegally(inputAmount)) {
            activity.cardState.payeeName = inputPayeeName;
            activity.cardState.cardNumber = inputCardNumber;
            activity.cardState.bankName = inputBankName;
            activity.cardState.amount = inputAmount;
            return true;
        }
        return false;
    }

    /**
     * Clears only the bank fields and hides the bank display, leaving name, card and amount as
     * they are.
     */
    public void reset() {
        bankName = "";
        bankCode = "";
        bankCodeUrl = "";
        activity.showBankName("", "");

    }

}
