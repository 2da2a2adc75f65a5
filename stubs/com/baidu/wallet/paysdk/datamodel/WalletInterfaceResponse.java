// Stand-in for the pay SDK's outer-interface answer (com.baidu.wallet.paysdk.datamodel): not the SDK.
package com.baidu.wallet.paysdk.datamodel;

import java.io.Serializable;

public class WalletInterfaceResponse implements Serializable {
    /** One wallet entry: type 1 light app, 2 host page, 3 wallet service id; link_addr is its address. */
    public static class WalletModuleData implements Serializable {
        public int type;
        public String link_addr;
    }
}
