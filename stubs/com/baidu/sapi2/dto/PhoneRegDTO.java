// Stand-in for the account SDK's phone registration request (com.baidu.sapi2.dto): not the SDK.
package com.baidu.sapi2.dto;

public class PhoneRegDTO {
    public String phoneNumber;
    public String password;
    public String smsCode;
}
