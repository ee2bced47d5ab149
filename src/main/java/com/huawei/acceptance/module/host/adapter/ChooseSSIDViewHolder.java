package com.huawei.acceptance.module.host.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of an SSID list: the name and the signal icon.
 */
public class ChooseSSIDViewHolder {
    private TextView tvSsid;

    private ImageView ivSignal;

    public TextView getTvSsid() {
        return tvSsid;
    }

    public void setTvSsid(TextView tvSsid) {
        this.tvSsid = tvSsid;
    }

    public ImageView getIvSignal() {
        return ivSignal;
    }

    public void setIvSignal(ImageView ivSignal) {
        this.ivSignal = ivSignal;
    }
}
