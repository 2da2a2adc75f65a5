// Stand-in for the wallet SDK's pending transfer (com.baidu.wallet.base.datamodel): not the SDK.
package com.baidu.wallet.base.datamodel;

import java.io.Serializable;

public class TransferRequest implements Serializable {
    /** 1 to a bank card, 2 to a wallet account. */
    public int mTransferType;
    public String mPayee_type;
    public String mAccount;
    public String mPayeeName;
    public String mPayeeBankName;
    public String mPayeeBankCode;
    public String mIconShow;
    public String mIdTpl;
    public String mPayAmount;
    public String mCosttimeDesp;

    public String getRequestId() {
        return "request_id_transfer";
    }
}
