// Stand-in for the pay SDK's bind-card request (com.baidu.wallet.paysdk.datamodel): not the SDK.
package com.baidu.wallet.paysdk.datamodel;

import java.io.Serializable;

public class BindFastRequest implements Serializable {
    public String getRequestId() {
        return "key_bind_card_request";
    }
}
