/*
 * Exposes the app's permission name as a nested string constant.
 */
package com.huawei.acceptance;

public final class Manifest {

    public static final class permission {
        public static final String permission = "com.huawei.acceptance.permission";
    }
}
