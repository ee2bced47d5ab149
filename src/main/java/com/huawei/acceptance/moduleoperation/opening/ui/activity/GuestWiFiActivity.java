/*
 * Lets the user view and edit a leader AP's guest Wi-Fi settings and push them to the device:
 * on/off state, name, visibility and password, open duration, and upload/download limits. Loading
 * runs as a chain of callbacks: the service mode query, then the remaining open time, then the
 * form is filled and the loading dialog dismissed. Each switch keeps its state only in its text
 * colour. wifiConfig holds the last loaded or saved values, and edits compare the form against it
 * to tag the confirm button "ok" or "fail". Saving checks the name against existing VAP names,
 * reads the device clock to compute an expiry, submits the config, then resends each stored time
 * range one after another. A one-second Timer counts remainingSeconds down on the UI thread while
 * the guest network is open.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.TimeSelecterBean;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApWifiConfigurator;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;

import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.DecimalInputFilter;
import unnamed.FileLogger;
import unnamed.GuestWifiConfig;
import unnamed.InputUtil;
import unnamed.LeaderApConfigService;
import unnamed.LeaderApHelper;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener2;
import unnamed.SsidChecker;
import unnamed.TimeSelecterPopup;
import unnamed.WindowUtil;

public class GuestWiFiActivity extends BaseActivity {
    /**
     * Both backgrounds are loaded once in the static block and shared by all instances; the
     * coloured one goes with the "ok" tag on the confirm button, the gray one with "fail".
     */
    private static final Drawable enabledButtonBackground;
    private static final Drawable disabledButtonBackground;

    private Context context;
    /**
     * Set by fetchExpireTime when the permanent option was chosen; processTimeRecords reads it to
     * choose between sending the service-built time ranges and re-dating them against the device
     * clock.
     */
    private boolean permanentSelected;
    private TextView hideSwitch;
    private EditText ssidInput;
    private LinearLayout ssidAlertLayout;
    private TextView ssidAlertText;
    private TextView wifiSwitch;
    private LinearLayout passwordLayout;
    private EditText passwordInput;
    private ImageView passwordToggleIcon;
    private LinearLayout passwordAlertLayout;
    private TextView passwordAlertText;
    /**
     * Package-private so TimeSelectCallback can write the picked option; it shows either an option
     * name or running countdown text, and fetchExpireTime and computeSelectedSeconds branch on its
     * text.
     */
    TextView openTimeText;
    private TextView speedLimitSwitch;
    private LinearLayout speedLimitLayout;
    private EditText uploadLimitInput;
    private EditText downloadLimitInput;
    private TextView confirmButton;
    /**
     * Last values loaded from or saved to the device; hasConfigChanged compares the form against
     * it, and its secret holds the open-time text.
     */
    private GuestWifiConfig wifiConfig;
    private LoadingDialog loadingDialog;

    private String configUrl;
    /**
     * Seconds left before the guest network closes; Long.MAX_VALUE stands for the permanent option
     * and zero or less means no countdown. Shared by the timer, change detection and the expiry
     * computation.
     */
    private long remainingSeconds;
    /**
     * The three localized duration options; hasConfigChanged uses membership in this list to tell
     * a freshly picked option from countdown text.
     */
    private List<String> timeOptions;
    private HttpUtil httpUtil;
    private LeaderApConfigService apiService;
    private LeaderApBean leaderAp;
    /**
     * Null whenever no countdown runs, because cancelCountdown clears it.
     */
    private Timer countdownTimer;

    static {
        enabledButtonBackground = ResourceUtil.getDrawable(R.drawable.circle_shape_button);
        disabledButtonBackground = ResourceUtil.getDrawable(R.drawable.circle_shape_button_gray);
    }

    private void onNavBack(View v) {
        onBackPressed();
    }

    /**
     * 递归发送 list 内容
     */
    private void sendNextItem(List<String> list, SsidChecker.Callback callback) {
        // Completion is reported only here, once every item has been removed; sendSequentially
        // itself never calls back on an empty list.
        if (list.size() == 0) {
            callback.onComplete();
        } else {
            sendSequentially(list, callback);
        }
    }

    /**
     * Enabled drives the top switch, visible drives the visibility switch and password row,
     * editable drives the speed-limit switch and its inputs, and min/max fill the upload/download
     * fields. Dismissing the loading dialog last keeps the text watchers, which skip while it
     * shows, from re-evaluating the confirm button during these setText calls.
     */
    private void populateFromConfig(GuestWifiConfig config) {
        setSwitchState(hideSwitch, config.isEnabled());
        ssidInput.setText(config.getGuestName());

        boolean visible = config.isVisible();
        setSwitchState(wifiSwitch, visible);
        passwordLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The open-time row is hidden when the HTTP helper reports a lite device.
        findViewById(R.id.layoutOpenTime).setVisibility(httpUtil.getIsLite() ? View.GONE : View.VISIBLE);
        openTimeText.setText(wifiConfig.getSecret());

        boolean editable = config.isEditable();
        setSwitchState(speedLimitSwitch, editable);
        speedLimitLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
        uploadLimitInput.setText(String.valueOf(config.getMinValue()));
        downloadLimitInput.setText(String.valueOf(config.getMaxValue()));
        loadingDialog.dismiss();
    }

    /**
     * The task first runs at delay 0 and then every 1000 ms. Each tick hops to the UI thread, so
     * remainingSeconds and the views change only there. At zero the network is marked disabled,
     * the open time resets to the four-hour option and the timer stops.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    remainingSeconds--;
                    if (remainingSeconds <= 0) {
                        wifiConfig.setEnabled(false);
                        setSwitchState(hideSwitch, false);
                        openTimeText.setText(getString(R.string.four_hours));
                        cancelCountdown();
                    } else {
                        openTimeText.setText(formatRemainingTime());
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Runs after a successful save so that hasConfigChanged reports no change, then disables the
     * confirm button. Both limit fields must hold digits here, since Long.parseLong throws on
     * empty text.
     */
    private void applyFormToConfig() {
        wifiConfig.setEnabled(isSwitchOn(hideSwitch));
        wifiConfig.setGuestName(ssidInput.getText().toString());
        wifiConfig.setVisible(isSwitchOn(wifiSwitch));
        wifiConfig.setDisplayName(passwordInput.getText().toString());
        wifiConfig.setSecret(openTimeText.getText().toString());
        wifiConfig.setEditable(isSwitchOn(speedLimitSwitch));
        wifiConfig.setMinValue(Long.parseLong(uploadLimitInput.getText().toString()));
        wifiConfig.setMaxValue(Long.parseLong(downloadLimitInput.getText().toString()));

        confirmButton.setTag("fail");
        confirmButton.setBackground(disabledButtonBackground);
    }

    /**
     * Takes the last item, removes it and sends it through an SsidChecker whose completion sends
     * the next, so items go out one at a time in reverse order and the list is empty when the
     * callback runs. For [a, b, c] the order is c, b, a.
     */
    private void sendSequentially(List<String> list, SsidChecker.Callback callback) {
        int i = list.size() - 1;
        if (i >= 0) {
            String item = list.get(i);
            list.remove(i);
            new SsidChecker(httpUtil, () -> sendNextItem(list, callback)).send(item);
        }
    }

    /**
     * Reads the device clock before dating the records; an empty reply returns without sending,
     * and an error shows the failure toast.
     */
    private void fetchTimeRecords(final List<TimeManageRecordBean> records) {
        apiService.queryDeviceClock(new ResultListener2() {
            @Override
            public void onError(Exception ex) {
                runOnUiThread(() -> showModifyFailed());
            }

            @Override
            public void onMessage(String response) {
                if (TextUtils.isEmpty(response)) return;

                sendTimeRanges(records, response);
            }
        });
    }

    /**
     * The text colour set here is the switch's only state: isSwitchOn compares it against
     * icon_blue.
     */
    private void setSwitchState(TextView textView, boolean enabled) {
        textView.setText(getString(enabled ? R.string.wifi_auto_switch_on : R.string.wifi_auto_switch_off));
        textView.setTextColor(ResourceUtil.getColor(enabled ? R.color.icon_blue : R.color.aul_common_search_bg));
    }

    private void populateOnUiThread(GuestWifiConfig config) {
        runOnUiThread(() -> populateFromConfig(config));
    }

    private void setPasswordVisible(EditText editText, boolean visible) {
        InputUtil.hideSoftInput(this);
        // 145: text class with visible password variation, 129: text class with password variation
        int inputType = visible ? 145 : 129;
        editText.setInputType(inputType);
        // Android gives password input types a monospace face, so the default face is restored to
        // keep the text looking the same in both states.
        editText.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Shown on back when unsaved edits exist; confirming finishes the activity, cancelling keeps
     * the user on the form.
     */
    private void showBackConfirmDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(context, getResources().getString(R.string.leaderap_wifi_back_alert), new ConfirmCancelListener() {
            @Override
            public void confirm(int index) {
                finish();
            }

            @Override
            public void cancel(int index) {

            }
        }, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Both limits must lie in 64 through 4294967295, the largest unsigned 32-bit value; an empty
     * field counts as 0 and fails. For example, upload 128 with an empty download returns false.
     */
    private boolean isSpeedLimitValid() {
        String uploadStr = uploadLimitInput.getText().toString();
        String downloadStr = downloadLimitInput.getText().toString();
        long uploadValue = TextUtils.isEmpty(uploadStr) ? 0L : Long.parseLong(uploadStr);
        long downloadValue = TextUtils.isEmpty(downloadStr) ? 0L : Long.parseLong(downloadStr);

        return (uploadValue >= 64 && uploadValue <= 4294967295L)
                && (downloadValue >= 64 && downloadValue <= 4294967295L);
    }

    /**
     * Package-private for TimeSelectCallback; further calls do nothing once the timer is gone.
     */
    void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Formats epoch milliseconds as hour:minute followed by a slash-separated year/month/day, in
     * the default time zone.
     */
    private String formatDateTime(long longTime) {
        DateFormat format = new SimpleDateFormat("HH:mm yyyy/MM/dd");
        return format.format(new Date(longTime));
    }

    /**
     * The tag set here is what onConfirmClicked and onBackPressed read: "ok" means the form
     * differs from wifiConfig.
     */
    void updateConfirmButton() {
        if (hasConfigChanged()) {
            confirmButton.setTag("ok");
            confirmButton.setBackground(enabledButtonBackground);
        } else {
            confirmButton.setTag("fail");
            confirmButton.setBackground(disabledButtonBackground);
        }
    }

    /**
     * Builds a new config from the form rather than reusing wifiConfig, HTML-escaping the name and
     * password; expireTime is an empty string for the permanent option.
     */
    private void submitWifiConfig(String expireTime) {
        GuestWifiConfig config = new GuestWifiConfig();
        config.setSecret(expireTime);
        config.setGuestName(LeaderApHelper.escapeHtml(ssidInput.getText().toString()));
        config.setDisplayName(LeaderApHelper.escapeHtml(passwordInput.getText().toString()));

        if (isSwitchOn(speedLimitSwitch)) {
            config.setMinValue(Long.parseLong(uploadLimitInput.getText().toString()));
            config.setMaxValue(Long.parseLong(downloadLimitInput.getText().toString()));
        } else {
            // With speed limiting off, both limits are sent as 4294967295, the upper bound
            // isSpeedLimitValid allows.
            config.setMinValue(4294967295L);
            config.setMaxValue(4294967295L);
        }

        config.setVisible(isSwitchOn(wifiSwitch));
        config.setEnabled(isSwitchOn(hideSwitch));

        apiService.configureGuestWifi(leaderAp, config, new ResultListener2() {
            @Override
            public void onError(Exception ex) {
                runOnUiThread(() -> showModifyFailed());
            }

            @Override
            public void onStart() {
                // The toast and countdown restart run on the UI thread while the time-range resend
                // starts directly; the loading dialog is dismissed only when that resend chain
                // ends.
                runOnUiThread(() -> showModifySuccess());
                loadTimeRecords();
            }

            private void showModifySuccess() {
                // openTimeText still shows the option name here, so one day gives 86400; permanent
                // gives Long.MAX_VALUE, and then no countdown starts.
                remainingSeconds = computeSelectedSeconds();
                if (remainingSeconds != Long.MAX_VALUE) {
                    startCountdown();
                }
                // wifiConfig's secret receives the option text, since the countdown's first tick
                // can only update the view after this UI-thread call returns.
                applyFormToConfig();
                Toast.makeText(context, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void hideLoadingOnUiThread() {
        runOnUiThread(() -> hideLoading());
    }

    /**
     * Shared failure path for clock and submit errors.
     */
    private void showModifyFailed() {
        loadingDialog.dismiss();
        Toast.makeText(context, getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each record is dated with the device's day: the first ten characters of the clock reply are
     * appended to its begin and end times and parsed with parseDateTime. A range whose begin is
     * already before the device time is moved one day ahead, so its next occurrence is sent.
     */
    private void sendTimeRanges(List<TimeManageRecordBean> records, String response) {
        List<String> timeRanges = new ArrayList<>();
        for (TimeManageRecordBean bean : records) {
            // The device time is parsed again on each pass; it is the same value every time.
            long apTimeLong = LeaderApHelper.parseTimeMillis(response);
            String datePart = response.substring(0, 10);
            String timeBegin = bean.getTimeBegin() + " " + datePart;
            String timeEnd = bean.getTimeEnd() + " " + datePart;

            long beginLong = parseDateTime(timeBegin);
            long endLong = parseDateTime(timeEnd);

            if (beginLong < apTimeLong) {
                // Example: the device time is 15:00 and a record runs 08:00 to 18:00. Its begin is
                // earlier, so both ends move 86,400,000 ms forward and are re-formatted in
                // formatDateTime's slash pattern. Unshifted ends keep the reply's date text as
                // received.
                timeBegin = formatDateTime(beginLong + 24 * 60 * 60 * 1000L);
                timeEnd = formatDateTime(endLong + 24 * 60 * 60 * 1000L);
            }

            timeRanges.add("<time-range> guest-wifi from " + timeBegin + " to " + timeEnd + "</time-range>");
        }

        sendSequentially(timeRanges, this::onTimeRangesSent);
    }

    /**
     * Relies on the input watchers' alert rows: a visible SSID or password alert blocks the save.
     * Limits are checked only while the speed-limit switch is on.
     */
    private boolean validateForm() {
        if (ssidAlertLayout.isShown() || passwordAlertLayout.isShown()) {
            return false;
        }

        if (isSwitchOn(speedLimitSwitch) && !isSpeedLimitValid()) {
            Toast.makeText(context, getString(R.string.rate_limit_range_tip), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Toggling the enabled switch always counts as a change. Every other field counts only while
     * the guest network is switched on, and the password and the limits only while their own
     * switches are also on.
     */
    private boolean hasConfigChanged() {
        boolean enabled = isSwitchOn(hideSwitch);
        boolean visible = isSwitchOn(wifiSwitch);
        boolean editable = isSwitchOn(speedLimitSwitch);
        String uploadStr = uploadLimitInput.getText().toString();
        String downloadStr = downloadLimitInput.getText().toString();

        long uploadValue = TextUtils.isEmpty(uploadStr) ? 0L : Long.parseLong(uploadStr);
        long downloadValue = TextUtils.isEmpty(downloadStr) ? 0L : Long.parseLong(downloadStr);
        String openTime = openTimeText.getText().toString();
        // Derived from remainingSeconds, not from the timer, so it stays true after
        // TimeSelectCallback stops the timer.
        boolean countdownRunning = remainingSeconds > 0 && remainingSeconds != Long.MAX_VALUE;

        // Open time counts as changed in two cases: a countdown was active and the field now shows
        // one of timeOptions, meaning a new pick replaced the countdown text; or no countdown was
        // active and the text differs from the saved secret.
        return (wifiConfig.isEnabled() ^ enabled)
                || (enabled && !wifiConfig.getGuestName().equals(ssidInput.getText().toString()))
                || (enabled && (wifiConfig.isVisible() ^ visible))
                || (enabled && visible && !wifiConfig.getDisplayName().equals(passwordInput.getText().toString()))
                || (enabled && ((countdownRunning && timeOptions.indexOf(openTime) != -1)
                || (!countdownRunning && !wifiConfig.getSecret().equals(openTime))))
                || (enabled && (wifiConfig.isEditable() ^ editable))
                || (enabled && editable && (wifiConfig.getMinValue() != uploadValue || wifiConfig.getMaxValue() != downloadValue));
    }

    /**
     * Turns the chosen duration into an absolute expiry from the device clock. Four hours adds
     * 14,400,000 ms and one day 86,400,000 ms, and permanent sends an empty string. Any other
     * text, which is a running countdown, adds remainingSeconds. It also records permanentSelected
     * for processTimeRecords.
     */
    private void fetchExpireTime() {
        apiService.queryDeviceClock(new ResultListener2() {
            @Override
            public void onError(Exception ex) {
                runOnUiThread(() -> showModifyFailed());
            }

            @Override
            public void onMessage(String response) {
                if (TextUtils.isEmpty(response)) return;

                long apTimeMillis = LeaderApHelper.parseTimeMillis(response);
                String selectedOption = openTimeText.getText().toString();
                String expireTime;
                permanentSelected = false;

                if (getString(R.string.four_hours).equals(selectedOption)) {
                    expireTime = formatDateTime(apTimeMillis + 4 * 60 * 60 * 1000L);
                } else if (getString(R.string.one_day).equals(selectedOption)) {
                    expireTime = formatDateTime(apTimeMillis + 24 * 60 * 60 * 1000L);
                } else if (getString(R.string.permanent).equals(selectedOption)) {
                    permanentSelected = true;
                    expireTime = "";
                } else {
                    // For example, 90 seconds left adds 90,000 ms to the device time.
                    expireTime = formatDateTime(apTimeMillis + remainingSeconds * 1000L);
                }

                submitWifiConfig(expireTime);
            }
        });
    }

    /**
     * An empty list ends the save chain by dismissing the loading dialog. For the permanent option
     * records go out in the service-built form; otherwise they are re-dated against the device
     * clock first.
     */
    private void processTimeRecords(final List<TimeManageRecordBean> records) {
        if (CollectionUtils.isEmpty(records)) {
            runOnUiThread(() -> hideLoadingWhenEmpty());
            return;
        }

        if (permanentSelected) {
            final List<String> timeRanges = new ArrayList<>();
            for (TimeManageRecordBean bean : records) {
                timeRanges.add(apiService.buildTimeRangeXml(bean));
            }

            // The list is emptied item by item while sending, so its size is 0 at completion and
            // the dialog is dismissed.
            sendSequentially(timeRanges, () -> hideLoadingIfEmpty(timeRanges));
        } else {
            fetchTimeRecords(records);
        }
    }

    /**
     * Second load step: onStart and onMessage both end by filling the form on the UI thread, which
     * also dismisses the loading dialog; an error only dismisses it.
     */
    private void loadRemainingTime() {
        apiService.queryGuestWifiVlan(wifiConfig, new ResultListener2() {
            @Override
            public void onError(Exception ex) {
                hideLoadingOnUiThread();
            }

            @Override
            public void onStart() {
                int permanent = R.string.permanent;
                // When the secret holds the decimal text of the permanent string's resource id, it
                // is swapped for that string's text so it matches the option list.
                if (String.valueOf(permanent).equals(wifiConfig.getSecret())) {
                    wifiConfig.setSecret(getString(permanent));
                }
                populateOnUiThread(wifiConfig);
            }

            @Override
            public void onMessage(String response) {
                // A positive count becomes countdown text and starts the timer; zero or less marks
                // the network disabled.
                remainingSeconds = Long.parseLong(response);
                if (remainingSeconds > 0) {
                    wifiConfig.setSecret(formatRemainingTime());
                    startCountdown();
                } else {
                    wifiConfig.setEnabled(false);
                }
                populateOnUiThread(wifiConfig);
            }
        });
    }

    private void hideLoadingAfterSend() {
        hideLoadingOnUiThread();
    }

    private void hideLoadingAfterEmpty() {
        hideLoadingOnUiThread();
    }

    /**
     * queryTimeRanges fills records in place, and onStart hands the filled list on.
     */
    private void loadTimeRecords() {
        final List<TimeManageRecordBean> records = new ArrayList<>();
        apiService.queryTimeRanges(records, new ResultListener2() {
            @Override
            public void onError(Exception ex) {
                hideLoadingOnUiThread();
            }

            @Override
            public void onStart() {
                processTimeRecords(records);
            }
        });
    }

    /**
     * Maps the open-time text to seconds: 14400 for four hours, 86400 for one day, Long.MAX_VALUE
     * for permanent, and the current remainingSeconds for countdown text.
     */
    private long computeSelectedSeconds() {
        String selectedOption = openTimeText.getText().toString();
        if (getString(R.string.four_hours).equals(selectedOption)) {
            return 4 * 60 * 60L;
        } else if (getString(R.string.one_day).equals(selectedOption)) {
            return 24 * 60 * 60L;
        } else if (getString(R.string.permanent).equals(selectedOption)) {
            return Long.MAX_VALUE;
        } else {
            return remainingSeconds;
        }
    }

    /**
     * Builds a two-digit triple from remainingSeconds: hours within the current day, minutes
     * within the hour and seconds within the minute. For 3725 seconds that is 3725 % 86400 / 3600
     * = 1, 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, giving "01:02:05".
     */
    private String formatRemainingTime() {
        long days = remainingSeconds % (24 * 60 * 60L) / 60L / 60L;
        long hours = remainingSeconds % (60 * 60L) / 60L;
        long minutes = remainingSeconds % 60L;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", days, hours, minutes);
    }

    /**
     * Parses in the default time zone. On a parse failure it logs and returns the current time, so
     * callers always get a number.
     */
    private static long parseDateTime(String dateTime) {
        // 格式：08:00 2023-01-01
        SimpleDateFormat format = new SimpleDateFormat("HH:mm yyyy-MM-dd");
        try {
            return format.parse(dateTime).getTime();
        } catch (ParseException ex) {
            long timestamp = new Date().getTime();
            FileLogger.getInstance().log("error", "getLongTime error");
            return timestamp;
        }
    }

    /**
     * Must run after initView, because loadRemoteConfig shows the loading dialog created there.
     */
    private void initData() {
        timeOptions = new ArrayList<String>() {
            {
                add(getString(R.string.four_hours));
                add(getString(R.string.one_day));
                add(getString(R.string.permanent));
            }
        };

        // Falls back to an empty LeaderApBean when the "data" entry is missing or of another type.
        Object leaderApObj = getIntent().d().get("data");
        leaderAp = leaderApObj instanceof LeaderApBean
                ? (LeaderApBean) leaderApObj
                : new LeaderApBean();

        String deviceFatIp = ConfigManager2.getInstance().getString("DEVICE_FAT_IP");
        configUrl = "https://" + deviceFatIp + "/config.cgi";

        httpUtil = new HttpUtil(deviceFatIp, this, leaderAp, false);
        // Lite devices get this package's configurator, others get the other
        // LeaderApWifiConfigurator; both sit behind LeaderApConfigService, so the rest of the
        // activity calls them the same way.
        apiService = leaderAp.getLite()
                ? new LeaderApWifiConfigurator(httpUtil)
                : new unnamed.LeaderApWifiConfigurator(httpUtil);

        // Seeded with the business SSID and the four-hour option until the device replies.
        wifiConfig = new GuestWifiConfig(leaderAp.getBusinessSsid(), getString(R.string.four_hours));
        loadRemoteConfig();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        hideSwitch = (TextView) findViewById(R.id.layoutHide);
        ssidInput = (EditText) findViewById(R.id.wifi_name);
        ssidAlertLayout = (LinearLayout) findViewById(R.id.wifi_wrong_inputssid_alert);
        ssidAlertText = (TextView) findViewById(R.id.wifi_ssid_alert);
        wifiSwitch = (TextView) findViewById(R.id.layoutWifi);
        passwordLayout = (LinearLayout) findViewById(R.id.layoutPwd);
        passwordInput = (EditText) findViewById(R.id.wifi_password);
        passwordToggleIcon = (ImageView) findViewById(R.id.pwd_status_change);
        passwordAlertLayout = (LinearLayout) findViewById(R.id.wifi_wrong_input_alert);
        passwordAlertText = (TextView) findViewById(R.id.wifi_pwd_alert);
        openTimeText = (TextView) findViewById(R.id.txtOpenTime);
        speedLimitSwitch = (TextView) findViewById(R.id.limitTip);
        speedLimitLayout = (LinearLayout) findViewById(R.id.limit_speed_view);
        uploadLimitInput = (EditText) findViewById(R.id.max_upload);
        // Both limit fields get a DecimalInputFilter bound to 4294967295, the same ceiling
        // isSpeedLimitValid checks.
        uploadLimitInput.setFilters(new InputFilter[]{new DecimalInputFilter(4294967295F)});
        downloadLimitInput = (EditText) findViewById(R.id.max_download);
        downloadLimitInput.setFilters(new InputFilter[]{new DecimalInputFilter(4294967295F)});
        confirmButton = (TextView) findViewById(R.id.confirm_button);
    }

    /**
     * A switch is on when its text colour equals icon_blue, as set by setSwitchState.
     */
    private boolean isSwitchOn(TextView textView) {
        return textView.getCurrentTextColor() == ResourceUtil.getColor(R.color.icon_blue);
    }

    /**
     * First load step: onStart fills the form with the network off, while onFinished stores the
     * reported state and moves on to loadRemainingTime.
     */
    private void loadRemoteConfig() {
        loadingDialog.show();
        apiService.queryServiceMode(new ResultListener2() {
            @Override
            public void onError(Exception ex) {
                hideLoadingOnUiThread();
            }

            @Override
            public void onStart() {
                wifiConfig.setEnabled(false);
                populateOnUiThread(wifiConfig);
            }

            @Override
            public void onFinished(boolean isEnabled) {
                wifiConfig.setEnabled(isEnabled);
                loadRemainingTime();
            }
        });
    }

    /**
     * Each watcher shows or hides its alert row from LeaderApHelper's message, where empty means
     * valid, and validateForm later reads those rows. The confirm button is re-evaluated only when
     * no loading dialog shows, so fills made while loading do not flip it.
     */
    private void addInputWatchers() {
        ssidInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String error = LeaderApHelper.validateWifiName(context, s.toString());
                if (TextUtils.isEmpty(error)) {
                    ssidAlertLayout.setVisibility(View.GONE);
                } else {
                    ssidAlertText.setText(error);
                    ssidAlertLayout.setVisibility(View.VISIBLE);
                }

                if (!loadingDialog.isShowing()) {
                    updateConfirmButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String hint = LeaderApHelper.validateWifiPassword(context, s.toString());
                if (TextUtils.isEmpty(hint)) {
                    passwordAlertLayout.setVisibility(View.GONE);
                } else {
                    passwordAlertText.setText(hint);
                    passwordAlertLayout.setVisibility(View.VISIBLE);
                }

                if (!loadingDialog.isShowing()) {
                    updateConfirmButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void bindClickListeners() {
        hideSwitch.setOnClickListener(this::onHideSwitchClicked);
        wifiSwitch.setOnClickListener(this::onWifiSwitchClicked);
        passwordToggleIcon.setOnClickListener(this::onPasswordToggleClicked);
        findViewById(R.id.layoutOpenTime).setOnClickListener(this::onOpenTimeClicked);
        speedLimitSwitch.setOnClickListener(this::onSpeedLimitClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Limit edits only re-evaluate the confirm button; range checks wait for validateForm.
     */
    private void addLimitWatchers() {
        uploadLimitInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!loadingDialog.isShowing()) {
                    updateConfirmButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        downloadLimitInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!loadingDialog.isShowing()) {
                    updateConfirmButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    private void onTimeRangesSent() {
        runOnUiThread(() -> hideLoadingAfterSend());
    }

    private void hideLoadingIfEmpty(List<String> timeRanges) {
        if (timeRanges.size() == 0) {
            runOnUiThread(() -> hideLoadingAfterEmpty());
        }
    }

    private void hideLoadingWhenEmpty() {
        loadingDialog.dismiss();
    }

    private void onHideSwitchClicked(View v) {
        boolean willEnable = !isSwitchOn(hideSwitch);
        setSwitchState(hideSwitch, willEnable);
        updateConfirmButton();
    }

    private void onWifiSwitchClicked(View v) {
        boolean willVisible = !isSwitchOn(wifiSwitch);
        setSwitchState(wifiSwitch, willVisible);
        passwordLayout.setVisibility(willVisible ? View.VISIBLE : View.GONE);
        updateConfirmButton();
    }

    /**
     * The icon tag tracks the state: "open" means the password is shown, and any other tag,
     * including none, means hidden.
     */
    private void onPasswordToggleClicked(View v) {
        boolean currentlyOpen = "open".equals(passwordToggleIcon.getTag());
        boolean willVisible = !currentlyOpen;
        setPasswordVisible(passwordInput, willVisible);
        passwordToggleIcon.setImageResource(willVisible
                ? com.huawei.modulelogincampus.R.mipmap.alading_login_eye_open
                : com.huawei.modulelogincampus.R.mipmap.alading_login_eye);
        passwordToggleIcon.setTag(willVisible ? "open" : "close");
    }

    /**
     * The current text marks the selected option, and a pick goes through TimeSelectCallback.
     */
    private void onOpenTimeClicked(View v) {
        List<TimeSelecterBean> options = TimeSelecterBean.getDataList(timeOptions, openTimeText.getText().toString());
        new TimeSelecterPopup(context, options, new TimeSelectCallback(this))
                .show(v);
    }

    private void onSpeedLimitClicked(View v) {
        boolean willEnable = !isSwitchOn(speedLimitSwitch);
        setSwitchState(speedLimitSwitch, willEnable);
        speedLimitLayout.setVisibility(willEnable ? View.VISIBLE : View.GONE);
        updateConfirmButton();
    }

    /**
     * A "fail" tag means nothing changed, so the tap is ignored.
     */
    private void onConfirmClicked(View v) {
        if (confirmButton.getTag().equals("fail")) {
            return;
        }
        confirm();
    }

    /**
     * Save chain: stop repeat taps, validate, stop the countdown, show loading, then fetch the
     * existing business VAP names. A name equal to the entered SSID ends with a toast; otherwise
     * fetchExpireTime leads on to submitWifiConfig and the time-range resend.
     */
    private void confirm() {
        if (getViewUtil().isClickBlocked()) {
            return;
        }
        if (!validateForm()) {
            return;
        }

        cancelCountdown();
        loadingDialog.show();

        apiService.queryBusinessVapNames(new ResultListener2() {
            @Override
            public void onError(Exception ex) {
                // Callbacks return early once the activity is finishing, so no dialog or toast
                // work runs on a closing screen.
                if (isFinishing()) return;
                httpUtil.handleConnectFailure(ex, new HttpUtil.ActionCallback() {
                    @Override
                    public void onStart() {
                        runOnUiThread(() -> dismissLoading());
                    }
                }, "");
            }

            @Override
            public void onFiles(String[] response) {
                if (isFinishing()) return;

                for (String name : response) {
                    if (ssidInput.getText().toString().equals(name)) {
                        runOnUiThread(() -> showWifiNameExists());
                        return;
                    }
                }
                fetchExpireTime();
            }

            private void dismissLoading() {
                loadingDialog.dismiss();
            }

            private void showWifiNameExists() {
                loadingDialog.dismiss();
                Toast.makeText(context, R.string.aum_opera_wifi_name_exist, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The "ok" tag means unsaved edits, so leaving asks first.
        if (confirmButton.getTag().equals("ok")) {
            showBackConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_visit_wifi);
        WindowUtil.applyStyle(getWindow());

        context = this;
        NavigationBar navBar = findViewById(R.id.navigation_bar);
        navBar.setBackClickListener(this::onNavBack);

        // Views must exist before listeners attach, and initData starts the network load that
        // fills them.
        initView();
        bindClickListeners();
        addInputWatchers();
        addLimitWatchers();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its task no longer posts UI updates after destruction.
        cancelCountdown();
    }
}
