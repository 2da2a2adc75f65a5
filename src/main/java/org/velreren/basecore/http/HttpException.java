package org.velreren.basecore.http;

/**
 * Failure of an HttpManager request: no connection, an HTTP error status, or a body that the
 * request's parser refused.
 */
public class HttpException extends Exception {
    /** HTTP status of the answer, or -1 when none arrived. */
    private final int statusCode;

    public HttpException(String message) {
        this(message, null, -1);
    }

    public HttpException(Throwable cause) {
        this(cause == null ? null : cause.getMessage(), cause, -1);
    }

    public HttpException(String message, Throwable cause, int statusCode) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
