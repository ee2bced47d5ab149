/*
 * Shows one alarm's details across four tabbed panels. onCreate reads site_type from preferences,
 * and initView then either posts a request carrying the "csn" intent extra to the server or builds
 * a local sample record; both paths end in showDetail, which writes the first data entry into text
 * views. Tabs are held as parallel lists of layouts, icons and scroll views, where the same index
 * means the same tab; selecting an index marks that tab and shows only its panel. initTabViews
 * must run before the selector methods and bindClickListeners, because they read the lists and
 * layouts it fills.
 */
package com.huawei.acceptance.modulestation.activity;

import unnamed.JsonUtils;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.HttpCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import unnamed.ResourceUtils;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.WarnDetialbean;
import com.huawei.acceptance.modulestation.bean.WarnResultDetial;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CiWarnDetialActivity extends BaseActivity {
    /**
     * 标题栏
     */
    private TitleBar titleBar;
    private TextView levelText;
    private TextView alarmSourceNameText;
    private TextView nameText;
    private TextView timesText;
    private TextView firstTimeText;
    private TextView idText;
    private TextView typeText;
    private TextView recentTimeText;
    private TextView locationText;
    private TextView extraInfoText;
    private TextView clearStatusText;
    private TextView clearTimeText;
    private TextView clearUserText;
    private TextView automaticClearText;
    private TextView clearTypeText;
    private TextView confirmStatusText;
    private TextView confirmUserText;
    private TextView possibleCausesText;
    private TextView confirmTimeText;
    private TextView alarmSerialNumberText;
    private TextView originSystemNameText;
    private TextView originSystemTypeText;
    private TextView alarmDurationTimeText;
    private Context context;
    private RelativeLayout basicLayout;
    private RelativeLayout stateLayout;
    private RelativeLayout otherLayout;
    private RelativeLayout alarmSourceLayout;
    private TextView basicTabText;
    private TextView stateTabText;
    private TextView otherTabText;
    private TextView alarmSourceTabText;
    private ImageView basicTabIcon;
    private ImageView stateTabIcon;
    private ImageView otherTabIcon;
    private ImageView alarmSourceTabIcon;
    private ScrollView part1Scroll;
    private ScrollView part2Scroll;
    private ScrollView part3Scroll;
    private ScrollView part4Scroll;
    /**
     * Alarm serial number taken from the "csn" extra, or 0 when the extra is absent; it becomes
     * the command value in the request body.
     */
    int alarmCsn;
    /**
     * These four lists are filled in the same order by initTabViews, so index 0 is basic, 1 is
     * state, 2 is other and 3 is alarm source in every list.
     */
    private List<RelativeLayout> titleLayouts;
    private List<TextView> titleTexts;
    private List<ImageView> titleIcons;
    private List<ScrollView> menuScrolls;
    /**
     * Record being shown; in the server path it is assigned inside the HTTP callback, and the UI
     * updates from there are posted with runOnUiThread.
     */
    WarnResultDetial detail;
    private TextView affectedServiceText;
    private TextView serviceAffectedTypeText;
    private TextView invalidatedText;
    private TextView backupStatusText;
    private TextView regionText;
    private TextView addressText;
    /**
     * 0 (also the default when "site_type" is unset) selects loading from the server; any other
     * value selects the built-in sample record.
     */
    private int siteType;
    /**
     * Every detail TextView is found before the branch below, because fillSampleDetail calls
     * showDetail synchronously and would otherwise write into null fields.
     */
    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtils.getString(R.string.warn_detial,context), this);
        alarmCsn = getIntent().getIntExtra("csn", 0);
        levelText = findViewById(R.id.warn_level_1);
        alarmSourceNameText = findViewById(R.id.warn_alarm_source_name);
        nameText = findViewById(R.id.warn_name_1);
        timesText = findViewById(R.id.warn_times);
        firstTimeText = findViewById(R.id.warn_first_time);
        idText = findViewById(R.id.warn_id);
        typeText = findViewById(R.id.warn_type);
        recentTimeText = findViewById(R.id.warn_recent_time);
        locationText = findViewById(R.id.warn_location_information);
        extraInfoText = findViewById(R.id.warn_extra_information);
        clearStatusText = findViewById(R.id.warn_clear_status);
        clearTimeText = findViewById(R.id.warn_clear_time);
        clearUserText = findViewById(R.id.warn_clear_user);
        automaticClearText = findViewById(R.id.warn_automatic_clear);
        clearTypeText = findViewById(R.id.warn_clear_type);
        confirmStatusText = findViewById(R.id.warn_confirm_status);
        confirmUserText = findViewById(R.id.warn_confirm_user);
        possibleCausesText = findViewById(R.id.warn_possible_causes);
        confirmTimeText = findViewById(R.id.warn_confirm_time);
        alarmSerialNumberText = findViewById(R.id.warn_alarm_serial_number);
        originSystemNameText = findViewById(R.id.warn_originSystemName);
        originSystemTypeText = findViewById(R.id.warn_originSystemType);
        alarmDurationTimeText = findViewById(R.id.warn_alarmDurationTime);
        affectedServiceText = findViewById(R.id.warn_affectedService);
        serviceAffectedTypeText = findViewById(R.id.warn_ServiceAffectedType);
        invalidatedText = findViewById(R.id.warn_Invalidated);
        backupStatusText = findViewById(R.id.warn_BackupStatus);
        regionText = findViewById(R.id.warn_Region);
        addressText = findViewById(R.id.warn_Address);
        // Example: with no "site_type" preference stored, siteType is 0, so the alarm identified
        // by alarmCsn is requested from the server.
        if (siteType == 0) {
            loadDetailFromServer();
        } else {
            fillSampleDetail();
        }
        // Tab views are created after the detail load starts, then tab 0 (basic) is selected in
        // all three lists so that one panel starts visible.
        initTabViews();
        setTitleMenuSelector(titleLayouts, 0);
        setTitleMenuImgSelector(titleIcons, 0);
        setMenuSelector(menuScrolls, 0);
    }

    /**
     * Builds the request body from a WarnDetialbean carrying alarmCsn and posts it; the response
     * is parsed into WarnResultDetial and shown.
     */
    private void loadDetailFromServer() {
        WarnDetialbean detialbean = new WarnDetialbean();
        detialbean.setCmd(alarmCsn);
        // Appends the current time in milliseconds as the "_" query parameter, so each request URL
        // differs.
        String times = "/rest/fmwebsite/v1/commands?_=" + new Date().getTime();

        HttpUtils.post(detialbean.getJson().toString(), times, new HttpCallback() {

            @Override
            public void success(String result) {
                // A null or empty response returns silently without a toast, leaving the detail
                // fields unfilled.
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                detail = JsonUtils.fromJson(result, WarnResultDetial.class);
                // A null result from JsonUtils.fromJson is treated as unparseable, and an error
                // toast is posted to the UI thread instead of showing details.
                if (detail == null) {
                    runOnUiThread(() -> Toast.makeText(context,
                            getString(R.string.warn_error_toast), Toast.LENGTH_SHORT)
                            .show());
                    return;
                }
                // The view update is posted with runOnUiThread because showDetail touches
                // TextViews.
                runOnUiThread(() -> showDetail(detail));
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * Builds a fixed record holding a single data entry and shows it right away on the calling
     * thread. meName and moi are set, as showBasicInfo requires.
     */
    private void fillSampleDetail() {
        detail = new WarnResultDetial();
        WarnResultDetial.ParametersBean parameters = new WarnResultDetial.ParametersBean();
        WarnResultDetial.ParametersBean.DataBean bean = new WarnResultDetial.ParametersBean.DataBean();
        // Severity 1 maps to the warn_state_one string in showBasicInfo.
        bean.setSeverity(1);
        bean.setMeName("示例门店");
        bean.setAlarmName("设备离线");
        bean.setFirstOccurUtc("2019-10-29 10:24:46");
        bean.setCount(6);
        bean.setAlarmId("303046773");
        bean.setEventType("环境告警");
        bean.setMoi("oid=1.3.6.1.4.1.2011.6.139.16.1.1.1.1");
        bean.setLatestOccurUtc("2019-10-29 11:06:34");
        bean.setAdditionalInformation("additional=The connection times out.");
        // With cleared 0, clearCategory 1 and acked 0, showDetail picks warn_clear_status_1,
        // warn_automatic_clear_2 and warn_confirm_status_1.
        bean.setCleared(0);
        bean.setClearCategory(1);
        bean.setAcked(0);
        bean.setClearUser("");
        bean.setClearUtc(null);
        bean.setClearType("");
        bean.setAckUser("");
        bean.setAckUtc(null);
        bean.setProbableCause("设备主动离线或网络异常。");
        bean.setCsn(2949638);
        List<WarnResultDetial.ParametersBean.DataBean> datas = new ArrayList<>();
        datas.add(bean);
        parameters.setData(datas);
        detail.setParameters(parameters);
        showDetail(detail);
    }

    /**
     * The activity itself is the listener, so taps on these four layouts reach onClick; the
     * layouts are assigned in initTabViews, which initView calls before onCreate reaches this
     * method.
     */
    private void bindClickListeners() {
        basicLayout.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        alarmSourceLayout.setOnClickListener(this);
    }

    /**
     * The order of each add call fixes the tab index that onClick and initView pass to the
     * selector methods; reordering here changes which panel each tab opens.
     */
    private void initTabViews() {
        basicLayout = findViewById(R.id.warn_basic);
        stateLayout = findViewById(R.id.warn_state);
        otherLayout = findViewById(R.id.warn_other);
        alarmSourceLayout = findViewById(R.id.warn_alarm_source1);
        titleLayouts = new ArrayList<>();
        titleLayouts.add(basicLayout);
        titleLayouts.add(stateLayout);
        titleLayouts.add(otherLayout);
        titleLayouts.add(alarmSourceLayout);
        basicTabText = findViewById(R.id.tv_warn_basic);
        stateTabText = findViewById(R.id.tv_warn_state);
        otherTabText = findViewById(R.id.tv_warn_other);
        alarmSourceTabText = findViewById(R.id.tv_alarm_source1);
        titleTexts = new ArrayList<>();
        titleTexts.add(basicTabText);
        titleTexts.add(stateTabText);
        titleTexts.add(otherTabText);
        titleTexts.add(alarmSourceTabText);
        basicTabIcon = findViewById(R.id.iv_warn_basic);
        stateTabIcon = findViewById(R.id.iv_warn_state);
        otherTabIcon = findViewById(R.id.iv_warn_other);
        alarmSourceTabIcon = findViewById(R.id.iv_alarm_source1);
        titleIcons = new ArrayList<>();
        titleIcons.add(basicTabIcon);
        titleIcons.add(stateTabIcon);
        titleIcons.add(otherTabIcon);
        titleIcons.add(alarmSourceTabIcon);
        part1Scroll = findViewById(R.id.warn_partl);
        part2Scroll = findViewById(R.id.warn_part2);
        part3Scroll = findViewById(R.id.warn_part3);
        part4Scroll = findViewById(R.id.warn_part4);
        menuScrolls = new ArrayList<>();
        menuScrolls.add(part1Scroll);
        menuScrolls.add(part2Scroll);
        menuScrolls.add(part3Scroll);
        menuScrolls.add(part4Scroll);
    }

    /**
     * Hides every panel, then shows only the one at index i; i must lie within 0 to size-1, or get
     * throws IndexOutOfBoundsException.
     */
    private void setMenuSelector(List<ScrollView> scrollViews, int i) {
        for (int j = 0; j < scrollViews.size(); j++) {
            scrollViews.get(j).setVisibility(View.GONE);
        }
        scrollViews.get(i).setVisibility(View.VISIBLE);
    }

    /**
     * Clears the selected state on every icon and then sets it only on index j, so exactly one
     * icon is selected afterwards.
     */
    private void setTitleMenuImgSelector(List<ImageView> titleView, int j) {
        for (int i = 0; i < titleView.size(); i++) {
            titleView.get(i).setSelected(false);
        }
        titleView.get(j).setSelected(true);
    }

    /**
     * Works the same way as the icon selector, but for the tab layouts; the selected state lets
     * each layout's background reflect the active tab.
     */
    private void setTitleMenuSelector(List<RelativeLayout> relativeLayouts, int i) {
        for (int j = 0; j < relativeLayouts.size(); j++) {
            relativeLayouts.get(j).setSelected(false);
        }
        relativeLayouts.get(i).setSelected(true);
    }


    /**
     * Maps the clicked tab layout's id to its index and applies the same index to layouts, icons
     * and panels; a click on a view with id tv_title finishes the activity instead.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.warn_basic) {
            setTitleMenuSelector(titleLayouts, 0);
            setTitleMenuImgSelector(titleIcons, 0);
            setMenuSelector(menuScrolls, 0);
        } else if (id == R.id.warn_state) {
            setTitleMenuSelector(titleLayouts, 1);
            setTitleMenuImgSelector(titleIcons, 1);
            setMenuSelector(menuScrolls, 1);
        } else if (id == R.id.warn_other) {
            setTitleMenuSelector(titleLayouts, 2);
            setTitleMenuImgSelector(titleIcons, 2);
            setMenuSelector(menuScrolls, 2);
        } else if (id == R.id.warn_alarm_source1) {
            setTitleMenuSelector(titleLayouts, 3);
            setTitleMenuImgSelector(titleIcons, 3);
            setMenuSelector(menuScrolls, 3);
        } else if (id == R.id.tv_title) {
            finish();

        }
    }

    /**
     * context must be set before initView, because ResourceUtils.getString in initView and
     * showDetail reads it; siteType must be read before initView, because initView branches on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warning_ci_detial);
        context = this;
        PreferenceHelper instance = PreferenceHelper.getInstance(this);
        siteType = instance.getInt("site_type", 0);
        initView();
        bindClickListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Converts the numeric flags of the first data entry into localized strings and fills the
     * status, other and alarm-source panels; showBasicInfo fills the basic panel.
     */
    private void showDetail(WarnResultDetial detial) {
        // Only the first entry of data is shown, so an empty data list shows nothing.
        if (detial == null || detial.getParameters() == null || detial.getParameters().getData() == null
                || detial.getParameters().getData().isEmpty()) {
            return;
        }
        WarnResultDetial.ParametersBean.DataBean bean = detial.getParameters().getData().get(0);
        showBasicInfo(bean);
        String clearStatusString = "";
        int clearStatus = bean.getCleared();
        // Only 0 selects warn_clear_status_1; every other value, including unexpected ones,
        // selects warn_clear_status_2.
        if (clearStatus == 0) {
            clearStatusString = ResourceUtils.getString(R.string.warn_clear_status_1, context);
        } else {
            clearStatusString = ResourceUtils.getString(R.string.warn_clear_status_2, context);
        }
        String automaticClearString = "";
        int isClear = bean.getClearCategory();
        // Same rule as above: a clear category of 0 selects warn_automatic_clear_1, and anything
        // else selects warn_automatic_clear_2.
        if (isClear == 0) {
            automaticClearString = ResourceUtils.getString(R.string.warn_automatic_clear_1, context);
        } else {
            automaticClearString = ResourceUtils.getString(R.string.warn_automatic_clear_2, context);
        }
        String acknowledgedString = "";
        int acknowledged = bean.getAcked();
        // An acked value of 0 selects warn_confirm_status_1, and any other value selects
        // warn_confirm_status_2.
        if (acknowledged == 0) {
            acknowledgedString = ResourceUtils.getString(R.string.warn_confirm_status_1, context);
        } else {
            acknowledgedString = ResourceUtils.getString(R.string.warn_confirm_status_2, context);
        }
        clearStatusText.setText(clearStatusString);
        // Removes the escaped angle brackets instead of decoding them, so "&lt;admin&gt;" shows as
        // "admin". A null clear user shows blank.
        clearUserText.setText(StringUtils.defaultString(bean.getClearUser()).replace("&lt;", "").replace("&gt;", ""));
        clearTimeText.setText(bean.getClearUtc());
        automaticClearText.setText(automaticClearString);
        clearTypeText.setText(bean.getClearType());
        confirmStatusText.setText(acknowledgedString);
        confirmUserText.setText(bean.getAckUser());
        confirmTimeText.setText(bean.getAckUtc());
        possibleCausesText.setText(bean.getProbableCause());
        // Concatenating with an empty string turns the int into text, so 2949638 shows as
        // "2949638".
        alarmSerialNumberText.setText(bean.getCsn() + "");
        originSystemNameText.setText(bean.getOriginSystemName());
        originSystemTypeText.setText(bean.getOriginSystemType());
        affectedServiceText = findViewById(R.id.warn_affectedService);
        serviceAffectedTypeText = findViewById(R.id.warn_ServiceAffectedType);
        invalidatedText = findViewById(R.id.warn_Invalidated);
        backupStatusText = findViewById(R.id.warn_BackupStatus);
        affectedServiceText.setText(bean.getAffectedService());
        serviceAffectedTypeText.setText(bean.getServiceAffectedType());
        String inString = "";
        // Only 1 and 0 have labels; any other value leaves inString empty, so the field shows
        // blank.
        if (bean.getInvalidated() == 1) {
            inString = ResourceUtils.getString(R.string.warn_invalid, context);
        } else if (bean.getInvalidated() == 0) {
            inString = ResourceUtils.getString(R.string.warn_Effective, context);
        }
        invalidatedText.setText(inString);
        backupStatusText.setText(bean.getBackupStatus());
        regionText.setText(bean.getRegion());
        addressText.setText(bean.getAddress());
        alarmDurationTimeText.setText(bean.getAlarmDurationTime());
    }

    /**
     * Fills the basic-info panel; severities 1 to 4 map to the four warn_state strings, and any
     * other value shows an empty level.
     */
    private void showBasicInfo(WarnResultDetial.ParametersBean.DataBean bean) {
        int severity = bean.getSeverity();
        String level = "";
        switch (severity) {
            case 1:
                level = ResourceUtils.getString(R.string.warn_state_one, context);
                break;
            case 2:
                level = ResourceUtils.getString(R.string.warn_state_two, context);
                break;
            case 3:
                level = ResourceUtils.getString(R.string.warn_state_three, context);
                break;
            case 4:
                level = ResourceUtils.getString(R.string.warn_state_four, context);
                break;
            default:
                level = "";
        }
        levelText.setText(level);
        // Decodes only the escaped parentheses, so "AP&#x28;1&#x29;" becomes "AP(1)". meName and
        // moi must not be null.
        alarmSourceNameText.setText(bean.getMeName().replace("&#x29;", ")").replace("&#x28;", "("));
        nameText.setText(bean.getAlarmName());
        firstTimeText.setText(bean.getFirstOccurUtc());
        // An occurrence count of 6 shows as "6" through string concatenation.
        timesText.setText(bean.getCount() + "");
        idText.setText(bean.getAlarmId());
        typeText.setText(bean.getEventType());
        // The managed-object text gets the same parenthesis decoding as the source name above.
        locationText.setText(bean.getMoi().replace("&#x29;", ")").replace("&#x28;", "("));
        recentTimeText.setText(bean.getLatestOccurUtc());
        extraInfoText.setText(bean.getAdditionalInformation());
    }
}
