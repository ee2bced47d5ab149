/*
 * Lets the user choose the repeat days of a timed test and returns them to the caller. The
 * incoming "time_type" and "time_week" extras pre-check the seven day rows, and tapping a row
 * toggles it. Confirm turns the checked days into a type and a string of day digits and returns
 * them with RESULT_OK. Type 0 means no days, 1 every day and 2 chosen days, which matches the
 * labels in TimeChooseActivity.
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
import com.huawei.acceptance.moduleu.timingtest.adapter.WeekAdapter;
import com.huawei.acceptance.moduleu.timingtest.bean.WeekItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *  定时测试类型选择-周
 */
public class WeekSelectActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private Context context;
    private TextView enterText;
    private ListView listView;
    private WeekAdapter adapter;
    private Intent intent;
    private List<WeekItem> weekList;
    private int timeType;
    private String timeWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_select);
        context = this;
        initView();
    }

    private void initView() {
        intent = getIntent();
        timeType = intent.getIntExtra("time_type", 0);
        timeWeek = intent.getStringExtra("time_week");
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getResources().getString(R.string.acceptance_system_setting),
                this);
        enterText = (TextView) findViewById(R.id.tv_enter);
        enterText.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_week);
        weekList = new ArrayList<>();
        // Days are numbered 1 for Monday through 7 for Sunday; these single digits are what the
        // week string holds.
        weekList.add(new WeekItem(1, getString(R.string.monday), 0));
        weekList.add(new WeekItem(2, getString(R.string.tuesday), 0));
        weekList.add(new WeekItem(3, getString(R.string.wednesday), 0));
        weekList.add(new WeekItem(4, getString(R.string.thursday), 0));
        weekList.add(new WeekItem(5, getString(R.string.friday), 0));
        weekList.add(new WeekItem(6, getString(R.string.saturday), 0));
        weekList.add(new WeekItem(7, getString(R.string.sunday), 0));
        // For chosen days, a row is checked when its digit appears in the stored week string; for
        // example, "135" checks Monday, Wednesday and Friday.
        if (timeType == 2) {
            for (WeekItem item: weekList) {
                if (timeWeek.indexOf("" + item.getWeekDay()) >= 0) {
                    item.setCheckState(1);
                }
            }
        }
        // Every day checks all seven rows, whatever the week string holds.
        if (timeType == 1) {
            for (WeekItem item : weekList) {
                item.setCheckState(1);
            }
        }
        adapter = new WeekAdapter(context, weekList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flips the row between 0 and 1 and redraws the list.
                if (weekList.get(position).getCheckState() == 0) {
                    weekList.get(position).setCheckState(1);
                } else {
                    weekList.get(position).setCheckState(0);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                // Leaving through the title sets no result, so the caller ignores it and keeps its
                // previous choice.
                finish();
                break;
            case R.id.tv_enter:
                saveWeeks();
                break;
            default:
                break;
        }
    }

    private void saveWeeks() {
        Intent intent = new Intent();
        String weekId = "";
        String weekName = "";
        for (WeekItem item: weekList) {
            if (item.getCheckState() == 1) {
                // Digits are appended in list order, Monday first, so checking Friday and then
                // Monday still gives "15".
                weekId = weekId + item.getWeekDay();
                weekName = weekName + item.getWeekName() + "、";
            }
        }
        // No checked day falls back to type 0 with an empty week, all seven give type 1 with
        // "1234567", and any other count gives type 2 with the digits.
        if (weekId.length() == 0) {
            intent.putExtra("time_type", 0);
            intent.putExtra("time_week", "");
        } else if (weekId.length() == 7) {
            intent.putExtra("time_type", 1);
            intent.putExtra("time_week", weekId);
        }
        else {
            intent.putExtra("time_type", 2);
            intent.putExtra("time_week", weekId);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

}
