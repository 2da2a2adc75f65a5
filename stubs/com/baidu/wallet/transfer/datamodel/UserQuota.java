// Stand-in for the wallet SDK's user's transfer limits (com.baidu.wallet.transfer.datamodel): not the SDK;
// limits are in fen.
package com.baidu.wallet.transfer.datamodel;

import java.io.Serializable;

public class UserQuota implements Serializable {
    public int user_status;
    public String single_limit;
    public String quota;
}
