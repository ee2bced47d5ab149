/*
 * Lets the user pick a server from the local database, using coordinates passed in the launching
 * intent. onCreate loads the list on the main thread and shows a loading dialog. A background
 * thread then sets each server's distance and sorts the list, and signals ServerHandler, which
 * dismisses the dialog and binds the list through refreshAdapter. Tapping a row returns that
 * ServerModel under "CurrentServer" with RESULT_OK and finishes the activity.
 */
package com.huawei.acceptance.module.host.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.ServerModelInfoDB;
import com.huawei.acceptance.model.ServerModel;
import com.huawei.acceptance.module.host.adapter.ServerListAdapter;
import com.huawei.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.acceptance.util.comparator.ServerDistanceComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseServerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * 服务器列表控件
     */
    private ListView listView;

    /**
     * 适配器
     */
    private ServerListAdapter adapter;

    /**
     * 服务器列表
     */
    private List<ServerModel> serverList = new ArrayList<ServerModel>(16);

    /**
     * Both stay 0 when the intent has no extras; in that case loadServers leaves serverList empty.
     */
    private double latitude = 0, longitude = 0;

    private Activity activity;

    private ServerHandler handler;

    /**
     * 自定义Loading dialog
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ssid);
        // Created on the main thread in onCreate, so handleMessage runs on the UI thread, where
        // the dialog and list view may be touched. It must exist before the worker thread starts.
        handler = new ServerHandler();
        initViews();
        // Must run before the worker thread, which reads serverList, latitude and longitude.
        loadServers();
        activity = this;
        loadingDialog = new LoadingDialog(activity, "", R.style.dialog);
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Distances are set first because the sort on the next lines compares servers by
                // them.
                int size = serverList.size();
                for(int i = 0; i < size; i++) {
                    ServerModel serverModel = serverList.get(i);
                    serverModel.setDistance(latitude, longitude);
                }
                Collections.sort(serverList, new ServerDistanceComparator());
                // The handler ignores the message code, so any message triggers dismissal and
                // refresh.
                handler.sendEmptyMessage(1000);
            }
        }).start();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_ssid);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(
                getString(R.string.acceptance_server_page_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    /**
     * 按位置查询本地服务器
     */
    private void loadServers() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            latitude = getIntent().getExtras().getDouble("latitude");
            longitude = getIntent().getExtras().getDouble("longitude");
            Log.e("sym", "latitude :" + latitude + "longitude :" + longitude);

            ServerModelInfoDB infoDB = new ServerModelInfoDB(this);

            serverList = infoDB.queryByLocation(latitude, longitude);
            // A short local result falls back to the wider query; for example 5 nearby servers are
            // replaced by whatever queryMoreByLocation returns.
            if (null == serverList || serverList.isEmpty() || serverList.size() < 8) {
                serverList = infoDB.queryMoreByLocation(latitude, longitude);
            }

            // If the wider query still returns nothing, it is queried once more.
            if (null == serverList || serverList.isEmpty()) {
                serverList = infoDB.queryMoreByLocation(latitude, longitude);
            }

        }

        // Keeps serverList non-null so the worker thread and adapter can iterate it.
        if (null == serverList) {
            serverList = new ArrayList<ServerModel>(16);
        }
    }

    /**
     * 刷新适配器
     */
    private void refreshAdapter() {
        // The first call creates the adapter and registers this activity for item clicks; later
        // calls only push the list and redraw.
        if (null == adapter) {
            adapter = new ServerListAdapter(this, serverList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        } else {
            adapter.setData(serverList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes serverList directly, since the adapter is built from this same list.
        intent.putExtra("CurrentServer", serverList.get(position));
        this.setResult(Activity.RESULT_OK, intent);

        finish();
    }

    private class ServerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only dismisses when the dialog exists and is showing.
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            refreshAdapter();
        }
    }
}
