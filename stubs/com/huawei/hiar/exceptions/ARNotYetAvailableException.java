/*
 * Stand-in for the HUAWEI AR Engine exception (com.huawei.hiar) raised while a camera image is
 * not yet available; the stand-in session never has one.
 */
package com.huawei.hiar.exceptions;

public class ARNotYetAvailableException extends RuntimeException {
}
