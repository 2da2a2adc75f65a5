// Stand-in for the account SDK's login-with-the-app's-account callback (com.baidu.sapi2.callback): not the SDK.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public interface IqiyiLoginCallback extends SapiCallback {
    void onBindWebview(SapiResult result);
}
