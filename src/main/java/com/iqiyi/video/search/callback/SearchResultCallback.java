/*
 * Single-method callback that hands a search result back to its caller as a string.
 */
package com.iqiyi.video.search.callback;

public interface SearchResultCallback {
    void onResult(String result);
}
