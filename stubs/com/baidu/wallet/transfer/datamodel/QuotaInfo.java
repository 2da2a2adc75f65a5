// Stand-in for the wallet SDK's transfer limit tier (com.baidu.wallet.transfer.datamodel): not the SDK.
package com.baidu.wallet.transfer.datamodel;

import java.io.Serializable;

public class QuotaInfo implements Serializable {
    public String user_desc;
    public String single_limit;
    public String quota;
}
