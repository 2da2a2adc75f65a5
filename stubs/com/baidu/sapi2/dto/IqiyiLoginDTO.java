// Stand-in for the account SDK's login-with-the-app's-account request (com.baidu.sapi2.dto): not the SDK.
package com.baidu.sapi2.dto;

public class IqiyiLoginDTO {
    public String accessToken;
    public String openId;
    public String phoneNumber;
}
