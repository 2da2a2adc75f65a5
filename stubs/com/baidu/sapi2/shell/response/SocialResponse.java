// Stand-in for the account SDK's social login answer (com.baidu.sapi2.shell.response): not the SDK.
package com.baidu.sapi2.shell.response;

public class SocialResponse {
    public int errorCode;
    public String socialType;
    public String socialPortraitUrl;
    public String bduss;
    public String uid;
    public String displayname;
}
