/*
 * Defines the contract PlayerBridge forwards numbered commands to: each method takes an integer
 * command id plus varargs and returns a typed result.
 */
package org.velreren.android.corejar.bridge;

import android.os.Handler;

import org.velreren.android.corejar.model.DownloadRecord;

public interface BridgeInvoker {

    public Object call(int method, DownloadRecord controller, Handler handler, Object... params);

    public String callString(int method, Object... params);

    public boolean callBoolean(int method, Object... params);

    public int callInt(int method, Object... params);

}
