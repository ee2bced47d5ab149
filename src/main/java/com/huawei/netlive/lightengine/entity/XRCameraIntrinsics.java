package com.huawei.netlive.lightengine.entity;

/**
 * 相机内参
 */
public class XRCameraIntrinsics {
}
