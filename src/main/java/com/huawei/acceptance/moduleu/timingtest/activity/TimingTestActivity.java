/*
 * Lists all stored timed-test schedules and lets each one be switched on or off in place. The
 * "more" title text opens TimeChooseActivity without an id to add a schedule, and tapping a row
 * opens it with that row's id to edit; both use request code 101. When that screen returns
 * RESULT_OK, the list is reloaded from TimingTestDao.
 */
package com.huawei.acceptance.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.history.TimingTestDao;
import com.huawei.acceptance.model.timingtest.TimingTestBean;
import com.huawei.acceptance.moduleu.timingtest.adapter.TimingTestAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *  时间定时测试列表展示
 */
public class TimingTestActivity extends BaseActivity 
implements View.OnClickListener, TimingTestAdapter.OnItemActionListener {
    private Context context;
    private TitleBar titleBar;
    private TextView finishText;
    private ListView listView;
    private TimingTestDao timingTestDao;
    private TimingTestAdapter adapter;
    /**
     * The adapter holds this same list, so reloads clear and refill it rather than replacing it.
     */
    private List<TimingTestBean> beanList;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_test);
        context = this;
        initView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getResources().getString(R.string.acceptance_timing_test_by_time),
                this);
        titleBar.setMoreText(getString(R.string.timing_test_add), this);
        finishText = (TextView) findViewById(R.id.tv_finish);
        finishText.setOnClickListener(this);
        beanList = new ArrayList<>();
        timingTestDao = new TimingTestDao(context);
        beanList.addAll(timingTestDao.queryForAll());
        listView = (ListView) findViewById(R.id.list_timing_test);
        adapter = new TimingTestAdapter(context, beanList, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, TimeChooseActivity.class);
                // Passing the stored id makes TimeChooseActivity load and edit that row instead of
                // creating a new one.
                intent.putExtra("timingTestId", beanList.get(position).getId());
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                finish();
                break;
            case R.id.tv_more:
                intent = new Intent(context, TimeChooseActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; a back press from the edit screen leaves the list as
        // it is.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            beanList.clear();
            beanList.addAll(timingTestDao.queryForAll());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemAction(View view, int position) {
        // Only the iv_open control in a row acts; other views reported by the adapter are ignored.
        if (view.getId() == R.id.iv_open) {
            TimingTestBean bean = beanList.get(position);
            // Toggles the open flag so that 1 becomes 0 and any other value becomes 1, then stores
            // the change at once. bean is the same object as the list entry.
            beanList.get(position).setOpen(bean.getOpen() == 1 ? 0 : 1);
            timingTestDao.update(bean);
            adapter.notifyDataSetChanged();
        }
    }

}
