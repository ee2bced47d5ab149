package com.huawei.hiar;

import android.content.Context;

import com.huawei.hiar.annotations.UsedByNative;

// java-jni adapter, called from native code
@UsedByNative("HuaweiArapk.cpp")

public class HuaweiArApkJniAdapter {
    // 私有化构造函数
    private HuaweiArApkJniAdapter() {
    }

    // call InstallChecker class singleton
    @UsedByNative("HuaweiArapk.cpp")
    static boolean isInstalledAndCompatible(Context context) {
        // Native code finds this static method by name and signature through JNI, so keep both
        // unchanged.
        return InstallChecker.getInstance().check(context);
    }

}
