// Stand-in for the mobile cloud bundle SDK's log constants (not in the tree): the folder, under
// the storage root, that holds each app's log folder.
package com.huawei.hae.mcloud.bundle.log;

public final class Constants {
    public static final String DEFAULT_LOG_FILE_DIR_NAME = "mcloud";

    private Constants() {
    }
}
