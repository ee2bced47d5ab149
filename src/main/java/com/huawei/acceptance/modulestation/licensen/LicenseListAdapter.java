/*
 * Binds each tenant licence to a row of item_license, showing its name, status, used and total
 * quantities, and expiry time as given, with no formatting apart from the quantity pair.
 */
package com.huawei.acceptance.modulestation.licensen;

import android.content.Context;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.LicensenResult;

import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * The licences of the tenant's devices: name, status, used of total, expiry.
 */
public class LicenseListAdapter extends CommonAdapter<LicensenResult.DataDTO> {
    public LicenseListAdapter(Context context, List<LicensenResult.DataDTO> licenses) {
        super(context, licenses, R.layout.item_license);
    }

    /**
     * Every view is set on each bind. The quantity is joined with a slash, so used "3" and total
     * "10" show as "3/10".
     */
    @Override
    public void convert(ViewHolder holder, LicensenResult.DataDTO item) {
        ((TextView) holder.getView(R.id.tv_license_name)).setText(item.getName());
        ((TextView) holder.getView(R.id.tv_license_status)).setText(item.getStatus());
        ((TextView) holder.getView(R.id.tv_license_quantity))
            .setText(item.getUsedQuantity() + "/" + item.getTotalQuantity());
        ((TextView) holder.getView(R.id.tv_license_expired)).setText(item.getExpiredTime());
    }
}
