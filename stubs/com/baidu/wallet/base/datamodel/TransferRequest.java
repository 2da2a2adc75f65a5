// Stand-in for the wallet SDK's pending transfer (com.baidu.wallet.base.datamodel): not the SDK.
package com.baidu.wallet.base.datamodel;

import java.io.Serializable;

public class TransferRequest implements Serializable {
    /** 1 to a bank card, 2 to a wallet account. */
    public int mTransferType;
    public String mPayee_type;
}
