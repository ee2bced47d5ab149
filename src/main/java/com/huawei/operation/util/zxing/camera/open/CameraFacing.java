/*
 * Two camera directions whose order matters, because OpenCameraInterface turns the platform's
 * facing number into a constant by its position in values().
 */
package com.huawei.operation.util.zxing.camera.open;

public enum CameraFacing
{
    
    /** Camera的朝向，后置和前置**/
    BACK,

    FRONT
}
