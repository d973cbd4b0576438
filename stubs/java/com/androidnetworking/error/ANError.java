/*
 * Stand-in for Fast Android Networking's error (com.androidnetworking), which no registry here
 * serves: what went wrong with a request.
 */
package com.androidnetworking.error;

/**
 * Lacks the library's error code and error body.
 */
public class ANError extends Exception {
    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String PARSE_ERROR = "parseError";

    private final String errorDetail;

    public ANError(String errorDetail, Throwable cause) {
        super(errorDetail + ": " + cause, cause);
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
