/*
 * Shows the stored logcat lines for one drive-test record inside a fragment, hiding the title bar
 * of the reused activity layout. setTimeId must be called before onActivityCreated, because that
 * is where loadLogs queries LogcatTimeDao by that id. loadLogs splits each record on #& into
 * display lines. A floating button jumps the list to its last line.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.datacommon.database.bean.LogcatTime;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LogcatAdapter;
import unnamed.LogcatTimeDao;
import unnamed.NetworkStrings;

public class LogcatHistoryFragment extends Fragment {
    private ImageView scrollToBottomButton;
    private Context context;
    private ListView logListView;
    private FrameLayout logcatContainer;
    /**
     * Flattened lines from every record found for timeId.
     */
    private List<String> logLines = new ArrayList<>(16);
    private LogcatAdapter adapter;
    private LogcatTimeDao logcatStore;
    private TextView emptyText;
    private View rootView;
    /**
     * Id passed to findByTitleId. It stays 0 unless setTimeId is called first.
     */
    private int timeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_logcat_show, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        logcatStore = new LogcatTimeDao(context);
        // Without the inflated layout there are no views to bind, so setup stops after the DAO is
        // created.
        if (rootView == null) {
            return;
        }
        logcatContainer = rootView.findViewById(R.id.fl_logcat);
        TitleBar titleBar = rootView.findViewById(R.id.ll_title);
        titleBar.setVisibility(View.GONE);
        emptyText = rootView.findViewById(R.id.tv_root_toast);
        logListView = rootView.findViewById(R.id.lv_logcat);
        scrollToBottomButton = rootView.findViewById(R.id.iv_goto_bottom);
        scrollToBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                // Selecting position getCount, just past the last row, scrolls the list to its
                // bottom. Before any logs are loaded the adapter is null and the tap does nothing.
                logListView.setSelection(adapter.getCount());
            }
        });
        loadLogs();
    }

    public void setTimeId(int id) {
        this.timeId = id;
    }

    private void loadLogs() {
        // A missing DAO or a null result is treated as no records.
        List<LogcatTime> list = (logcatStore == null ? null : logcatStore.findByTitleId(timeId));
        if (list == null) {
            list = new ArrayList<>(16);
        }
        logLines.clear();
        int total = list.size();
        for (int index = 0; index < total; index++) {
            String log = list.get(index).getLogcat();
            // Empty records are skipped, and every other record adds each piece split on #&. For
            // example, a#&b#&c adds three lines.
            if (!NetworkStrings.isNullOrEmpty(log)) {
                String[] logArray = log.split("#&");
                // Lines from all records are appended in query order; logLines is cleared
                // at the start of each load.
                logLines.addAll(Arrays.asList(logArray));
            }
        }
        // With no lines the list area is hidden and a no-history message is shown. Otherwise a new
        // adapter is built over logLines on each load.
        if (logLines == null || logLines.isEmpty()) {
            if (logcatContainer != null) {
                logcatContainer.setVisibility(View.GONE);
            }
            if (emptyText != null) {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(getActivity().getResources().getString(R.string.acceptance_history_null));
            }
        } else {
            emptyText.setVisibility(View.GONE);
            logcatContainer.setVisibility(View.VISIBLE);
            adapter = new LogcatAdapter(context, logLines);
            if (logListView != null) {
                logListView.setAdapter(adapter);
            }
        }
    }
}
