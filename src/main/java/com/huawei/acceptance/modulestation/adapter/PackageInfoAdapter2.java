package com.huawei.acceptance.modulestation.adapter;

import android.content.Context;

import com.huawei.acceptance.modulestation.bean.PackageStoreInfo;

import java.util.List;

/**
 * The packages of a store type; the selected package's features and devices are shown below it.
 */
public class PackageInfoAdapter2 extends SelectableAdapter<PackageStoreInfo.PackageTypeInfo.PackageInfo> {
    public PackageInfoAdapter2(Context context, List<PackageStoreInfo.PackageTypeInfo.PackageInfo> packages) {
        super(context, packages);
    }

    @Override
    String titleOf(PackageStoreInfo.PackageTypeInfo.PackageInfo item) {
        return item.getTitle();
    }
}
