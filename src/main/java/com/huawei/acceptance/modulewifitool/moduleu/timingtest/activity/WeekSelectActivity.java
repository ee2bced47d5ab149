/*
 * Lets the user pick days of the week and returns the choice to the caller as a type code and a
 * string of day digits. init reads the previous "time_type" and "time_week" extras and builds
 * seven WeekDay rows indexed 1 to 7, from Monday to Sunday. It pre-checks those rows from the
 * extras, and each tap toggles a row's state between 0 and 1. Confirming through the enter view
 * calls returnSelection, which encodes the checked rows into the result intent and finishes.
 */
package com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.WeekDay;
import unnamed.WeekDayAdapter;

public class WeekSelectActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private TitleBar titleBar;

    private TextView confirmView;

    private ListView listView;

    private WeekDayAdapter adapter;

    private SafeCommonIntent intent;

    /**
     * 0 未选择日期，1 每天(全部勾选)，2 部分日期勾选
     */
    private int timeType;

    /**
     * Digits of the previously selected days, for example "15" for Monday and Friday; read only
     * when timeType is 2.
     */
    private String timeWeek;

    private List<WeekDay> weekDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_select);
        context = this;
        init();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            // Finishing here without setResult leaves the caller with a cancelled result.
            finish();
        } else if (v.getId() == R.id.tv_enter) {
            returnSelection();
        }
    }

    private void returnSelection() {
        Intent intent = new Intent();
        StringBuilder timeWeek = new StringBuilder();
        // Digits are appended in list order, Monday first, so checking Friday and Monday yields
        // "15".
        for (WeekDay weekDay : weekDays) {
            if (weekDay.getSelectState() == 1) {
                timeWeek.append(weekDay.getDayIndex());
            }
        }
        String timeWeek1 = timeWeek.toString();
        if (timeWeek1.length() == 0) {
            intent.putExtra("time_type", 0);
            intent.putExtra("time_week", "");
        } else if (timeWeek1.length() == 7) {
            intent.putExtra("time_type", 1);
            intent.putExtra("time_week", timeWeek1);
        } else {
            intent.putExtra("time_type", 2);
            intent.putExtra("time_week", timeWeek1);
        }
        // -1 is the value of Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

    private void init() {
        intent = getIntent();
        timeType = intent.getIntExtra("time_type", 0);
        timeWeek = intent.getStringExtra("time_week");
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.acceptance_system_setting), this);
        confirmView = (TextView) findViewById(R.id.tv_enter);
        confirmView.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_week);
        weekDays = new ArrayList<>();
        weekDays.add(new WeekDay(1, getString(R.string.monday), 0));
        weekDays.add(new WeekDay(2, getString(R.string.tuesday), 0));
        weekDays.add(new WeekDay(3, getString(R.string.wednesday), 0));
        weekDays.add(new WeekDay(4, getString(R.string.thursday), 0));
        weekDays.add(new WeekDay(5, getString(R.string.friday), 0));
        weekDays.add(new WeekDay(6, getString(R.string.saturday), 0));
        weekDays.add(new WeekDay(7, getString(R.string.sunday), 0));
        if (timeType == 2) {
            for (WeekDay weekDay : weekDays) {
                // A day is checked if its digit appears anywhere in the string; with "246",
                // Tuesday, Thursday and Saturday start checked.
                if (timeWeek.indexOf("" + weekDay.getDayIndex()) >= 0) {
                    weekDay.setSelectState(1);
                }
            }
        }
        // Type 1 checks every row without reading the digit string.
        if (timeType == 1) {
            for (WeekDay weekDay : weekDays) {
                weekDay.setSelectState(1);
            }
        }
        adapter = new WeekDayAdapter(context, weekDays);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped row between 0 and 1; the adapter redraws from the same list
                // objects.
                if (weekDays.get(position).getSelectState() == 0) {
                    weekDays.get(position).setSelectState(1);
                } else {
                    weekDays.get(position).setSelectState(0);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
