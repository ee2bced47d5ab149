/*
 * Lists Wi-Fi scan results from WifiScanHelper. Tapping a row returns that network's SSID as the
 * "wifiName" extra with RESULT_OK and closes the screen. The refresh icon reloads the results in
 * place.
 */
package com.huawei.acceptance.modulewifidialtest.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifidialtest.adapter.WifiListAdapter;

import unnamed.WifiScanHelper;

import java.util.ArrayList;
import java.util.List;

public class WifiListActivity extends BaseActivity
{
    private Context context;

    /**
     * This same list instance is given to the adapter, so a refresh clears and refills it rather
     * than replacing it.
     */
    private List<ScanResult> scanResults;

    private WifiListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_list);
        context = this;
        initView();
    }

    private void initView()
    {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.wifi_list), this);
        titleBar.setFirstIcon(R.mipmap.forget_pwd_refresh, this);
        scanResults = new ArrayList<>();
        scanResults.addAll(loadWifiList());
        ListView listView = (ListView) findViewById(R.id.listview_wifi);
        adapter = new WifiListAdapter(context, scanResults);
        listView.setAdapter(adapter);
        // The position indexes scanResults directly, which matches the adapter's rows because both
        // share the list.
        listView.setOnItemClickListener((parent, view, position, id) ->
        {
            Intent intent = new Intent();
            intent.putExtra("wifiName", scanResults.get(position).SSID);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private List<ScanResult> loadWifiList()
    {
        WifiScanHelper wifiHelper = new WifiScanHelper(context);
        return wifiHelper.getScanResultList();
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles the click first, then the title and refresh icon are checked
        // here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_title)
        {
            finish();
        }
        else if (id == R.id.iv_first)
        {
            // Refills the shared list and notifies the adapter so the new scan shows without a new
            // adapter.
            scanResults.clear();
            scanResults.addAll(loadWifiList());
            adapter.notifyDataSetChanged();
        }
    }
}
