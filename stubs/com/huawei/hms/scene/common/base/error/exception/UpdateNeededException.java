/*
 * Stand-in for the HMS Scene Kit exception (com.huawei.hms.scene.common) raised when the Scene
 * Kit service on the device must be updated; the stand-in kit never raises it.
 */
package com.huawei.hms.scene.common.base.error.exception;

public class UpdateNeededException extends Exception {
}
