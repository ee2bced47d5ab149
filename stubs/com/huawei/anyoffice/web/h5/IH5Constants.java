/*
 * Stand-in for the AnyOffice SDK's H5 constants (com.huawei.anyoffice.web.h5.IH5Constants, not in
 * the tree): the folder, ending in a separator, where a photo taken for a page is written.
 */
package com.huawei.anyoffice.web.h5;

import android.os.Environment;

import java.io.File;

public interface IH5Constants {
    String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
        + Environment.DIRECTORY_DCIM + File.separator;
}
