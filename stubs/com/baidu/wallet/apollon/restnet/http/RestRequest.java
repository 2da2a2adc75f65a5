// Stand-in for the wallet SDK's HTTP request under construction (com.baidu.wallet.apollon.restnet.http): not the SDK.
package com.baidu.wallet.apollon.restnet.http;

import java.util.LinkedHashMap;

public class RestRequest {
    public static class Headers extends LinkedHashMap<String, String> {
        public void set(String name, String value) {
            put(name, value);
        }
    }

    private final String url;
    private final Headers headers = new Headers();

    public RestRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Headers getHeaders() {
        return headers;
    }
}
