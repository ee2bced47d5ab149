/*
 * Fills each dealer row from a DealerInfoBean: the base CommonAdapter is handed the list and the
 * item_dealer_info layout, and convert writes the company name and the contact name into their two
 * text views.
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
 * The dealers of a province: company and contact.
 */
public class DealerInfoAdapter extends CommonAdapter<DealerInfoBean> {
    public DealerInfoAdapter(Context context, List<DealerInfoBean> dealers) {
        super(context, dealers, R.layout.item_dealer_info);
    }

    /**
     * Only the two names reach the row; the dealer's phone, email, type and introduction are not
     * shown here.
     */
    @Override
    public void convert(ViewHolder holder, DealerInfoBean item) {
        ((TextView) holder.getView(R.id.tv_company)).setText(item.getCompanyName());
        ((TextView) holder.getView(R.id.tv_person)).setText(item.getContactName());
    }
}
