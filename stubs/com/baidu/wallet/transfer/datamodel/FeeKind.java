// Stand-in for the wallet SDK's transfer fee kinds (com.baidu.wallet.transfer.datamodel): not the SDK.
package com.baidu.wallet.transfer.datamodel;

import java.io.Serializable;

public class FeeKind implements Serializable {
    public Fee quick;

    public static class Fee implements Serializable {
        public String key;
        public String desc;
    }
}
