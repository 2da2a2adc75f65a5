/*
 * Result listener: onSuccess gets the data; onFailure gets a CallbackType and payload.
 */
package org.teldetix.video.cardcache;

public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailure(CallbackType resType, Object data);
}
