/*
 * Stand-in for the AnyOffice SDK's exception (not in the tree) for an app that has not passed the
 * gateway's app authentication. Its callers catch it around calls that declare nothing, so it is
 * unchecked.
 */
package com.huawei.anyoffice.sdk.exception;

public class AppNotAuthenticatedException extends RuntimeException {
    public AppNotAuthenticatedException(String message) {
        super(message);
    }
}
