/*
 * Shows a warning list screen filled with fixed sample alarms rather than fetched ones. onCreate
 * sets the layout and the context field, then initView makes the title bar's back action finish
 * the activity, turns off refresh and load-more on the list, and binds a WarnListAdapter to
 * warnList. loadSampleData then appends four alarm beans to that same list and tells the adapter
 * to redraw.
 */
package com.huawei.acceptance.modulestation.demo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.CustomRefreshListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnResultListNewbean;
import com.huawei.acceptance.modulestation.ui.warn.adapter.WarnListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DemoWarnInformationActivity extends BaseActivity{

    /**
     * Set in onCreate before initView runs, because initView uses it for the title string and for
     * the adapter.
     */
    private Context context;

    private TitleBar titleBar;

    private CustomRefreshListView refreshListView;

    /**
     * Backing list shared with the adapter: loadSampleData adds to this same instance, so the
     * adapter has to be notified before the new rows appear.
     */
    private List<NewWarnResultListNewbean.ParametersBean.DataBean> warnList;
    private WarnListAdapter adapter;

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.warn_message, context), DemoWarnInformationActivity.this);

        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshListView = findViewById(R.id.warn_list);
        refreshListView.setInScrollView(false);
        // Refresh and load-more are both off, since the list only ever holds the sample entries
        // added below.
        refreshListView.setRefreshType(false);
        refreshListView.setLoadingType(false);

        warnList = new ArrayList<>();
        adapter = new WarnListAdapter(context, warnList);
        refreshListView.setAdapter(adapter);

        loadSampleData();
    }

    /**
     * Builds four beans that differ only in their occurrence time, with severity 1 and every other
     * field the same. The last notifyDataSetChanged covers all four, so the list ends with four
     * rows in insertion order.
     */
    private void loadSampleData() {
        NewWarnResultListNewbean.ParametersBean.DataBean bean = new NewWarnResultListNewbean.ParametersBean.DataBean();
        bean.setSeverity(1);
        bean.setLatestOccurUtc("2019-12-06 09:12:04");
        bean.setAlarmName("设备离线");
        bean.setMeName("演示门店");
        bean.setMoi("ESN=21500829442SH4908819");
        bean.setCsn(421345615);

        warnList.add(bean);
        adapter.notifyDataSetChanged();

        NewWarnResultListNewbean.ParametersBean.DataBean bean1 = new NewWarnResultListNewbean.ParametersBean.DataBean();
        bean1.setSeverity(1);
        bean1.setLatestOccurUtc("2019-12-12 16:35:09");
        bean1.setAlarmName("设备离线");
        bean1.setMeName("演示门店");
        bean1.setMoi("ESN=21500829442SH4908819");
        bean1.setCsn(421345615);

        warnList.add(bean1);
        adapter.notifyDataSetChanged();

        NewWarnResultListNewbean.ParametersBean.DataBean bean2 = new NewWarnResultListNewbean.ParametersBean.DataBean();
        bean2.setSeverity(1);
        bean2.setLatestOccurUtc("2019-12-13 11:50:49");
        bean2.setAlarmName("设备离线");
        bean2.setMeName("演示门店");
        bean2.setMoi("ESN=21500829442SH4908819");
        bean2.setCsn(421345615);

        warnList.add(bean2);

        NewWarnResultListNewbean.ParametersBean.DataBean bean3 = new NewWarnResultListNewbean.ParametersBean.DataBean();
        bean3.setSeverity(1);
        bean3.setLatestOccurUtc("2019-12-21 21:11:58");
        bean3.setAlarmName("设备离线");
        bean3.setMeName("演示门店");
        bean3.setMoi("ESN=21500829442SH4908819");
        bean3.setCsn(421345615);

        warnList.add(bean3);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before initView, whose findViewById calls look up views in it.
        setContentView(R.layout.fragment_warning_list);

        context = DemoWarnInformationActivity.this;

        initView();
    }
}
