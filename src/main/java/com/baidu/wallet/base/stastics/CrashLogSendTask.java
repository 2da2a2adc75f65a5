/*
 * Started by CrashHandler after a crash, it has LogSender send "crash_log" using the handler's
 * stored Context.
 */
package com.baidu.wallet.base.stastics;

class CrashLogSendTask implements Runnable {
    final CrashHandler mOwner;

    CrashLogSendTask(CrashHandler owner) {
        mOwner = owner;
    }

    @Override
    public void run() {
        LogSender.getInstance().onSend(mOwner.context, "crash_log");
    }
}
