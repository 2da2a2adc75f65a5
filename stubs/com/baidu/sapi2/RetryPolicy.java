// Stand-in for the account SDK's request retry counter (com.baidu.sapi2): not the SDK; MAX_RETRIES tries after the first.
package com.baidu.sapi2;

class RetryPolicy {
    static final int MAX_RETRIES = 2;
    private int retries;

    void reset() {
        retries = 0;
    }

    boolean isExhausted() {
        return retries >= MAX_RETRIES;
    }

    void addRetry() {
        retries++;
    }
}
