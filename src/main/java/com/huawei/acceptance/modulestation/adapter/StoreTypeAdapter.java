package com.huawei.acceptance.modulestation.adapter;

import android.content.Context;

import com.huawei.acceptance.modulestation.bean.PackageStoreInfo;

import java.util.List;

/**
 * The package types of a store; the selected type's packages are shown below it.
 */
public class StoreTypeAdapter extends SelectableAdapter<PackageStoreInfo.PackageTypeInfo> {
    public StoreTypeAdapter(Context context, List<PackageStoreInfo.PackageTypeInfo> types) {
        super(context, types);
    }

    @Override
    String titleOf(PackageStoreInfo.PackageTypeInfo item) {
        return item.getTitle();
    }
}
