// Stand-in for the wallet SDK's A/B experiment answer (com.baidu.wallet.base.stastics): not the SDK.
package com.baidu.wallet.base.stastics;

import java.io.Serializable;

public class GetABTestResponse implements Serializable {
    public String group_android;
}
