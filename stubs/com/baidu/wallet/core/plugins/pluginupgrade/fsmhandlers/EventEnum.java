// Stand-in for the wallet SDK's plugin upgrade events (com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers): not the SDK.
package com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers;

enum EventEnum {
    EVENT_LOAD(1), EVENT_FORCEDOWNLOAD(2), EVENT_SLIENTDOWNLOAD(3), EVENT_DOWNLOADCOMPLETE(4);

    private final int value;

    EventEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
