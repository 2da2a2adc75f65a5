// Stand-in for the account SDK's login web view helpers (com.baidu.sapi2): not the SDK. There is no web
// login here, so no social login answer can be read.
package com.baidu.sapi2;

import com.baidu.sapi2.shell.response.SocialResponse;

public class SapiWebView {
    public static SocialResponse parseSocialResponse(String content) {
        return null;
    }
}
