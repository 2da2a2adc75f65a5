package org.velreren.android.commonphonepad.pushmessage.qiyi;

public class PushTaskManager {
}
