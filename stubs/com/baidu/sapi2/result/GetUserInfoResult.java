// Stand-in for the account SDK's user info result (com.baidu.sapi2.result): not the SDK.
package com.baidu.sapi2.result;

public class GetUserInfoResult extends SapiResult {
    public String secureMobile;
    public boolean incompleteUser;
}
