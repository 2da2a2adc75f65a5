// Stand-in for the account SDK's login web view helpers (com.baidu.sapi2): not the SDK. There is no web
package com.baidu.sapi2;

// login here, so no social login answer can be read.
import com.baidu.sapi2.shell.response.SocialResponse;

public class SapiWebView {
    public static SocialResponse parseSocialResponse(String content) {
        return null;
    }
}
