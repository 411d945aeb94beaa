// Stand-in for Google Play services' ApiException, which can't be had here: a failure with its
// status code (12501 is a cancelled sign-in).
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
