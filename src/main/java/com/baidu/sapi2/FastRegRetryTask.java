/*
 * A Runnable that FastRegHandler posts for result code 7. It re-issues the fast registration with
 * that handler's callback, params, handler, retry task and flag.
 */
package com.baidu.sapi2;

class FastRegRetryTask implements Runnable {

    private final FastRegHandler outer;

    FastRegRetryTask(FastRegHandler fastRegHandler) {
        this.outer = fastRegHandler;
    }

    @Override
    public void run() {
        outer.owner.requestFastReg(outer.callback, outer.params,
                outer.handler, outer.retryTask, outer.flag);
    }
}
