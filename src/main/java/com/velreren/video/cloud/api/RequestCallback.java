package com.velreren.video.cloud.api;

/**
 * Result of a cloud-space request: the parsed answer, or the failure.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(Exception e);
}
