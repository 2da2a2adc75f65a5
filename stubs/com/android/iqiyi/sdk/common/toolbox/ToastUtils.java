// Stand-in for the account SDK's toast helper (toolbox of an outside SDK).
package com.android.iqiyi.sdk.common.toolbox;

public class ToastUtils {
}
