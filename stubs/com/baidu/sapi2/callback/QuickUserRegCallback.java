// Stand-in for the account SDK's quick user registration callback (com.baidu.sapi2.callback): not the SDK.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public interface QuickUserRegCallback extends SapiCallback {
    void onCaptchaRequired(SapiResult result);

    void onUsernameExist(SapiResult result);
}
