// Stand-in for the account SDK's user info callback (com.baidu.sapi2.callback): not the SDK.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public abstract class GetUserInfoCallback implements SapiCallback {
    public abstract void onBdussExpired(SapiResult result);
}
