// Stand-in for the wallet SDK's HTTP request interceptor (com.baidu.wallet.apollon.restnet.http): not the SDK.
package com.baidu.wallet.apollon.restnet.http;

import android.content.Context;

public interface HttpRequestInterceptor {
    void intercept(Context context, RestRequest request);
}
