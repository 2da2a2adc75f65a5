/*
 * Defines a run-while-alive condition whose three defaults chain canContinue to canRetry to
 * shouldContinue, which answers true unless overridden.
 */
package com.iqiyi.video.download.http.retry;

/**
 * 重试条件：任务仍在运行时可以继续重试。
 * 实现者按各自的叫法覆写 canContinue、canRetry 或 shouldContinue 之一，其余两个随之得出。
 */
public interface RetryCondition {
    default boolean canContinue() {
        return canRetry();
    }

    default boolean canRetry() {
        return shouldContinue();
    }

    default boolean shouldContinue() {
        return true;
    }
}
