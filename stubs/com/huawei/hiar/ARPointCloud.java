/*
 * Stand-in for the HUAWEI AR Engine point cloud (com.huawei.hiar); the stand-in session has none.
 */
package com.huawei.hiar;

public class ARPointCloud {
}
