// Stand-in for the account SDK's captcha image result (com.baidu.sapi2.result): not the SDK.
package com.baidu.sapi2.result;

public class GetCaptchaResult extends SapiResult {
    public byte[] captchaImage;
}
