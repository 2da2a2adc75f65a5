// Stand-in for the pay SDK's LBS pre-pay answer (com.baidu.wallet.paysdk.datamodel): not the SDK.
package com.baidu.wallet.paysdk.datamodel;

import java.io.Serializable;

public class LBSDirectPayResponse implements Serializable {
}
