// Stand-in for the account SDK's login-with-the-app's-account result (com.baidu.sapi2.result): not the SDK.
package com.baidu.sapi2.result;

public class IqiyiLoginResult extends SapiResult {
    public String nextUrl;
}
