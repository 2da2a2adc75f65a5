// Stand-in for the account SDK's phone registration result (com.baidu.sapi2.result): not the SDK.
package com.baidu.sapi2.result;

public class PhoneRegResult extends SapiResult {
}
