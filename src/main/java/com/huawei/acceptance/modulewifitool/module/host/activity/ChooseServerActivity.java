/*
 * Lists speed-test servers ordered by distance from a latitude and longitude passed in the
 * launching intent. The server the user taps is returned to the caller as the activity result
 * under "CurrentServer". onCreate shows a loading dialog and hands the list to a worker thread,
 * which sets each server's distance and sorts the list. The worker then messages the main-thread
 * handler, which dismisses the dialog and builds the adapter, so the adapter only exists once
 * sorting is done.
 */
package com.huawei.acceptance.modulewifitool.module.host.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.speed.utils.GpsServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.LoadingDialog2;
import unnamed.ServerListAdapter;
import unnamed.SpeedServerDao;

public class ChooseServerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ServerListAdapter serverAdapter;

    private ListView serverList;

    private List<ServerModel> servers = new ArrayList<>(16);

    private LoadingDialog2 progressDialog;

    private Activity activity;

    private double latitude = 0;

    private double longitude = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the main
     * thread during construction, so handleMessage may touch views; the message's what value is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The finishing check avoids dismissing the dialog on an activity that is already
            // closing.
            if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
                progressDialog.dismiss();
            }
            refreshAdapter();
        }
    };

    private void initView() {
        serverList = (ListView) findViewById(R.id.lv_ssid);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_server_page_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    /**
     * Servers are read from the database only when the intent has extras; a missing key makes
     * getDouble return 0.0, and a null DAO result becomes an empty list so the later size and sort
     * calls have a list.
     */
    private void loadIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            latitude = getIntent().getExtras().getDouble("latitude");
            longitude = getIntent().getExtras().getDouble("longitude");
            servers = new SpeedServerDao(this).queryServers();
            if (servers == null) {
                servers = new ArrayList<>(16);
            }
        } else {
            servers = new ArrayList<>(16);
        }
    }

    /**
     * The first call creates the adapter and registers the click listener; later calls push the
     * current list and redraw.
     */
    private void refreshAdapter() {
        if (serverAdapter == null) {
            serverAdapter = new ServerListAdapter(this, servers);
            serverList.setAdapter(serverAdapter);
            serverList.setOnItemClickListener(this);
        } else {
            serverAdapter.setData(servers);
            serverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ssid);
        initView();
        loadIntentData();
        // Must be set before the worker starts, because handleMessage calls
        // activity.isFinishing().
        activity = this;
        progressDialog = new LoadingDialog2(activity, "", R.style.dialog);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 设置距离
                for (int i = 0; i < servers.size(); i++) {
                    servers.get(i).setDistance(latitude, longitude);
                }
                // 比较距离
                Collections.sort(servers, new GpsServiceUtil.SortByDistance());
                handler.sendEmptyMessage(1000);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除所有未完成的消息
        if (handler != null) {
            // Drops the refresh message if it is still queued, so no dismiss or adapter update
            // runs after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent();
        // position indexes servers, the sorted list given to the adapter, so the tapped row maps
        // to the server shown in it.
        intent.putExtra("CurrentServer", servers.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
