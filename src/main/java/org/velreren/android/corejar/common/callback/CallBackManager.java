package org.velreren.android.corejar.common.callback;

public class CallBackManager {
}
