/*
 * Lists the catalogue's stores, each row giving the store's title and the number of its package
 * types, formatted through a string resource; the context is kept for that formatting.
 */
package com.huawei.acceptance.modulestation.adapter;

import android.content.Context;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.PackageStoreInfo;

import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * The stores of the package catalogue: the store's name and how many package types it offers.
 */
public class PackageStoreAdapter extends CommonAdapter<PackageStoreInfo> {
    private final Context context;

    public PackageStoreAdapter(Context context, List<PackageStoreInfo> stores) {
        super(context, stores, R.layout.item_package_store);
        this.context = context;
    }

    /**
     * A store whose type list is null counts as 0 types instead of failing, and an empty list also
     * gives 0.
     */
    @Override
    public void convert(ViewHolder holder, PackageStoreInfo store) {
        ((TextView) holder.getView(R.id.tv_store_name)).setText(store.getTitle());
        ((TextView) holder.getView(R.id.tv_store_types)).setText(context.getString(R.string.package_type_count,
            store.getList() == null ? 0 : store.getList().size()));
    }
}
