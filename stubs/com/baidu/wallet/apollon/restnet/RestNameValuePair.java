// Stand-in for the wallet SDK's HTTP form field (com.baidu.wallet.apollon.restnet): not the SDK.
package com.baidu.wallet.apollon.restnet;

public class RestNameValuePair {
    private final String name;
    private final String value;

    public RestNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
