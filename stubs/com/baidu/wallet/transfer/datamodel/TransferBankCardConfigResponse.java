// Stand-in for the wallet SDK's transfer-to-card settings, bean 2 (com.baidu.wallet.transfer.datamodel): not the SDK.
package com.baidu.wallet.transfer.datamodel;

import java.io.Serializable;

public class TransferBankCardConfigResponse implements Serializable {
    public Announce announce;
    public FeeKind fee;
    public UserQuota user_quota;
    public QuotaInfo[] quota_info;
}
