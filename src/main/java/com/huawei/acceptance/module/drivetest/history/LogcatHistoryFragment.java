/*
 * Shows the stored log lines of one drive test. After setTitleId, onActivityCreated binds the
 * views, hides the title bar and calls showView, which reads every LogcatTime row for the title,
 * splits each non-empty logcat string on LogcatShowFragment.SPLIT_STRING and joins the pieces into
 * showList in row order. A non-empty list goes to the list view through a TracerouteAdapter;
 * otherwise the frame is hidden and a no-history message is shown. showPositon then scrolls to the
 * line that matches a date.
 */
package com.huawei.acceptance.module.drivetest.history;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.drive.LogcatTimeDao;
import com.huawei.acceptance.model.drive.LogcatTime;
import com.huawei.acceptance.module.drivetest.fragment.LogcatShowFragment;
import com.huawei.acceptance.moduleu.pingandtracert.adapter.TracerouteAdapter;
import com.huawei.wlanapp.util.stringutil.StringUtils;
import com.huawei.wlanapp.util.timeutil.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogcatHistoryFragment extends Fragment {


    /**
     * Title id used by both DAO queries; it must be set before onActivityCreated runs showView.
     */
    private int titleId;

    /**
     * All rows' lines joined into one list; a LogcatTime's stored pos is checked against its size.
     */
    private List<String> showList = new ArrayList<String>(16);

    private TracerouteAdapter mAdapter;

    private View rootView;

    private Context context;

    private FrameLayout flLogcat;

    private ImageView ivGotoBottom;

    private TextView tvRootToast;

    private ListView lvLogcat;

    private LogcatTimeDao dao;

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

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
        TitleBar llTitle = (TitleBar) rootView.findViewById(R.id.ll_title);
        llTitle.setVisibility(View.GONE);
        tvRootToast = (TextView) rootView.findViewById(R.id.tv_root_toast);
        lvLogcat = (ListView) rootView.findViewById(R.id.lv_logcat);
        ivGotoBottom = (ImageView) rootView.findViewById(R.id.iv_goto_bottom);
        // Scrolls toward the end by using the row count as the position; the click does nothing
        // until showView has built an adapter.
        ivGotoBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mAdapter != null) {
                    lvLogcat.setSelection(mAdapter.getCount());
                }
            }
        });
        showView();
    }

    private void showView() {
        List<LogcatTime> locatTimeList = dao.queryAll(titleId);
        // A null query result is treated as no rows.
        if (locatTimeList == null) {
            locatTimeList = new ArrayList<LogcatTime>(16);
        }
        int size = locatTimeList.size();
        showList.clear();
        for (int i = 0; i < size; i++) {
            String logcat = locatTimeList.get(i).getLogcat();
            if (!StringUtils.isEmpty(logcat)) {
                // For example, "a#&b#&c" gives three lines; split drops trailing empty strings, so
                // "a#&" gives just one.
                String[] log = logcat.split(LogcatShowFragment.SPLIT_STRING);
                showList.addAll(Arrays.asList(log));
            }
        }


        // No rows, or rows holding only empty logcat strings, lead to the no-history text instead
        // of the list.
        if (showList == null || showList.isEmpty()) {
            flLogcat.setVisibility(View.GONE);
            tvRootToast.setVisibility(View.VISIBLE);
            tvRootToast.setText(getActivity().getResources().getString(R.string.acceptance_history_null));
        } else {
            tvRootToast.setVisibility(View.GONE);
            flLogcat.setVisibility(View.VISIBLE);
            // The adapter wraps showList itself, and a new adapter is made on each call.
            mAdapter = new TracerouteAdapter(context, showList);
            lvLogcat.setAdapter(mAdapter);
        }
    }

    public void showPositon(String date, String format) {
        long time = DateUtil.stringToLong(date, format);
        LogcatTime logTime = dao.queryByTime(time, titleId);
        if (logTime != null) {
            if (logTime.getPos() < showList.size()) {
                lvLogcat.setSelection(logTime.getPos());
            } else if (mAdapter != null) {
                lvLogcat.setSelection(mAdapter.getCount());
            }
        }
    }
}
