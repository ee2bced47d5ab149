package com.huawei.wlanapp.commview.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the older wheel adapters on the app's WheelView: the wheel asks for an item's view, which
 * the adapter builds in getItem.
 */
public abstract class AbstractWheelAdapter extends unnamed.AbstractWheelAdapter {
    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource, int current) {
        super(context, itemResource, itemTextResource, current);
    }

    public abstract View getItem(int index, View convertView, ViewGroup parent);

    public abstract View getEmptyItem(View convertView, ViewGroup parent);

    @Override
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        return getItem(index, cachedView, parent);
    }
}
