/*
 * Shows one saved traceroute run. The screen reads a record id from the launching intent, loads
 * the matching TracertTitle, and fills the time, SSID and target address views. It then loads that
 * record's hop rows and renders them as one multi-line text block. onCreate fixes the order: the
 * views are bound first, then the id is read, then init queries the record and writes into the
 * bound views.
 */
package com.huawei.acceptance.modulewifitool.module.pingandtracert.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.TracertDetail;
import com.huawei.acceptance.datacommon.database.bean.TracertTitle;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DateUtils;
import unnamed.NetworkStrings;
import unnamed.TracertDetailRepository;
import unnamed.TracertTitleManager;

public class TracertHistoryDetailActivity extends BaseActivity {
    private TracertTitle title;
    private TextView timeView;
    private TextView ssidView;
    private TextView traceView;
    private TextView ipView;
    /**
     * Id of the TracertTitle to show; it stays 0 when the launching intent carries no extras.
     */
    private int titleId;

    private void readTitleId() {
        SafeIntent safeIntent = new SafeIntent(getIntent());
        if (null != safeIntent.getExtras()) {
            // The key "titleID" must match the extra that the history list puts when it opens this
            // screen.
            titleId = safeIntent.getExtras().getInt("titleID");
        }
    }

    /**
     * Builds the whole report as one string: a header naming the target address, one line per hop,
     * an optional indented node line under a hop, and a closing line. An empty list yields only
     * the header and closing lines.
     */
    private void showDetails(List<TracertDetail> details) {
        StringBuilder str = new StringBuilder();
        int cal = details.size();
        str.append(String.format(Locale.ENGLISH, getString(R.string.acceptance_trace_result_begin),
                title.getAddress()));
        str.append(getString(R.string.acceptance_newline));
        for (int i = 0; i < cal; i++) {
            TracertDetail detail = details.get(i);
            // Hop numbers of 10 and above (i >= 9) are written without the two leading spaces that
            // single-digit hops get; for example, hop 3 starts with "  3" and hop 10 starts with
            // "10".
            if (i >= 9) {
                // A first probe of "*" (ignoring surrounding spaces) marks a timed-out hop. The
                // three raw values are printed without "ms", and the error string takes the place
                // of an IP.
                if (NetworkStrings.equalsTrimmed(detail.getFirst(), "*")) {
                    str.append(i + 1).append("       ").append(detail.getFirst()).append("            ")
                            .append(detail.getSecond()).append("            ").append(detail.getThird())
                            .append("          ").append(getString(R.string.acceptance_ping_error_ssid))
                            .append(getString(R.string.acceptance_newline));
                } else {
                    str.append(i + 1).append("  ").append(detail.getFirst()).append("ms ").append(detail.getSecond())
                            .append("ms ").append(detail.getThird()).append("ms  ").append(detail.getIp()).append(
                            getString(R.string.acceptance_newline));
                }
            } else {
                if (NetworkStrings.equalsTrimmed(detail.getFirst(), "*")) {
                    str.append("  ").append(i + 1).append("       ").append(detail.getFirst()).append(
                            "            ").append(detail.getSecond()).append("            ").append(
                            detail.getThird()).append("          ").append(getString(R.string.acceptance_ping_error_ssid))
                            .append(getString(R.string.acceptance_newline));
                } else {
                    str.append("  ").append(i + 1).append("  ").append(detail.getFirst()).append("ms ").append(
                            detail.getSecond()).append("ms ").append(detail.getThird()).append("ms  ").append(
                            detail.getIp()).append(getString(R.string.acceptance_newline));
                }
            }
            // A non-empty node label gets its own line, indented under the hop row.
            if (!detail.getNode().isEmpty()) {
                str.append("      ").append(detail.getNode()).append(getString(R.string.acceptance_newline));
            }
        }
        str.append(getString(R.string.acceptance_trace_complete));
        str.append(getString(R.string.acceptance_newline));
        traceView.setText(str.toString());
        traceView.setLineSpacing(0, 1.5f);
    }

    private void init() {
        TracertTitleManager titleManager = new TracertTitleManager(this);
        title = titleManager.queryById(titleId);
        // If there is no record for the id, the screen closes instead of filling the views.
        if (title == null) {
            onBackPressed();
            return;
        }
        timeView.setText(DateUtils.formatTimestampPattern(title.getTime(), "yyyy.MM.dd HH:mm:ss"));
        ssidView.setText(title.getSsid());
        ipView.setText(title.getAddress());

        TracertDetailRepository repository = new TracertDetailRepository(this);
        List<TracertDetail> details = repository.getDetailsByTitle(title);
        // A null result is treated as no hops, so showDetails still prints the header and closing
        // lines.
        if (details == null) {
            details = new ArrayList<>(16);
        }
        showDetails(details);
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_main_ping_test_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        timeView = findViewById(R.id.tv_tracert_time);
        ssidView = findViewById(R.id.tv_tracert_ssid);
        traceView = findViewById(R.id.traceroute_view_layout);
        ipView = findViewById(R.id.tv_tracert_ip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracert_detail_history);
        initView();
        readTitleId();
        init();
    }
}
