// Stand-in for the account SDK's on/off switch (com.baidu.sapi2): not the SDK.
package com.baidu.sapi2.utils.enums;

public enum Switch {
    ON, OFF
}
