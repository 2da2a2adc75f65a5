// Stand-in for the wallet SDK's bank chosen on the bank search page (com.baidu.wallet.transfer.store): not the
// SDK; it holds the choice until the transfer page takes it.
package com.baidu.wallet.transfer.store;

public final class PendingBankCardStore {
    private static final PendingBankCardStore INSTANCE = new PendingBankCardStore();
    private String bankName;
    private String bankCode;
    private String bankCodeUrl;

    private PendingBankCardStore() {
    }

    public static PendingBankCardStore getInstance() {
        return INSTANCE;
    }

    public synchronized void set(String bankName, String bankCode, String bankCodeUrl) {
        this.bankName = bankName;
        this.bankCode = bankCode;
        this.bankCodeUrl = bankCodeUrl;
    }

    public synchronized boolean hasPending() {
        return bankName != null;
    }

    public synchronized String getBankName() {
        return bankName;
    }

    public synchronized String getBankCode() {
        return bankCode;
    }

    public synchronized String getBankCodeUrl() {
        return bankCodeUrl;
    }

    public synchronized void clear() {
        bankName = null;
        bankCode = null;
        bankCodeUrl = null;
    }
}
