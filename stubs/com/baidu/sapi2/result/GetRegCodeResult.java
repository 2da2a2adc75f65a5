// Stand-in for the account SDK's SMS registration code result (com.baidu.sapi2.result): not the SDK.
package com.baidu.sapi2.result;

public class GetRegCodeResult extends SapiResult {
}
