// Stand-in for the wallet SDK's HTTP failure (com.baidu.wallet.apollon.restnet): not the SDK.
package com.baidu.wallet.apollon.restnet;

public class RestRuntimeException extends RuntimeException {
    public RestRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
