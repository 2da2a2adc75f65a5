// Stand-in for the wallet SDK's plugin config entry (com.baidu.wallet.core.plugins.pluginupgrade): not the SDK.
package com.baidu.wallet.core.plugins.pluginupgrade;

import java.io.Serializable;

public class PluginData implements Serializable {
    public String name;
    public String icon_url;
    public String info;
    public String version;
    public String size;
    /** "0" means no update is wanted. */
    public String update;
    public String force_update;
    public long pluginDownloadId = -1;
}
