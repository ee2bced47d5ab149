/*
 * Shows a log screen inside a fragment. onCreateView inflates the layout and keeps its root view.
 * onActivityCreated runs after that, so it can look up the child views in that root. It hides the
 * title bar, wires a jump-to-bottom button, and starts with the log list frame hidden and the root
 * notice text shown. onDestroy shuts down the scheduled executor if one exists and is still
 * running.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.LogcatAdapter;
import unnamed.LogcatTimeDao;

public class LogcatShowFragment extends Fragment {
    private View rootView;

    private FrameLayout logcatLayout;

    private ListView logcatListView;

    private LogcatAdapter adapter;

    private List<String> logcatLines = new ArrayList<>(16);

    private Context context;

    private LogcatTimeDao logcatManager;

    private ScheduledExecutorService executor;

    private TextView rootToast;

    /**
     * Acts only when an executor exists and is not already shut down, so repeated calls are
     * harmless; shutdown stops new tasks but lets queued ones finish.
     */
    public void shutdownExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        logcatManager = new LogcatTimeDao(context);
        // rootView is assigned in onCreateView, which runs before this callback; if nothing was
        // inflated, the view lookups below are skipped, but the DAO above is still created.
        if (rootView == null) {
            return;
        }
        logcatLayout = (FrameLayout) rootView.findViewById(R.id.fl_logcat);
        ((RelativeLayout) rootView.findViewById(R.id.ll_title)).setVisibility(View.GONE);
        rootToast = (TextView) rootView.findViewById(R.id.tv_root_toast);
        logcatListView = (ListView) rootView.findViewById(R.id.lv_logcat);
        ((ImageView) rootView.findViewById(R.id.iv_goto_bottom)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must exist before its count can be read, so a click with no adapter
                // does nothing.
                if (adapter == null) {
                    return;
                }
                if (logcatListView != null) {
                    // Passes the item count, one past the last valid index, as the target
                    // position; with 20 rows that is position 20.
                    logcatListView.setSelection(adapter.getCount());
                }
            }
        });
        logcatLayout.setVisibility(View.GONE);
        rootToast.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_logcat_show, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown so the executor accepts no new tasks once the
        // fragment is destroyed.
        shutdownExecutor();
    }
}
