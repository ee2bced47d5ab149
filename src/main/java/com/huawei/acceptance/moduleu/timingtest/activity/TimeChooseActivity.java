/*
 * Edits one timed-test schedule, either a new one (no "timingTestId" extra, so the id reads as 0)
 * or a stored one loaded by id through TimingTestDao. initView fills a TimingTestBean, puts its
 * "HH:mm" time on a 24-hour picker and shows its repeat type. The type row opens
 * WeekSelectActivity with request code 101, and onActivityResult copies the chosen type and week
 * back into the bean. Confirm calls saveTiming, which writes the picker time, merges with any
 * equal stored schedule and returns RESULT_OK. The delete icon removes the bean and also returns
 * RESULT_OK, so the caller reloads.
 */
package com.huawei.acceptance.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.history.TimingTestDao;
import com.huawei.acceptance.model.timingtest.TimingTestBean;
import com.huawei.acceptance.util.FactoryLookup;
import com.huawei.acceptance.util.WeekUtil;
import com.huawei.wlanapp.util.common.ResourceUtil;

import java.util.Calendar;
import java.util.List;

public class TimeChooseActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private Context context;
    private TimePicker timePicker;
    private TextView typeText;
    private TextView enterText;
    private LinearLayout typeLayout;
    private TimingTestDao timingTestDao;
    /**
     * Only used to take the current time as the default for a new schedule.
     */
    private Calendar calendar = Calendar.getInstance();
    private TimingTestBean timingTestBean;

    private Intent intent;
    /**
     * Id of the schedule being edited; 0 means a new schedule, and it decides both the title icon
     * and the save path.
     */
    private int timingTestId;
    /**
     * Last hour and minute taken from the picker; the time-changed listener compares against these
     * to tell which wheel moved.
     */
    private int selectedHour;
    private int selectedMinute;
    /**
     * Snapshot of all stored schedules, taken once in initView; findExistingBean searches this
     * list, so rows written after the screen opened are not seen.
     */
    private List<TimingTestBean> beanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_choose);
        context = this;
        initView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getResources().getString(R.string.acceptance_timing_test_by_time),
                this);
        timePicker = (TimePicker) findViewById(R.id.timepicker);
        timePicker.setIs24HourView(true);
        typeText = (TextView) findViewById(R.id.tv_type);
        typeLayout = (LinearLayout) findViewById(R.id.ll_type);
        typeLayout.setOnClickListener(this);

        enterText = (TextView) findViewById(R.id.tv_enter);
        enterText.setOnClickListener(this);

        timingTestDao = new TimingTestDao(context);
        beanList = timingTestDao.queryForAll();
        intent = getIntent();
        timingTestId = intent.getIntExtra("timingTestId", 0);
        timingTestBean = new TimingTestBean();
        // Defaults for a new schedule: current time, type 0 (shown as once), no week days,
        // switched on.
        if (timingTestId == 0) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            timingTestBean.setTime(WeekUtil.formatTime(calendar, "HH:mm"));
            timingTestBean.setType(0);
            timingTestBean.setWeek("");
            timingTestBean.setOpen(1);
        } else {
            // The delete icon is only set up when editing, so the iv_first click can only reach a
            // stored bean.
            titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
            timingTestBean = timingTestDao.queryForId(timingTestId);
        }
        // Hour and minute are parsed from the same "HH:mm" string; for example "07:30" gives hour
        // 7 and minute 30.
        selectedHour = WeekUtil.parseTime(timingTestBean.getTime(),
                "HH:mm").get(Calendar.HOUR_OF_DAY);
        timePicker.setCurrentHour(selectedHour);

        selectedMinute = WeekUtil.parseTime(timingTestBean.getTime(),
                "HH:mm").get(Calendar.MINUTE);
        timePicker.setCurrentMinute(selectedMinute);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // When the minute changes, the hour is forced back to the stored selectedHour, so
                // a minute wheel that wraps, say from 59 to 00, does not also move the hour. The
                // hour is only accepted from a callback in which the minute is unchanged.
                if (minute != selectedMinute) {
                    view.setCurrentHour(selectedHour);
                } else {
                    selectedHour = hourOfDay;
                }
                selectedMinute = minute;
            }
        });
        updateTypeText(timingTestBean.getType());
    }

    private void updateTypeText(int type) {
        // Type 2 shows the formatted chosen week days, 1 shows every day, and any other value
        // shows once.
        if (type == 2) {
            typeText.setText(FactoryLookup.formatWeek(this, timingTestBean.getWeek()));
        } else if (type == 1) {
            typeText.setText(ResourceUtil.getString(R.string.every_day, this));
        } else {
            typeText.setText(ResourceUtil.getString(R.string.once, this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                finish();
                break;
            case R.id.ll_type:
                intent = new Intent(context, WeekSelectActivity.class);
                intent.putExtra("time_type", timingTestBean.getType());
                intent.putExtra("time_week", timingTestBean.getWeek());
                // Request code 101 is what onActivityResult checks before reading the returned
                // type and week.
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_enter:
                saveTiming();
                intent = new Intent();
                // Save and delete both report RESULT_OK so the list screen refreshes; leaving
                // through the title sets no result.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_first:
                timingTestDao.delete(timingTestBean);
                intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    // 保存定时信息
    private void saveTiming() {
        // Saving always switches the schedule on. The time is rebuilt from the picker with
        // two-digit padding, so hour 7 and minute 5 become "07:05".
        timingTestBean.setOpen(1);
        timingTestBean.setTime(String.format("%02d", timePicker.getCurrentHour())
                + ":" + String.format("%02d", timePicker.getCurrentMinute()));
        if (timingTestId == 0) {
            // A new schedule equal to a stored one is not added twice; the stored one is switched
            // on and updated instead.
            TimingTestBean repeatBean = findExistingBean(timingTestBean);
            if (repeatBean == null) {
                timingTestDao.add(timingTestBean);
            } else {
                repeatBean.setOpen(1);
                timingTestDao.update(repeatBean);
            }
        } else {
            // When editing, an equal stored row with a different id is deleted before this bean is
            // updated, so only the edited record remains.
            TimingTestBean repeatBean = findExistingBean(timingTestBean);
            if (repeatBean == null) {
                timingTestDao.update(timingTestBean);
            } else {
                timingTestDao.delete(repeatBean);
                timingTestDao.update(timingTestBean);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // A missing "time_type" falls back to 0, which updateTypeText shows as once.
            timingTestBean.setType(data.getIntExtra("time_type", 0));
            timingTestBean.setWeek(data.getStringExtra("time_week"));
            updateTypeText(timingTestBean.getType());
        }
    }

    /**
     * 判断数据库中是否已经存在相同的其他数据
     * 若存在则返回数据库中的数据
     * @param singleBean 要比对的数据
     * @return 已存在的数据, 不存在时返回null
     */
    private TimingTestBean findExistingBean(TimingTestBean singleBean) {
        // For a new bean (id 0), any equal stored bean matches. For a stored bean, the match must
        // have another id, so the record being edited is never returned as its own duplicate.
        // Equality is whatever TimingTestBean.equals defines, and the first match in list order
        // wins. A null or empty beanList gives null.
        TimingTestBean existingBean = null;
        if (beanList!= null && !beanList.isEmpty()) {
            int size = beanList.size();
            for (int i = 0; i < size; i++) {
                if (beanList.get(i).equals(singleBean)) {
                    if (singleBean.getId() == 0) {
                        existingBean = beanList.get(i);
                        break;
                    } else {
                        if (beanList.get(i).getId() != singleBean.getId()) {
                            existingBean = beanList.get(i);
                            break;
                        }
                    }
                }
            }
        }
        return existingBean;
    }

}
