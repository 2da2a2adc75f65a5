// Stand-in for the account SDK's quick user registration result (com.baidu.sapi2.result): not the SDK.
package com.baidu.sapi2.result;

import java.util.ArrayList;
import java.util.List;

public class QuickUserRegResult extends SapiResult {
    public List<String> sugUsernameList = new ArrayList<String>();
}
