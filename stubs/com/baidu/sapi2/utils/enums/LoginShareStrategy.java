// Stand-in for the account SDK's login share strategy (com.baidu.sapi2): not the SDK.
package com.baidu.sapi2.utils.enums;

public enum LoginShareStrategy {
    DISABLED, SILENT, CHOICE
}
