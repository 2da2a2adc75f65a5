// Stand-in for the Baidu account (sign-in) SDK: never logged in.
package com.baidu.sapi2;

public class SapiAccountManager {
}
