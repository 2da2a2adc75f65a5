// Stand-in for the wallet SDK's plugin upgrade states (com.baidu.wallet.core.plugins.pluginupgrade): not the SDK.
package com.baidu.wallet.core.plugins.pluginupgrade;

public enum PluginGradeEventStatusEnum {
    ONINITCONDITION, ONDOWNLOADSTART, ONDOWNLOADONGOING, ONDOWNLOADFAILURE, ONLOADONGOING, ONLOADSUCCESS, ONLOADFAILURE
}
