/*
 * Defines how a wheel reads its item count and item views, including an empty-item view, and
 * registers observers that are told when the data set changes.
 */
package com.huawei.wlanapp.commview.wheelview.service;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface.
 */
public interface WheelViewAdapter {
	View getItemView(int index, View convertView, ViewGroup parent);

	View getEmptyItemView(View convertView, ViewGroup parent);

	int getItemsCount();

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
