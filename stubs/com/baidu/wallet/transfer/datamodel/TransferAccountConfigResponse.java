// Stand-in for the wallet SDK's transfer-to-account settings (com.baidu.wallet.transfer.datamodel): not the SDK.
package com.baidu.wallet.transfer.datamodel;

import java.io.Serializable;

public class TransferAccountConfigResponse implements Serializable {
    public Announce announce;
    public FeeKind fee;
    public UserQuota user_quota;
    public QuotaInfo[] quota_info;
}
