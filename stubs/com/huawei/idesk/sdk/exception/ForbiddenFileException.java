/*
 * Stand-in for the iDesk SDK's exception (com.huawei.idesk.sdk.exception.ForbiddenFileException,
 * not in the tree) that its file viewer (IFileViewUtil) throws for a file the policy forbids.
 */
package com.huawei.idesk.sdk.exception;

public class ForbiddenFileException extends Exception {
    private static final long serialVersionUID = 1L;

    public ForbiddenFileException(String message) {
        super(message);
    }
}
