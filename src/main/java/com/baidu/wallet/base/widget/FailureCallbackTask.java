/*
 * Carries an error code, sub code and message so that the fragment's handleFailure runs with them
 * later, on whatever thread executes this task.
 */
package com.baidu.wallet.base.widget;

class FailureCallbackTask implements Runnable {
    
    final int errorCode;
    final int subCode;
    
    final String message;
    
    final DialogFragment fragment;
    
    FailureCallbackTask(DialogFragment fragment, int errorCode, int subErrorCode, String message) {
        this.fragment = fragment;
        this.errorCode = errorCode;
        this.subCode = subErrorCode;
        this.message = message;
    }
    
    @Override
    public void run() {
        fragment.handleFailure(errorCode, subCode, message);
    }
}
