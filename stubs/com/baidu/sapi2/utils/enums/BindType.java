// Stand-in for the account SDK's social bind type (com.baidu.sapi2): not the SDK.
package com.baidu.sapi2.utils.enums;

public enum BindType {
    EXPLICIT, IMPLICIT
}
