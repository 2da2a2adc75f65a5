// Stand-in for the account SDK's SMS fast registration result (com.baidu.sapi2.result): not the SDK.
package com.baidu.sapi2.result;

public class FastRegResult extends SapiResult {
    public boolean newReg;
    public String authSid;
}
