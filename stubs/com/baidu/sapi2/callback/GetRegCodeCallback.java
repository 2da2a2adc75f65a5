// Stand-in for the account SDK's SMS registration code callback (com.baidu.sapi2.callback): not the SDK.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public interface GetRegCodeCallback extends SapiCallback {
    void onPhoneNumberExist(SapiResult result);
}
