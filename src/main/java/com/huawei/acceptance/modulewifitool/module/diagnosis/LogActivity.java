/*
 * Lets the user choose a time window and which log items to collect, then passes that choice to
 * LogShareActivity. The screen opens with a one-hour window ending now. The preset buttons or the
 * date and time picker dialogs rewrite the four begin/end text fields, and those fields are the
 * only source of the window. Start checks the window and the item selection, then runs a chain of
 * ShareDialog confirmations that ends in LogShareActivity. Pressing back, or the title back button
 * in mode 1, sends a logout request on a worker thread and finishes the activity once the reply
 * arrives.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceQuitBean;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestClient;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.opening.service.TimeQueryService;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.diagnosis.dialog.ShareDialog;

import unnamed.NetworkStrings;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogActivity extends BaseActivity implements DatePicker.OnDateChangedListener,
        TimePicker.OnTimeChangedListener {
    /**
     * Scratch values shared by the picker dialogs: they are seeded from the clicked field when a
     * picker opens, updated by onDateChanged and onTimeChanged, and read by the picker's positive
     * button. Month is 1-based here.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private LinearLayout lookMoreLayout;
    private TextView lookMoreText;
    private TextView hourButton;
    private TextView sixHourButton;
    private TextView twelveHourButton;
    private TextView beginDateView;
    private TextView beginTimeView;
    private TextView endDateView;
    private TextView endTimeView;
    /**
     * Reused builders for picker output; each is emptied before it is written, so old text never
     * leaks into a new value.
     */
    private StringBuffer dateBuffer;
    private StringBuffer timeBuffer;
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView logFileIcon;
    /**
     * Each checked boolean is paired with a 0/1 flag below (first with diagFlag, second with
     * debugFlag, log file with logFlag). Every toggle updates both members of the pair.
     */
    private boolean firstChecked = false;
    private boolean secondChecked = false;
    private boolean logFileChecked = true;
    private LoadingDialog progressDialog;
    private TextView startButton;
    private ImageView moreIcon;
    private LinearLayout moreLayout;
    private RelativeLayout logFileLayout;
    boolean moreExpanded = false;
    /**
     * These 0/1 flags are sent as intent extras to LogShareActivity.
     */
    int diagFlag = 0;
    int debugFlag = 0;
    int logFlag = 1;
    String beginDateTime;
    String endDateTime;
    /**
     * Read from the launching intent's "chooseWhich" extra, default 0. Value 1 makes the title
     * back button log out first; values 3 and 4 change the initial selection and the share flow.
     */
    int chooseWhich = 0;

    /**
     * Must run after setContentView, because every field here comes from findViewById. It ends
     * with the 1-hour preset highlighted and the fields holding a window from one hour ago to now.
     */
    private void initView() {
        lookMoreLayout = (LinearLayout) findViewById(R.id.layout_look_more);
        TitleBar titleBar = (TitleBar) findViewById(R.id.log_title);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout finishes the activity from its UI callback later; finish here closes the
                // screen right away.
                if (chooseWhich == 1) {
                    logout();
                }
                LogActivity.this.finish();
            }
        });
        titleBar.setTitle(getString(R.string.log));
        lookMoreText = (TextView) findViewById(R.id.tvLook);
        hourButton = (TextView) findViewById(R.id.tv_hour);
        sixHourButton = (TextView) findViewById(R.id.tv_6_hour);
        twelveHourButton = (TextView) findViewById(R.id.tv_12_hour);
        beginDateView = (TextView) findViewById(R.id.tv_begin_date);
        beginTimeView = (TextView) findViewById(R.id.tv_begin_time);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        firstLayout = (RelativeLayout) findViewById(R.id.layout_first);
        secondLayout = (RelativeLayout) findViewById(R.id.layout_second);
        firstIcon = (ImageView) findViewById(R.id.iv_selected);
        secondIcon = (ImageView) findViewById(R.id.iv_selected2);
        logFileIcon = (ImageView) findViewById(R.id.iv_checked);
        startButton = (TextView) findViewById(R.id.tv_start);
        moreIcon = (ImageView) findViewById(R.id.iv_more);
        moreLayout = (LinearLayout) findViewById(R.id.layout_more);
        logFileLayout = (RelativeLayout) findViewById(R.id.layout_logfile);
        bindDateTimeListeners();
        hourButton.setBackgroundResource(R.drawable.bg_text_select);
        sixHourButton.setBackgroundResource(R.drawable.bg_text_click);
        twelveHourButton.setBackgroundResource(R.drawable.bg_text_click);
        hourButton.setTextColor(ResourceUtil.getColor(R.color.white));
        sixHourButton.setTextColor(ResourceUtil.getColor(R.color.aul_common_word_lightblack));
        twelveHourButton.setTextColor(ResourceUtil.getColor(R.color.aul_common_word_lightblack));
        // End fields hold the current clock in the same patterns that isTimeRangeValid and the
        // pickers parse.
        endDateView.setText(TimeUtils.getCurrentTime("yyyy-MM-dd"));
        endTimeView.setText(TimeUtils.getCurrentTime("HH:mm"));
        beginDateView.setText(getDateHoursAgo(1));
        beginTimeView.setText(getTimeHoursAgo(1));
        bindClickListeners();
    }

    /**
     * Subtracting from HOUR_OF_DAY can give a negative value, which the default lenient Calendar
     * rolls into the previous day. For example, at 00:30 with hours 1 the field becomes -1 and the
     * result is the prior day at 23:30.
     */
    private String getDateHoursAgo(int hours) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) - hours);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(cal.getTime());
    }

    /**
     * Same roll-back as getDateHoursAgo, but only the time part is formatted.
     */
    private String getTimeHoursAgo(int hours) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) - hours);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        return timeFormat.format(cal.getTime());
    }

    /**
     * Called after a manual date or time edit, so no preset stays highlighted for a custom window.
     */
    private void resetRangeButtons() {
        twelveHourButton.setBackgroundResource(R.drawable.bg_text_click);
        sixHourButton.setBackgroundResource(R.drawable.bg_text_click);
        hourButton.setBackgroundResource(R.drawable.bg_text_click);
        twelveHourButton.setTextColor(ResourceUtil.getColor(R.color.aul_common_word_lightblack));
        sixHourButton.setTextColor(ResourceUtil.getColor(R.color.aul_common_word_lightblack));
        hourButton.setTextColor(ResourceUtil.getColor(R.color.aul_common_word_lightblack));
    }

    /**
     * Joins the shown date and time into "yyyy-MM-dd HH:mm" and needs the begin to be strictly
     * before the end. Equal times give false, and a parse failure leaves a Date null, which also
     * gives false.
     */
    private boolean isTimeRangeValid() {
        String beginDatetime = beginDateView.getText() + " " + beginTimeView.getText();
        String endDatetime = endDateView.getText() + " " + endTimeView.getText();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date beginDate = null;
        Date endDate = null;
        try {
            beginDate = dateFormat.parse(beginDatetime);
            endDate = dateFormat.parse(endDatetime);
        } catch (ParseException e) {
            AppLogger.getInstance().log("warm", "compareTime error!");
        }

        if (beginDate != null && endDate != null && beginDate.before(endDate)) {
            return true;
        }
        return false;
    }

    /**
     * The times are sent as the date, a dot, then the time with a dash, e.g. a begin of 09:05
     * becomes "<date>.09-05". Request code 100 lets onActivityResult close this screen when the
     * share screen reports returnFlag 1.
     */
    private void openLogShare() {
        beginDateTime = beginDateView.getText() + "." + toDashTime(beginTimeView);
        endDateTime = endDateView.getText() + "." + toDashTime(endTimeView);
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.putExtra("diagFlag", diagFlag);
        intent.putExtra("debugFlag", debugFlag);
        intent.putExtra("TimeBegin", beginDateTime);
        intent.putExtra("TimeEnd", endDateTime);
        intent.putExtra("logFlag", logFlag);
        intent.setClass(this, LogShareActivity.class);
        startActivityForResult(intent, 100);
    }

    private void initCalendar() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added to keep the field 1-based.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    private void bindMoreListeners() {
        // Toggles the extra options section and its arrow icon; moreExpanded records the current
        // state.
        lookMoreLayout.setOnClickListener(v -> {
            if (moreExpanded) {
                moreIcon.setImageResource(R.mipmap.row_down);
                moreLayout.setVisibility(View.GONE);
                moreExpanded = false;
            } else {
                moreIcon.setImageResource(R.mipmap.row_up);
                moreLayout.setVisibility(View.VISIBLE);
                moreExpanded = true;
            }
        });
        // Unchecking the log file item sets logFlag to 0; checking it sets logFlag back to 1.
        logFileLayout.setOnClickListener(v -> {
            if (logFileChecked) {
                logFileIcon.setImageResource(R.mipmap.round_icon);
                logFlag = 0;
                logFileChecked = false;
            } else {
                logFileIcon.setImageResource(R.mipmap.check_icon);
                logFlag = 1;
                logFileChecked = true;
            }
        });
    }

    private void bindClickListeners() {
        hourButton.setOnClickListener(v -> selectRange(hourButton, sixHourButton, twelveHourButton, 1));
        sixHourButton.setOnClickListener(v -> selectRange(sixHourButton, hourButton, twelveHourButton, 6));
        twelveHourButton.setOnClickListener(v -> selectRange(twelveHourButton, sixHourButton, hourButton, 12));
        lookMoreText.setOnClickListener(v -> {
            Intent intent = new Intent(LogActivity.this, LogFileDetailsActivity.class);
            startActivity(intent);
        });
        // Start requires a valid window and at least one checked item; otherwise a toast explains
        // which rule failed.
        startButton.setOnClickListener(v -> {
            if (isTimeRangeValid()) {
                if (!firstChecked && !secondChecked && !logFileChecked) {
                    Toast.makeText(LogActivity.this,
                            getString(R.string.please_select_collection_item), Toast.LENGTH_SHORT).show();
                } else {
                    showShareDialog();
                }
            } else {
                Toast.makeText(LogActivity.this,
                        getString(R.string.campare_time_worn), Toast.LENGTH_SHORT).show();
            }
        });
        bindMoreListeners();
        bindCheckListeners();
    }

    private void bindCheckListeners() {
        firstLayout.setOnClickListener(v -> {
            if (firstChecked) {
                firstIcon.setImageResource(R.mipmap.round_icon);
                diagFlag = 0;
                firstChecked = false;
            } else {
                firstIcon.setImageResource(R.mipmap.check_icon);
                diagFlag = 1;
                firstChecked = true;
            }
        });
        secondLayout.setOnClickListener(v -> {
            if (secondChecked) {
                secondIcon.setImageResource(R.mipmap.round_icon);
                debugFlag = 0;
                secondChecked = false;
            } else {
                secondIcon.setImageResource(R.mipmap.check_icon);
                debugFlag = 1;
                secondChecked = true;
            }
        });
    }

    /**
     * Date fields open the date picker and time fields open the time picker; each picker writes
     * back into the field that opened it.
     */
    private void bindDateTimeListeners() {
        beginDateView.setOnClickListener(v -> showDatePicker(beginDateView));
        endTimeView.setOnClickListener(v -> showTimePicker(endTimeView));
        endDateView.setOnClickListener(v -> showDatePicker(endDateView));
        beginTimeView.setOnClickListener(v -> showTimePicker(beginTimeView));
    }

    /**
     * Creates and shows the loading dialog before the request starts, because the UI callback in
     * sendLogoutRequest dismisses it. The token defaults to an empty string when none is stored,
     * and the message id is a random value from 0 to 99.
     */
    private void logout() {
        getApplicationContext().stopService(new Intent(getApplicationContext(), TimeQueryService.class));
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, com.huawei.acceptance.moduleoperation.R.style.dialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        String token = PreferenceHelper.getInstance(this).getString("logindevicetoken", "");
        DeviceQuitBean deviceQuitBean = new DeviceQuitBean();
        deviceQuitBean.setMessageIdRanNum(new SecureRandom().nextInt(100));
        sendLogoutRequest(deviceQuitBean, token);
    }

    /**
     * When the first dialog is confirmed and neither the first nor second item is checked, the
     * share opens only if the log file item is checked. Otherwise a second "4" dialog must also be
     * confirmed. In modes 3 and 4 with the second item unchecked, that dialog starts
     * LogShareActivity with type 3 and no time extras, and it does not wait for a result.
     */
    private void showShareDialog() {
        ShareDialog shareChoiceDialog = new ShareDialog(LogActivity.this, "3", (dialog, which) -> {
            if (!firstChecked && !secondChecked) {
                if (logFileChecked) {
                    openLogShare();
                } else {
                    Toast.makeText(LogActivity.this,
                            getString(R.string.please_select_collection_item), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (chooseWhich == 4 || chooseWhich == 3) {
                    if (secondChecked) {
                        ShareDialog shareChoiceDialog2 =
                                new ShareDialog(LogActivity.this, "4", (dialog1, which1) -> openLogShare());
                        shareChoiceDialog2.show();
                    } else {
                        ShareDialog shareChoiceDialog1 =
                                new ShareDialog(LogActivity.this, "4", (dialog12, which12) -> {
                                    Intent intent = new Intent();
                                    intent.putExtra("type", 3);
                                    intent.setClass(LogActivity.this, LogShareActivity.class);
                                    startActivity(intent);
                                });
                        shareChoiceDialog1.show();
                    }
                } else {
                    ShareDialog shareChoiceDialog1 =
                            new ShareDialog(LogActivity.this, "4", (dialog13, which13) -> openLogShare());
                    shareChoiceDialog1.show();
                }
            }
        });
        shareChoiceDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100 && resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        SafeIntent intent = new SafeIntent(data);
        int code = intent.getIntExtra("returnFlag", 0);
        if (code == 1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateBuffer = new StringBuffer();
        timeBuffer = new StringBuffer();
        setContentView(R.layout.activity_log);
        Intent getIntent = getIntent();
        if (getIntent != null) {
            chooseWhich = getIntent.getIntExtra("chooseWhich", 0);
        }
        initCalendar();
        initView();
        // Modes 3 and 4 open with the more section shown, the first item checked and the log file
        // unchecked; diagFlag and logFlag follow them.
        if (chooseWhich == 4 || chooseWhich == 3) {
            moreExpanded = true;
            moreLayout.setVisibility(View.VISIBLE);
            logFileIcon.setImageResource(R.mipmap.round_icon);
            firstIcon.setImageResource(R.mipmap.check_icon);
            secondIcon.setImageResource(R.mipmap.round_icon);
            firstChecked = true;
            logFileChecked = false;
            diagFlag = 1;
            logFlag = 0;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear + 1;
        this.day = dayOfMonth;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
        this.hour = hourOfDay;
        this.minute = minuteOfHour;
    }

    /**
     * Left-pads single digits with a zero, e.g. 7 gives "07" and 12 stays "12".
     */
    private String padTwoDigits(int value) {
        String digits = String.valueOf(value);
        return value < 10 ? "0" + digits : digits;
    }

    /**
     * Seeds the picker and the scratch fields from the field's current text, so pressing Set
     * without changes keeps the same date. The positive button rebuilds "yyyy-MM-dd" from the
     * scratch fields.
     */
    private void showDatePicker(final TextView textView) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setPositiveButton(ResourceUtil.getString(R.string.setting, LogActivity.this),
                (dialog, which) -> {
                    if (dateBuffer != null) {
                        if (dateBuffer.length() > 0) {
                            dateBuffer.delete(0, dateBuffer.length());
                        }
                        textView.setText(dateBuffer.append(String.valueOf(year)).append("-").append(
                                padTwoDigits(month)).append("-").append(padTwoDigits(day)));
                    }
                    resetRangeButtons();
                    dialog.dismiss();
                });
        builder.setNegativeButton(ResourceUtil.getString(R.string.cancel, LogActivity.this),
                (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        View view = View.inflate(this, R.layout.layout_date, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        dialog.setTitle(ResourceUtil.getString(R.string.set_date, LogActivity.this));
        dialog.setView(view);
        dialog.show();
        // The shown text has the form yyyy-MM-dd
        String beginTime = textView.getText().toString();
        // Offsets are taken from the first dash: for yyyy-MM-dd text it is at index 4, so the year
        // is characters 0 to 3, the month 5 to 6 and the day 8 to 9.
        int beginIndex = TextUtils.indexOf(beginTime, "-");
        int tmpYear = Integer.parseInt(TextUtils.substring(beginTime,
                beginIndex - 4, beginIndex));
        int tmpMonth = Integer.parseInt(TextUtils.substring(beginTime,
                beginIndex + 1, beginIndex + 3));
        int tmpDay = Integer.parseInt(TextUtils.substring(beginTime,
                beginIndex + 4, beginIndex + 6));
        // DatePicker wants a 0-based month; passing this activity as the listener routes later
        // changes to onDateChanged.
        datePicker.init(tmpYear, tmpMonth - 1, tmpDay, LogActivity.this);
        year = tmpYear;
        month = tmpMonth;
        day = tmpDay;
    }

    /**
     * Splits the field's "HH:mm" text on the colon to seed the picker and the hour/minute fields.
     * The positive button writes the padded result back, so 9 and 5 become "09:05".
     */
    private void showTimePicker(final TextView textView) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.AlertDialog);
        View view = View.inflate(this, R.layout.layout_time, null);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        String endTime = textView.getText().toString();
        int tmpHour = NetworkStrings.toIntOrZero(NetworkStrings.splitPart(endTime, ":", 0));
        int tmpMinute = NetworkStrings.toIntOrZero(NetworkStrings.splitPart(endTime, ":", 1));
        hour = tmpHour;
        minute = tmpMinute;
        timePicker.setCurrentHour(tmpHour);
        timePicker.setCurrentMinute(tmpMinute);
        // A 24-hour view keeps the chosen hour in the same 0 to 23 range as the "HH" field text.
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(this);
        builder.setPositiveButton(ResourceUtil.getString(R.string.setting, LogActivity.this),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (timeBuffer.length() > 0) {
                            timeBuffer.delete(0, timeBuffer.length());
                        }
                        textView.setText(timeBuffer.append(String.valueOf(padTwoDigits(hour))).
                                append(":").append(String.valueOf(padTwoDigits(minute))));
                        resetRangeButtons();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(ResourceUtil.getString(R.string.cancel, LogActivity.this),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setTitle(ResourceUtil.getString(R.string.set_time, LogActivity.this));
        dialog.setView(view);
        dialog.show();
    }

    /**
     * The clicked preset is highlighted and the other two are cleared. The window is then reset to
     * end now and begin that many hours earlier; e.g. 6 at 03:15 gives a begin of the previous day
     * at 21:15.
     */
    private void selectRange(TextView selected, TextView other1, TextView other2, int hours) {
        selected.setBackgroundResource(R.drawable.bg_text_select);
        other1.setBackgroundResource(R.drawable.bg_text_click);
        other2.setBackgroundResource(R.drawable.bg_text_click);
        selected.setTextColor(ResourceUtil.getColor(R.color.white));
        other1.setTextColor(ResourceUtil.getColor(R.color.aul_common_word_lightblack));
        other2.setTextColor(ResourceUtil.getColor(R.color.aul_common_word_lightblack));
        endDateView.setText(TimeUtils.getCurrentTime("yyyy-MM-dd"));
        endTimeView.setText(TimeUtils.getCurrentTime("HH:mm"));
        beginDateView.setText(getDateHoursAgo(hours));
        beginTimeView.setText(getTimeHoursAgo(hours));
    }

    private void sendLogoutRequest(DeviceQuitBean deviceQuitBean, String token) {
        // The network call runs off the UI thread. Only the "Bad Request" or "Exception" results
        // count as a failure; every other result, including null, shows the success message.
        Thread logoutSuccessfulThread = new Thread(() -> {
            String result = RestClient.request(RestType.DEVICEMODIFY, "/config.cgi",
                    deviceQuitBean, token);
            AppLogger.getInstance().log("error", "run ");
            // The toast is shown on the UI thread, which has a Looper
            int messageId = TextUtils.equals(result, "Bad Request") || TextUtils.equals(result, "Exception")
                    ? R.string.logout_failed : R.string.logout_successful;
            // Dismissing the dialog, the toast and finish all touch UI, so they are posted back to
            // the main thread, and the screen closes after either outcome.
            runOnUiThread(() -> {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(LogActivity.this, getString(messageId), Toast.LENGTH_SHORT).show();
                LogActivity.this.finish();
            });
        });
        logoutSuccessfulThread.setName("LogoutSuccessfulThread");
        // An exception on the worker thread is only logged, so the loading dialog stays up and the
        // screen is not finished.
        logoutSuccessfulThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                AppLogger.getInstance().log("error", "startThread error!");
            }
        });
        logoutSuccessfulThread.start();
    }

    // Turns a shown "HH:mm" time into "HH-mm"
    private String toDashTime(TextView beginTimeView) {
        // The parameter is used for both begin and end fields; the same split on the colon is used
        // by showTimePicker.
        String timeText = beginTimeView.getText().toString();
        int beginHour = NetworkStrings.toIntOrZero(NetworkStrings.splitPart(timeText, ":", 0));
        int beginMinute = NetworkStrings.toIntOrZero(NetworkStrings.splitPart(timeText, ":", 1));
        return padTwoDigits(beginHour) + "-" + padTwoDigits(beginMinute);
    }
}
