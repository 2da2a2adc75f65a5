// Stand-in for the wallet SDK's page of transaction records, bean 1 (com.baidu.wallet.personal.datamodel): not the SDK.
package com.baidu.wallet.personal.datamodel;

import java.io.Serializable;

public class TransRecordsResponse implements Serializable {
    public TransRecord[] trans_info;
    public int total_count;
}
