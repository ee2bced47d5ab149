/*
 * Shows a live log list. While the screen is open, LogUploadManager is flagged as running and a
 * background task fetches its latest logs once a second, posting them as message 1006 to a
 * main-thread handler. updateLogList drops repeated scan and association lines, appends the rest
 * to a displayed list kept at no more than 100 entries, and hands that list to the adapter.
 * onDestroy clears the running flag and stops the schedule.
 */
package com.huawei.acceptance.module.drivetest.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.module.drivetest.monitor.LogUploadManager;
import unnamed.LogcatAdapter;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 实时日志显示界面
 */

public class LogcatShowActivity extends BaseActivity implements Handler.Callback {
    /**
     * Replaced every second with the latest logs from LogUploadManager, handed over by
     * LogRefreshTask in message 1006 and set on the main thread; read in updateLogList.
     */
    private List<String> mlistlogs = new ArrayList<String>(16);

    /**
     * The list the adapter shows, holding at most 100 of the newest kept lines; older lines are
     * dropped from the front.
     */
    private List<String> logCatFilterList = new ArrayList<String>(16);

    /**
     * Built in onCreate with this activity as callback, so each 1006 message is handled on the
     * main thread.
     */
    private Handler mGlobalHandle = null;

    private ListView lv_logcat;

    private LogcatAdapter mAdapter;

    private ScheduledExecutorService mLogSchedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logcat_show);
        mGlobalHandle = new Handler(this);
        initView();
        startLogcatProcess();
    }

    private void initView() {
        TitleBar ll_title = (TitleBar) findViewById(R.id.ll_title);
        ll_title.setTitleWithBack(
                ResourceUtil.getString(R.string.acceptacne_logcat_show_title, this),
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView tv_root_toast = (TextView) findViewById(R.id.tv_root_toast);
        tv_root_toast.setVisibility(View.GONE);
        lv_logcat = (ListView) findViewById(R.id.lv_logcat);
        ImageView iv_goto_bottom = (ImageView) findViewById(R.id.iv_goto_bottom);
        iv_goto_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter != null) {
                    // Selecting the position equal to the count moves the list to its last line.
                    lv_logcat.setSelection(mAdapter.getCount());
                }
            }
        });
    }

    private void startLogcatProcess() {
        LogUploadManager.getInstance().setRunning(true);
        // Any earlier schedule is shut down before a new one is made, so only one refresh task
        // runs.
        if (mLogSchedule != null && !mLogSchedule.isShutdown()) {
            mLogSchedule.shutdown();
        }
        mLogSchedule = Executors.newScheduledThreadPool(1);
        // The first refresh runs one second after start and then every second.
        mLogSchedule.scheduleAtFixedRate(new LogRefreshTask(), 1, 1, TimeUnit.SECONDS);
    }

    private class LogRefreshTask implements Runnable {
        @Override
        public void run() {
            List<String> logs = LogUploadManager.getInstance().getLogs();
            mGlobalHandle.obtainMessage(1006, logs).sendToTarget();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUploadManager.getInstance().setRunning(false);
        if (mLogSchedule != null && !mLogSchedule.isShutdown()) {
            mLogSchedule.shutdown();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what == 1006) {
            mlistlogs = (List<String>) msg.obj;
            updateLogList();
        }
        return false;
    }

    private void updateLogList() {
        // A null log list is treated as empty, so the displayed list stays as it is.
        if (mlistlogs == null) {
            mlistlogs = new ArrayList<String>(16);
        }
        int size = mlistlogs.size();
        if (size > 0) {
            int sizeLogCate;
            // 新增日志最多筛选前3条
            if (size < 3) {
                sizeLogCate = size;
            } else {
                sizeLogCate = 3;
            }

            // Only the last three displayed lines are compared. Example: with 10 shown, start is 7
            // and j runs 9, 8, 7; with 3 or fewer shown, start is 0.
            int sizeFiller = logCatFilterList.size();
            int start = 0;

            // 限制需要筛选扫描的日志3条
            if (sizeFiller > 3) {
                start = sizeFiller - 3;
            }

            // Only the first three new lines are checked. The loop goes downward, so removing line
            // i does not shift the lower lines still to be checked.
            for (int i = sizeLogCate - 1; i >= 0; i--) {
                if (mlistlogs.get(i).contains("wlan0: Setting scan request:")
                    || mlistlogs.get(i).contains("nl80211: Associated on")
                    || mlistlogs.get(i).contains("nl80211: Associated with")) {
                    // The match key leaves out the first 20 characters, so a line matches a shown
                    // line whose text from that point on is the same.
                    String keyScan = mlistlogs.get(i).substring(20);
                    for (int j = sizeFiller - 1; j >= start; j--) {
                        if (logCatFilterList.get(j).contains(keyScan) && i < mlistlogs.size()) {
                            mlistlogs.remove(i);
                            break;
                        }
                    }
                }
            }

            // size is counted before removals. A batch of more than 100 replaces the displayed
            // list with its first 100 kept lines.
            if (size > 100) {
                logCatFilterList.clear();
                logCatFilterList.addAll(mlistlogs.subList(0, Math.min(100, mlistlogs.size())));
            } else {
                // Example: 90 lines shown and 20 new ones gives 110, so subList(10, 90) keeps the
                // newest 80 and adding 20 makes 100.
                if (size + sizeFiller > 100) {
                    // 限制保留仅100条
                    logCatFilterList = new ArrayList<String>(logCatFilterList
                        .subList(size + sizeFiller - 100, sizeFiller));
                }
                logCatFilterList.addAll(mlistlogs);
            }

            // 刷新listview
            if (mAdapter == null) {
                // The first non-empty batch creates the adapter. Later batches pass the list
                // again, because trimming can replace logCatFilterList with a new list object.
                mAdapter = new LogcatAdapter(this, logCatFilterList);
                lv_logcat.setAdapter(mAdapter);
            } else {
                mAdapter.setData(logCatFilterList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
