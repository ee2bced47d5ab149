/*
 * Shows a stored traceroute as one block of text. onCreate caches the views, reads the record id
 * from the "titleID" extra, loads the title row from TracertTitleDao, then loads its hop rows from
 * TracertDetailDao. The output is a header naming the address, one line per hop plus an optional
 * node line, and a completion line, all set into a single TextView.
 */
package com.huawei.acceptance.module.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.history.tracert.TracertDetailDao;
import com.huawei.acceptance.database.history.tracert.TracertTitleDao;
import com.huawei.acceptance.model.history.tracert.TracertDetail;
import com.huawei.acceptance.model.history.tracert.TracertTitle;
import com.huawei.wlanapp.util.string.StringUtil;
import com.huawei.wlanapp.util.time.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹历史记录详情 
 * 
 */
public class TracertHistoryDetailActivity extends BaseActivity {

    private int titleId;

    private TextView timeView;

    private TextView ssidView;

    private TextView ipView;

    private TextView routeView;

    private TracertTitle title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracert_detail_history);
        initViews();
        readIntent();
        bindData();
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_history_page_title),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        timeView = findViewById(R.id.tv_tracert_time);
        ssidView = findViewById(R.id.tv_tracert_ssid);
        routeView = findViewById(R.id.traceroute_view_layout);
        ipView = findViewById(R.id.tv_tracert_ip);
    }

    private void readIntent() {
        // Bundle.getInt returns 0 when the "titleID" key is absent.
        titleId = getIntent().getExtras().getInt("titleID");
    }

    private void bindData() {
        title = new TracertTitleDao(this).queryById(titleId);
        // With no title row, the screen backs out before any details are loaded.
        if (title == null) {
            onBackPressed();
            return;
        }
        timeView.setText(DateUtil.format(title.getTime(), "yyyy.MM.dd HH:mm:ss"));
        ssidView.setText(title.getSsid());
        ipView.setText(title.getAddress());
        List<TracertDetail> detailList = new TracertDetailDao(this).getListByTitle(title);
        // A null list becomes an empty one, so only the header and completion lines are printed.
        if (detailList == null) {
            detailList = new ArrayList<>(16);
        }
        showDetails(detailList);
    }

    private void showDetails(List<TracertDetail> details) {
        String tracert = "";
        int size = details.size();
        TracertDetail detail;
        tracert += String.format(getString(R.string.acceptance_trace_result_begin),
            title.getAddress()) + getString(R.string.acceptance_newline);
        for (int i = 0; i < size; i++) {
            detail = details.get(i);
            // Hops 1–9 get two leading spaces and later hops none, so one- and two-digit hop
            // numbers line up: i=8 prints "  9", while i=9 prints "10".
            if (i < 9) {
                // A "*" first probe means the hop timed out. The three raw values are printed
                // without "ms", followed by an error label where the IP would be. Only the first
                // probe is checked.
                if (StringUtil.isEqual(detail.getFirst(),"*")) {
                    tracert += "  " + (i + 1) + "       " + detail.getFirst() + "            "
                        + detail.getSecond() + "            " + detail.getThird()
                        + "          " + getString(R.string.acceptance_ping_error_ssid)
                        + getString(R.string.acceptance_newline);
                } else {
                    // For answered hops, each probe time gets an "ms" suffix, followed by the
                    // hop's IP.
                    tracert += "  " + (i + 1) + "  " + detail.getFirst() + "ms "
                        + detail.getSecond() + "ms " + detail.getThird() + "ms  "
                        + detail.getIp() + getString(R.string.acceptance_newline);
                }
            } else {
                if (StringUtil.isEqual(detail.getFirst(), "*")) {
                    tracert += (i + 1) + "       " + detail.getFirst() + "            "
                        + detail.getSecond() + "            "
                        + detail.getThird() + "          "
                        + getString(R.string.acceptance_ping_error_ssid)
                        + getString(R.string.acceptance_newline);
                } else {
                    tracert +=  (i + 1) + "  " + detail.getFirst() + "ms "
                        + detail.getSecond() + "ms "
                        + detail.getThird() + "ms  " + detail.getIp()
                        + getString(R.string.acceptance_newline);
                }
            }
            // A non-empty node name adds an indented line under its hop.
            if (!detail.getNode().isEmpty()) {
                tracert += "      " + detail.getNode() + getString(R.string.acceptance_newline);
            }
        }
        tracert += getString(R.string.acceptance_trace_complete)
                + getString(R.string.acceptance_newline);
        routeView.setText(tracert);
        // Extra 1.5× line spacing keeps the multi-line route readable.
        routeView.setLineSpacing(0, 1.5f);

    }
}
