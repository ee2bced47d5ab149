/*
 * Lists every saved timed test and lets the user add tests, edit them and switch each one on or
 * off. initView loads the rows from TimingTestDao into a list shared with TimingTestAdapter, which
 * reports switch taps through click. Adding and editing both open TimeChooseActivity with request
 * code 101, and an OK result reloads the whole list from the database.
 */
package com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.TimingTestBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MonitorResultBuilder;
import unnamed.RapidClickGuard;
import unnamed.TimingTestAdapter;
import unnamed.TimingTestDao;

public class TimingTestActivity extends BaseActivity implements View.OnClickListener, TimingTestAdapter.ItemClickListener {
    private Context context;

    private TitleBar titleBar;

    private TextView finishTv;

    /**
     * The backing list shared with the adapter. It is refilled in place rather than replaced, so
     * the adapter keeps seeing the same list.
     */
    private List<TimingTestBean> timingTestBeans;

    private TimingTestDao timingTestDao;

    private ListView listView;

    private Intent intent;

    private TimingTestAdapter timingTestAdapter;

    @Override
    public void click(View view, int position) {
        // Only the switch icon is handled here. The open value flips between 1 and 0 and the
        // change is saved; the test is then scheduled when the value is 1 and cancelled when it is
        // 0. The local variable and the list entry are the same object.
        if (view.getId() == R.id.iv_open) {
            TimingTestBean timingTestBean  = timingTestBeans.get(position);
            timingTestBeans.get(position).setOpen(timingTestBean.getOpen() == 1 ? 0 : 1);
            timingTestDao.update(timingTestBean);
            if (timingTestBean.getOpen() == 1) {
                MonitorResultBuilder.setTimingTest(timingTestBean, context);
            } else {
                MonitorResultBuilder.cancelTimingTest(timingTestBean, context);
            }
            timingTestAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.acceptance_timing_test_by_time),
                this);
        titleBar.setRightText(getString(R.string.timing_test_add), this);
        finishTv = (TextView) findViewById(R.id.tv_finish);
        finishTv.setOnClickListener(this);

        timingTestBeans = new ArrayList<>();
        timingTestDao = new TimingTestDao(context);
        timingTestBeans.addAll(timingTestDao.queryAll());
        listView = (ListView) findViewById(R.id.list_timing_test);
        timingTestAdapter = new TimingTestAdapter(context, timingTestBeans, this);
        listView.setAdapter(timingTestAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps in quick succession are dropped, so only one editor opens.
                if (RapidClickGuard.isRapidClickNoReset()) {
                    return;
                }
                intent = new Intent(context, TimeChooseActivity.class);
                // Passing the row's id makes the editor load that test instead of starting a new
                // one.
                intent.putExtra("timingTestId", timingTestBeans.get(position).getId());
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // The editor may have inserted, updated or removed rows, so the list is rebuilt from
            // the database rather than patched.
            timingTestBeans.clear();
            timingTestBeans.addAll(timingTestDao.queryAll());
            timingTestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            finish();
        } else if (v.getId() == R.id.right_text) {
            // No id extra is passed, so the editor treats this as a new test.
            intent = new Intent(context, TimeChooseActivity.class);
            startActivityForResult(intent, 101);
        } else if (v.getId() == R.id.tv_finish) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_test);
        context = this;
        initView();
    }
}
