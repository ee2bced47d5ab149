/*
 * Creates or edits one timed test: a 24-hour time plus a repeat type and optional weekdays.
 * initWord loads every saved test for duplicate checks. It then either builds a new bean set to
 * the current time, type once and enabled, or loads the test named by the "timingTestId" extra.
 * The type row opens WeekSelectActivity, and onActivityResult copies the user's choice back into
 * the bean. Confirming saves through saveTimingTest, which merges with an equal existing test and
 * schedules it through MonitorResultBuilder; the delete icon, added only for an existing test,
 * cancels the test and removes it.
 */
package com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.huawei.acceptance.datacommon.database.bean.TimingTestBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.MonitorResultBuilder;
import unnamed.DateUtils;
import unnamed.TimingTestDao;

public class TimeChooseActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private TitleBar titleBar;

    private TimePicker timePicker;

    private TextView typeTv;

    private LinearLayout typeLl;

    private TextView enterTv;

    private int timingTestId;

    private TimingTestDao timingTestDao;

    private TimingTestBean timingTestBean;

    /**
     * A snapshot of every saved test, taken when the screen opens and used only to look for
     * duplicates.
     */
    private List<TimingTestBean> list;

    private Intent intent;

    /**
     * The last hour and minute the picker listener accepted, used to tell a minute change from an
     * hour change.
     */
    private int oldHour;

    private int oldMinute;

    private Calendar calendar = Calendar.getInstance();

    /**
     * 查找与给定项重复的已有定时测试
     *
     * @param bean 待检查的定时测试
     * @return 重复项，无则返回 null
     */
    private TimingTestBean isRepeated(TimingTestBean bean) {
        // An existing entry that equals the bean counts as a repeat. For a new bean (id 0), any
        // equal entry is returned. For an edited bean, only an equal entry with a different id is
        // returned, so the bean's own stored row is never reported. For example, editing id 5 to
        // match id 7 returns id 7.
        if (list == null || list.size() == 0) {
            return null;
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i).equals(bean)) {
                if (bean.getId() == 0) {
                    return list.get(i);
                } else if (list.get(i).getId() != bean.getId()) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    private void initListener() {
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // 分钟变化时保持小时不变
                if (minute != oldMinute) {
                    view.setCurrentHour(oldHour);
                } else {
                    oldHour = hourOfDay;
                }
                oldMinute = minute;
            }
        });
    }

    private void initWord() {
        timingTestDao = new TimingTestDao(context);
        list = timingTestDao.queryAll();
        Intent intent1 = getIntent();
        // An id of 0, which is also the result when the extra is absent, means a new test.
        timingTestId = intent1.getIntExtra("timingTestId", 0);
        timingTestBean = new TimingTestBean();
        if (timingTestId == 0) {
            // A new test defaults to the current time, type 0 (once), no weekdays and enabled.
            calendar.setTimeInMillis(System.currentTimeMillis());
            timingTestBean.setTime(DateUtils.formatCalendar(calendar, "HH:mm"));
            timingTestBean.setType(0);
            timingTestBean.setWeek("");
            timingTestBean.setOpen(1);
        } else {
            // Only an existing test gets the delete icon, so the iv_first branch of onClick can be
            // reached only while editing.
            titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
            timingTestBean = timingTestDao.queryById(timingTestId);
            if (timingTestBean == null) {
                // An id with no stored row closes the screen. The return is needed because finish
                // does not stop this method, and the time parsing below needs the bean.
                finish();
                return;
            }
        }

        // Hour and minute both come from the bean's "HH:mm" text and are stored before the
        // listener is attached, so the listener does not filter these first values.
        oldHour = DateUtils.parseCalendar(timingTestBean.getTime(),
                "HH:mm").get(Calendar.HOUR_OF_DAY);
        timePicker.setCurrentHour(oldHour);
        oldMinute = DateUtils.parseCalendar(timingTestBean.getTime(),
                "HH:mm").get(Calendar.MINUTE);
        timePicker.setCurrentMinute(oldMinute);
        initListener();

        typeTvText(timingTestBean.getType());
    }

    /**
     * Type 2 shows the chosen weekdays, type 1 shows every day, and any other value shows once.
     */
    private void typeTvText(int type) {
        if (type == 2) {
            typeTv.setText(MonitorResultBuilder.formatWeekdays(this,
                    timingTestBean.getWeek()));
        } else if (type == 1) {
            typeTv.setText(ResourceUtil.getString(R.string.every_day,
                    this));
        } else {
            typeTv.setText(ResourceUtil.getString(R.string.once, this));
        }
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.acceptance_timing_test_by_time),
                this);
        timePicker = (TimePicker) findViewById(R.id.timepicker);
        timePicker.setIs24HourView(true);
        typeTv = (TextView) findViewById(R.id.tv_type);
        typeLl = (LinearLayout) findViewById(R.id.ll_type);
        typeLl.setOnClickListener(this);
        enterTv = (TextView) findViewById(R.id.tv_enter);
        enterTv.setOnClickListener(this);

        initWord();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101
                && resultCode == RESULT_OK) {
            if (data != null) {
                SafeIntent safeIntent = new SafeIntent(data);
                timingTestBean.setType(safeIntent.getIntExtra(
                        "time_type", 0));
                // The type is always taken from the result, defaulting to 0. The weekdays are
                // replaced only when the result carries a non-empty value.
                if (!TextUtils.isEmpty(safeIntent.e(
                        "time_week"))) {
                    timingTestBean.setWeek(safeIntent.e(
                            "time_week"));
                }
                typeTvText(timingTestBean.getType());
            }
        }
    }

    private void saveTimingTest() {
        timingTestBean.setOpen(1);
        // Both parts are padded to two digits, so 9 and 5 become "09:05". Locale.ROOT keeps the
        // digits in ASCII.
        timingTestBean.setTime(String.format(Locale.ROOT, "%02d",
                timePicker.getCurrentHour()) + ":" + String.format(Locale.ROOT,
                "%02d", timePicker.getCurrentMinute()));
        // A new test that equals an existing one re-enables and reschedules that entry instead of
        // inserting a second row.
        if (timingTestId == 0) {
            TimingTestBean timingTestBean1 = isRepeated(timingTestBean);
            if (timingTestBean1 == null) {
                timingTestDao.insert(timingTestBean);
                MonitorResultBuilder.setTimingTest(timingTestBean, this);
            } else {
                timingTestBean1.setOpen(1);
                timingTestDao.update(timingTestBean1);
                MonitorResultBuilder.setTimingTest(timingTestBean1, this);
            }
        } else {
            // If an edit makes this test equal another entry, that entry's schedule is cancelled
            // and its row removed before this test is updated, so only one row remains.
            TimingTestBean timingTestBean1 = isRepeated(timingTestBean);
            if (timingTestBean1 == null) {
                timingTestDao.update(timingTestBean);
            } else {
                MonitorResultBuilder.cancelTimingTest(timingTestBean1, this);
                timingTestDao.remove(timingTestBean1);
                timingTestDao.update(timingTestBean);
            }
            MonitorResultBuilder.setTimingTest(timingTestBean, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_choose);
        context = this;
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            finish();
        } else if (v.getId() == R.id.ll_type) {
            intent = new Intent(context, WeekSelectActivity.class);
            intent.putExtra("time_type",
                    timingTestBean.getType());
            intent.putExtra("time_week",
                    timingTestBean.getWeek());
            startActivityForResult(intent,
                    101);
        } else if (v.getId() == R.id.tv_enter) {
            // The caller receives RESULT_OK after the save, which makes it reload its list.
            saveTimingTest();
            intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.iv_first) {
            MonitorResultBuilder.cancelTimingTest(timingTestBean, this);
            timingTestDao.remove(timingTestBean);
            intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
