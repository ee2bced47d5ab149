/*
 * Each DealerInfoBean here stands for one province, and convert writes only its province name; the
 * rows keep the order of the list the caller passes in, including which one comes first.
 */
package com.huawei.acceptance.modulestation.adapter;

import android.content.Context;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.DealerInfoBean;

import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * The provinces that have dealers (the located one first).
 */
public class ProvinceAdapter extends CommonAdapter<DealerInfoBean> {
    public ProvinceAdapter(Context context, List<DealerInfoBean> provinces) {
        super(context, provinces, R.layout.item_province);
    }

    @Override
    public void convert(ViewHolder holder, DealerInfoBean item) {
        ((TextView) holder.getView(R.id.tv_province)).setText(item.getProvince());
    }
}
