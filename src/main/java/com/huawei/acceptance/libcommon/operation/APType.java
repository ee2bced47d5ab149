package com.huawei.acceptance.libcommon.operation;

/**
 * The modes an AP runs in: managed by an AC (FIT), on its own (FAT), or from the cloud.
 */
public enum APType {
    FIT,
    FAT,
    CLOUD
}
