// Stand-in for the account SDK's server environment (com.baidu.sapi2): not the SDK.
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE, DOMAIN_QA, DOMAIN_RD
}
