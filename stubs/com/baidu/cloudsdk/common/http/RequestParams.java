// Stand-in for the cloud SDK's request parameters (com.baidu.cloudsdk.common.http): not the SDK; name/value pairs.
package com.baidu.cloudsdk.common.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public String get(String key) {
        return params.get(key);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
