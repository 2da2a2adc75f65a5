package com.iqiyi.video.download.http.retry;

/**
 * 重试条件：任务仍在运行时返回 true
 */
public interface RetryCondition {
    boolean canContinue();
}
