// Stand-in for the wallet SDK's transfer notice (com.baidu.wallet.transfer.datamodel): not the SDK. type "1"
// banner, "2" banner and a notice before confirming, "3" service offline.
package com.baidu.wallet.transfer.datamodel;

import java.io.Serializable;

public class Announce implements Serializable {
    public String type;
    public String tip;
    public String notice;
    public String url;
}
