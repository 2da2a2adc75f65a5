package com.baidu.wallet.base.widget;

/**
 * Packs a request code, response object and message so that the fragment's handleResponse can run
 * with them later on the executing thread.
 */
class ResponseCallbackTask implements Runnable {
    
    final int requestCode;
    
    final Object response;
    
    final String message;
    
    final DialogFragment fragment;
    
    ResponseCallbackTask(DialogFragment fragment, int requestCode, Object response, String message) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.response = response;
        this.message = message;
    }
    
    @Override
    public void run() {
        fragment.handleResponse(requestCode, response, message);
    }
}
