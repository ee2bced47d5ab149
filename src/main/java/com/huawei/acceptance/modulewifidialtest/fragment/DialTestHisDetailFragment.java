/*
 * Shows the stored dial test results for one history entry in a vertical list. The entry id comes
 * from the hosting DialTestHisDetialActivity. onCreateView inflates and keeps the root view;
 * onActivityCreated then builds the loader and looks up the id and the list view, and only after
 * that queries and binds, because loadResults needs both.
 */
package com.huawei.acceptance.modulewifidialtest.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.DialTestResult;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifidialtest.DialTestHisDetialActivity;
import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifidialtest.adapter.HisDetailAdapter;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestResultLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨测 历史 详情 界面
 */
public class DialTestHisDetailFragment extends Fragment {

    private Activity activity;

    private DialTestResultLoader resultLoader;

    /**
     * Set from the host activity; -1 marks a missing entry.
     */
    private int titleId;

    private HisDetailAdapter adapter;

    private List<DialTestResult> results = new ArrayList<>();

    private RecyclerView recyclerView;

    private View rootView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        resultLoader = new DialTestResultLoader(activity);
        initViews();
        loadResults();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dial_test_his_detail, container, false);
        return rootView;
    }

    private void loadResults() {
        // The field is replaced by the query result, and that list is what the new adapter
        // receives.
        results = resultLoader.queryByAddressId(titleId);
        adapter = new HisDetailAdapter(activity, results);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        // The cast requires the fragment to be hosted by DialTestHisDetialActivity; any other host
        // throws ClassCastException here.
        titleId = ((DialTestHisDetialActivity) activity).getHisId();
        // On -1 the activity is asked to finish and a toast is shown, but the method goes on. The
        // list view is still looked up, and loadResults still runs the query with -1.
        if (titleId == -1) {
            activity.finish();
            ToastUtil2.getInstance().showToast(activity, "error");
        }
        recyclerView = rootView.findViewById(R.id.his_detail_rcy);
    }
}
