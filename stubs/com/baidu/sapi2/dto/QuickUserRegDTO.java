// Stand-in for the account SDK's quick user registration request (com.baidu.sapi2.dto): not the SDK.
package com.baidu.sapi2.dto;

public class QuickUserRegDTO {
    public String username;
    public String password;
    public String phoneNumber;
    public String captcha;
}
