/*
 * Holds no state and ignores its Context, so one instance can serve any number of requests, and it
 * sets only one header on the request builder.
 */
package com.baidu.wallet.base.stastics;

import android.content.Context;

import com.baidu.wallet.apollon.restnet.http.HttpRequestInterceptor;
import com.baidu.wallet.apollon.restnet.http.RestRequest;

/**
 * 为请求添加 Accept-Encoding: gzip 请求头。
 */
final class GzipAcceptEncodingInterceptor implements HttpRequestInterceptor {
    @Override
    public void intercept(Context context, RestRequest builder) {
        builder.getHeaders().set("Accept-Encoding", "gzip");
    }
}
