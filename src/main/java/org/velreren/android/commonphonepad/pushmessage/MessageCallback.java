/*
 * Contract for receiving a parsed push message together with the source string it arrived from.
 */
package org.velreren.android.commonphonepad.pushmessage;

import org.velreren.android.corejar.model.PushMessage;

public interface MessageCallback {
    public void onMessage(PushMessage message, String source);
}
