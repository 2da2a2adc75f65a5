// Stand-in for the wallet SDK's statistics header (com.baidu.wallet.base.stastics): not the SDK. It holds the
// device values HeaderService looked up and writes them, with the OS and model, into a log header.
package com.baidu.wallet.base.stastics;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

class HeaderObject {
    String appUa;
    String cuid;
    String linkedWay;
    String macAddr;
    String operator;

    void installHeader(Context context, JSONObject header) {
        try {
            header.put("dim_os", "android");
            header.put("dim_os_version", Build.VERSION.RELEASE);
            header.put("dim_model", Build.MODEL);
            header.put("dim_ua", appUa == null ? "" : appUa);
            header.put("dim_cuid", cuid == null ? "" : cuid);
            header.put("dim_linked_way", linkedWay == null ? "" : linkedWay);
            header.put("dim_mac", macAddr == null ? "" : macAddr);
            header.put("dim_operator", operator == null ? "" : operator);
        } catch (JSONException e) {
        }
    }
}
