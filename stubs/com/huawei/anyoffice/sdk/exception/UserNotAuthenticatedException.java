/*
 * Stand-in for the AnyOffice SDK's exception (not in the tree) thrown where a user's policy is
 * asked for before a user has logged in to the secure gateway.
 */
package com.huawei.anyoffice.sdk.exception;

public class UserNotAuthenticatedException extends Exception {
    public UserNotAuthenticatedException(String message) {
        super(message);
    }
}
