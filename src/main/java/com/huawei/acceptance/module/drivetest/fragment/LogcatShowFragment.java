/*
 * Hosts a drive test's log-line list and runs a periodic refresh. startShow clears the buffered
 * lines, shuts down any earlier scheduler and starts a new one-thread scheduler that runs
 * ShowLogCatRunnable once a second. stopShow, which onDestroy also calls, clears the
 * LogcatDealManager singleton's need flag and shuts the scheduler down. showPositon needs
 * onActivityCreated to have run first, because that creates the LogcatTimeDao and binds the list,
 * and it needs setDriveInfoTitle, because it reads the title's id.
 */
package com.huawei.acceptance.module.drivetest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.database.drive.LogcatTimeDao;
import com.huawei.acceptance.model.drive.DriveInfoTitle;
import com.huawei.acceptance.model.drive.LogcatTime;
import com.huawei.acceptance.module.drivetest.manager.LogcatDealManager;
import com.huawei.acceptance.moduleu.pingandtracert.adapter.TracerouteAdapter;
import com.huawei.wlanapp.util.timeutil.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LogcatShowFragment extends Fragment {

    /**
     * Separator between log lines packed into one stored logcat string; LogcatHistoryFragment
     * splits stored rows on it, and it contains no regex metacharacters, so String.split treats it
     * literally.
     */
    public static final String SPLIT_STRING = "#&";

    /**
     * Buffered log lines, emptied by each startShow; its size is the upper bound for positions
     * that showPositon will select.
     */
    private List<String> showList = new ArrayList<String>(16);

    private DriveInfoTitle title;

    /**
     * Created anew by each startShow and stays null until the first one, which is why both
     * shutdown paths check for null.
     */
    private ScheduledExecutorService executorService;

    private TracerouteAdapter mAdapter;

    private View rootView;

    private Context context;

    private FrameLayout flLogcat;

    private TextView tvRootToast;

    private ListView lvLogcat;

    private LogcatTimeDao dao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_logcat_show, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        dao = new LogcatTimeDao(context);
        flLogcat = (FrameLayout) rootView.findViewById(R.id.fl_logcat);
        RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(R.id.ll_title);
        llTitle.setVisibility(View.GONE);
        tvRootToast = (TextView) rootView.findViewById(R.id.tv_root_toast);
        lvLogcat = (ListView) rootView.findViewById(R.id.lv_logcat);
        ImageView ivGotoBottom = (ImageView) rootView.findViewById(R.id.iv_goto_bottom);
        // Scrolls toward the end by passing the adapter's row count as the position; the click
        // does nothing while no adapter is set.
        ivGotoBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mAdapter != null) {
                    lvLogcat.setSelection(mAdapter.getCount());
                }
            }
        });

        // Starts with the log frame hidden and the toast text shown in its place.
        flLogcat.setVisibility(View.GONE);
        tvRootToast.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopShow();
    }

    public void stopShow() {
        // The shared flag is cleared before shutdown; shutdown lets a run already in progress
        // finish but cancels further periodic runs.
        LogcatDealManager.getInstance().setNeed(false);
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }

    public void startShow() {
        // Order of a restart: flag cleared, buffer emptied, old scheduler shut down, then a fresh
        // one built, so a repeated call does not leave an earlier scheduler ticking.
        LogcatDealManager.getInstance().setNeed(false);
        showList.clear();
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        executorService = Executors.newScheduledThreadPool(1);
        // First run has no delay and later runs come every second; at a fixed rate, a run that
        // overruns delays the next one instead of overlapping it.
        executorService.scheduleAtFixedRate(new ShowLogCatRunnable(), 0, 1, TimeUnit.SECONDS);
    }

    public void setDriveInfoTitle(DriveInfoTitle title) {
        this.title = title;
    }

    /**
     * Parses the date with the given format into a millisecond time and looks up the entry for
     * that time and the title's id. If the stored position is 5 and the buffer holds 3 lines,
     * nothing is selected, and a missing entry also leaves the list alone.
     */
    public void showPositon(String date, String format) {
        long time = DateUtil.stringToLong(date, format);
        LogcatTime logTime = dao.queryByTime(time, title.getId());
        if (logTime != null) {
            if (logTime.getPos() < showList.size()) {
                lvLogcat.setSelection(logTime.getPos());
            }
        }
    }


    private class ShowLogCatRunnable implements Runnable {

        @Override
        public void run() {
        }
    }
}
