/*
 * Shows the details of one alarm on a screen with four tabs, and each tab reveals one of four
 * scroll panels. onCreate reads the site type from preferences. initView then finds the views and
 * either fills them with a built-in sample record or starts LoadDetailTask, which posts the
 * alarm's csn from the launching intent to a REST endpoint and parses the JSON reply. Both paths
 * end in showDetail, which copies the first data record into the text views. Tab clicks reach
 * onClick, which selects the tab, its icon and its panel by one shared index.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.JsonUtils;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.WarnDetialbean;
import com.huawei.acceptance.modulestation.bean.WarnResultDetial;
import com.huawei.acceptance.modulestation.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WarnDetialActivity extends BaseActivity {
    private PreferenceHelper preferenceHelper;

    private TitleBar titleBar;

    private Context context;

    private RelativeLayout basicTab;

    private TextView levelText;

    private TextView alarmSourceNameText;

    private TextView alarmNameText;

    private TextView firstTimeText;

    private TextView timesText;

    private TextView alarmIdText;

    private TextView eventTypeText;

    private TextView locationText;

    private TextView recentTimeText;

    private TextView extraInfoText;

    private TextView clearStatusText;

    private TextView clearUserText;

    private TextView clearTimeText;

    private TextView automaticClearText;

    private TextView clearTypeText;

    private TextView confirmStatusText;

    private TextView confirmUserText;

    private TextView confirmTimeText;

    private TextView possibleCausesText;

    private RelativeLayout alarmSourceTab;

    private TextView serialNumberText;

    private TextView alarmSourceTabText;

    private TextView otherTabText;

    private TextView basicTabText;

    private TextView stateTabText;

    private ImageView basicTabIcon;

    private ImageView stateTabIcon;

    private ImageView otherTabIcon;

    private ImageView alarmSourceTabIcon;

    private TextView alarmSourceText;

    /**
     * Tabs in display order. Position i here must match position i in tabTexts, tabIcons and
     * scrollViews, since onClick selects all of them by one index.
     */
    private List<RelativeLayout> tabs;

    private List<TextView> tabTexts;

    private List<ImageView> tabIcons;

    private RelativeLayout stateTab;

    private RelativeLayout otherTab;

    /**
     * Latest result, written by the load task or by the sample builder and then passed to
     * showDetail.
     */
    WarnResultDetial detail;

    /**
     * Read from preferences in onCreate before initView runs; zero means the detail is fetched
     * from the server.
     */
    private int siteType = 0;

    private List<ScrollView> scrollViews;

    private ScrollView part1;

    private ScrollView part2;

    private ScrollView part3;

    private ScrollView part4;

    /**
     * Alarm serial number from the launching intent, or 0 if the extra is absent; it is sent as
     * the command of the detail request.
     */
    int csn;

    /**
     * findTitle runs first and may fill the text views at once with sample data, which works
     * because it finds all those views before choosing the data source.
     */
    private void initView() {
        // 标题-找到内容
        findTitle();

        // 找到Tab
        findTab();
    }

    /**
     * Starts LoadDetailTask; the views are filled later, when its onFinished receives the
     * response.
     */
    private void loadDetail() {
        new LoadDetailTask(WarnDetialActivity.this).execute();
    }

    /**
     * Builds a result holding one data record in the same shape as a parsed server reply, so the
     * sample goes through the same showDetail guard and field mapping as live data.
     */
    private void fillSampleDetail() {
        detail = new WarnResultDetial();
        WarnResultDetial.ParametersBean.DataBean originObj = new WarnResultDetial.ParametersBean.DataBean();
        originObj.setSeverity(1);
        originObj.setMeName("示例站点A");
        originObj.setAlarmName("设备离线");
        originObj.setFirstOccurUtc("2019-10-29 10:24:46");
        originObj.setCount(6);
        originObj.setAlarmId("303046773");
        originObj.setEventType("环境告警");
        originObj.setMoi("oid=1.3.6.1.4.1.2011.6.139.16.1.1.1.1");
        originObj.setLatestOccurUtc("2019-10-29 11:06:34");
        originObj.setAdditionalInformation("additional=The connection times out.");
        originObj.setCleared(0);
        originObj.setClearCategory(1);
        originObj.setAcked(0);
        originObj.setClearUser("");
        originObj.setClearUtc(null);
        originObj.setClearType("");
        originObj.setAckUser("");
        originObj.setAckUtc(null);
        originObj.setProbableCause("设备主动离线或网络异常。");
        originObj.setCsn(2949638);
        List<WarnResultDetial.ParametersBean.DataBean> data = new ArrayList<>();
        data.add(originObj);
        WarnResultDetial.ParametersBean parameters = new WarnResultDetial.ParametersBean();
        parameters.setData(data);
        detail.setParameters(parameters);
        showDetail(detail);
    }

    /**
     * Must run after findTab, because the tab layouts are null until it has found them; every
     * click is handled by onClick.
     */
    private void initListener() {
        basicTab.setOnClickListener(this);
        otherTab.setOnClickListener(this);
        stateTab.setOnClickListener(this);
        alarmSourceTab.setOnClickListener(this);
    }

    /**
     * The title bar's back action uses this activity as its listener. csn is read before the data
     * branch below, because the load task sends it.
     */
    private void findTitle() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.warn_detial, context), this);
        csn = getIntent().getIntExtra("csn", 0);
        levelText = (TextView) findViewById(R.id.warn_level_1);
        alarmSourceNameText = (TextView) findViewById(R.id.warn_alarm_source_name);
        alarmNameText = (TextView) findViewById(R.id.warn_name_1);
        firstTimeText = (TextView) findViewById(R.id.warn_first_time);
        timesText = (TextView) findViewById(R.id.warn_times);
        alarmIdText = (TextView) findViewById(R.id.warn_id);
        eventTypeText = (TextView) findViewById(R.id.warn_type);
        locationText = (TextView) findViewById(R.id.warn_location_information);
        recentTimeText = (TextView) findViewById(R.id.warn_recent_time);
        extraInfoText = (TextView) findViewById(R.id.warn_extra_information);
        clearStatusText = (TextView) findViewById(R.id.warn_clear_status);
        clearUserText = (TextView) findViewById(R.id.warn_clear_user);
        clearTimeText = (TextView) findViewById(R.id.warn_clear_time);
        automaticClearText = (TextView) findViewById(R.id.warn_automatic_clear);
        clearTypeText = (TextView) findViewById(R.id.warn_clear_type);
        confirmStatusText = (TextView) findViewById(R.id.warn_confirm_status);
        confirmUserText = (TextView) findViewById(R.id.warn_confirm_user);
        confirmTimeText = (TextView) findViewById(R.id.warn_confirm_time);
        possibleCausesText = (TextView) findViewById(R.id.warn_possible_causes);
        serialNumberText = (TextView) findViewById(R.id.warn_alarm_serial_number);
        alarmSourceText = (TextView) findViewById(R.id.warn_alarm_source2);

        // A non-zero site type shows built-in sample data instead of querying the server
        if (siteType != 0) {
            fillSampleDetail();
        } else {
            loadDetail();
        }
    }

    /**
     * Gathers the four tabs, their labels, their icons and their panels into parallel lists in the
     * same order, then selects index 0 so the basic panel shows first.
     */
    private void findTab() {
        basicTab = (RelativeLayout) findViewById(R.id.warn_basic);
        stateTab = (RelativeLayout) findViewById(R.id.warn_state);
        otherTab = (RelativeLayout) findViewById(R.id.warn_other);
        alarmSourceTab = (RelativeLayout) findViewById(R.id.warn_alarm_source1);
        tabs = new ArrayList<>();
        tabs.add(basicTab);
        tabs.add(stateTab);
        tabs.add(otherTab);
        tabs.add(alarmSourceTab);

        basicTabText = (TextView) findViewById(R.id.tv_warn_basic);
        stateTabText = (TextView) findViewById(R.id.tv_warn_state);
        otherTabText = (TextView) findViewById(R.id.tv_warn_other);
        alarmSourceTabText = (TextView) findViewById(R.id.tv_alarm_source1);
        tabTexts = new ArrayList<>();
        tabTexts.add(basicTabText);
        tabTexts.add(stateTabText);
        tabTexts.add(otherTabText);
        tabTexts.add(alarmSourceTabText);

        basicTabIcon = (ImageView) findViewById(R.id.iv_warn_basic);
        stateTabIcon = (ImageView) findViewById(R.id.iv_warn_state);
        otherTabIcon = (ImageView) findViewById(R.id.iv_warn_other);
        alarmSourceTabIcon = (ImageView) findViewById(R.id.iv_alarm_source1);
        tabIcons = new ArrayList<>();
        tabIcons.add(basicTabIcon);
        tabIcons.add(stateTabIcon);
        tabIcons.add(otherTabIcon);
        tabIcons.add(alarmSourceTabIcon);

        part1 = (ScrollView) findViewById(R.id.warn_partl);
        part2 = (ScrollView) findViewById(R.id.warn_part2);
        part3 = (ScrollView) findViewById(R.id.warn_part3);
        part4 = (ScrollView) findViewById(R.id.warn_part4);
        scrollViews = new ArrayList<>();
        scrollViews.add(part1);
        scrollViews.add(part2);
        scrollViews.add(part3);
        scrollViews.add(part4);

        setTitleMenuSelector(tabs, 0);
        setTitleMenuImgSelector(tabIcons, 0);
        setMenuSelector(scrollViews, 0);
    }

    /**
     * Hides every panel and then shows the one at index, so exactly one stays visible. An index
     * outside 0..size-1 throws IndexOutOfBoundsException after all panels have already been
     * hidden.
     */
    private void setMenuSelector(List<ScrollView> views, int index) {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setVisibility(View.GONE);
        }
        views.get(index).setVisibility(View.VISIBLE);
    }

    /**
     * Clears the selected state on every icon and then sets it on the one at index, so only one
     * icon is selected at a time.
     */
    private void setTitleMenuImgSelector(List<ImageView> imageViews, int index) {
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setSelected(false);
        }
        imageViews.get(index).setSelected(true);
    }

    /**
     * Same pattern for the tab layouts: deselect all, then select the one at index.
     */
    private void setTitleMenuSelector(List<RelativeLayout> views, int index) {
        for (int i = 0; i < views.size(); i++) {
           views.get(i).setSelected(false);
        }
        views.get(index).setSelected(true);
    }

    /**
     * Maps each tab id to its list position: basic 0, state 1, other 2, alarm source 3. The three
     * selector calls in a branch must use the same number so that tab, icon and panel agree. The
     * tv_title id closes the screen.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.warn_basic) {
            setTitleMenuSelector(tabs, 0);
            setTitleMenuImgSelector(tabIcons, 0);
            setMenuSelector(scrollViews, 0);

        } else if (id == R.id.warn_state) {
            setTitleMenuSelector(tabs, 1);
            setTitleMenuImgSelector(tabIcons, 1);
            setMenuSelector(scrollViews, 1);

        } else if (id == R.id.warn_other) {
            setTitleMenuSelector(tabs, 2);
            setTitleMenuImgSelector(tabIcons, 2);
            setMenuSelector(scrollViews, 2);

        } else if (id == R.id.warn_alarm_source1) {
            setTitleMenuSelector(tabs, 3);
            setTitleMenuImgSelector(tabIcons, 3);
            setMenuSelector(scrollViews, 3);

        } else if (id == R.id.tv_title) {
            WarnDetialActivity.this.finish();
        }
    }

    /**
     * setContentView must come first so the findViewById calls in initView find the layout.
     * siteType must be read before initView, because findTitle chooses between sample and server
     * data from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warning_detial);
        context = this;
        preferenceHelper = PreferenceHelper.getInstance(context);
        siteType = PreferenceHelper.getInstance(context).getInt("site_type", 0);

        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Posts the detail query and hands the raw response string to onFinished.
     */
    private class LoadDetailTask extends BaseAsyncTask<String> {

        public LoadDetailTask(WarnDetialActivity context) {
            super(context);
        }

        @Override
        public String onExecute() {
            WarnDetialbean warnDetialbean = new WarnDetialbean();
            warnDetialbean.setCmd(csn);

            StringBuilder url = new StringBuilder();
            url.append("https://").append(preferenceHelper.getString("campusip", "naas.example")).append("/rest/fmwebsite/v1/commands?_=").append(new Date().getTime());
            return HttpRequestUtil.requestForString(RestType.POST_WARNING, url.toString(), warnDetialbean);
        }
        @Override
        public void onFinished(String response) {
            if (isFinishing()) {
                return;
            }

            if (StringUtil.isEmpty(response)) {
                return;
            }
            // The parsed result replaces the detail field, which the runnable below reads.
            detail = JsonUtils.fromJson(response, WarnResultDetial.class);
            // The view updates are posted to the UI thread.
            WarnDetialActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (detail == null) {
                        Toast.makeText(context,
                                WarnDetialActivity.this.getString(R.string.warn_error_toast),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        showDetail(detail);
                    }
                }
            });
        }
    }

    /**
     * Returns without touching the views if any level down to the data list is null or the list is
     * empty; otherwise only the first record is shown.
     */
    private void showDetail(WarnResultDetial detail) {
        if (detail == null || detail.getParameters() == null || detail.getParameters().getData() == null
                || detail.getParameters().getData().isEmpty()) {
            return;
        }

        WarnResultDetial.ParametersBean.DataBean detailBean = detail.getParameters().getData().get(0);
        String level = severityText(detailBean);
        levelText.setText(level);
        alarmSourceNameText.setText(detailBean.getMeName());
        alarmNameText.setText(detailBean.getAlarmName());
        firstTimeText.setText(detailBean.getFirstOccurUtc());
        // Ints are turned into strings with + "" because TextView.setText(int) would treat the
        // number as a string resource id.
        timesText.setText(detailBean.getCount() + "");
        alarmIdText.setText(detailBean.getAlarmId());
        eventTypeText.setText(detailBean.getEventType());
        locationText.setText(detailBean.getMoi());
        recentTimeText.setText(detailBean.getLatestOccurUtc());
        extraInfoText.setText(detailBean.getAdditionalInformation());

        // Zero maps to the first string and any other value to the second. For example, cleared 1
        // or 2 both give warn_clear_status_2. The same rule holds for clearCategory and acked
        // below.
        String clear = detailBean.getCleared() == 0 ? ResourceUtil.getString(R.string.warn_clear_status_1, context)
                : ResourceUtil.getString(R.string.warn_clear_status_2, context);
        String clearCategoryText = detailBean.getClearCategory() == 0 ?
                ResourceUtil.getString(R.string.warn_automatic_clear_1, context) :
                ResourceUtil.getString(R.string.warn_automatic_clear_2, context);
        clearStatusText.setText(clear);
        // Escaped angle brackets are dropped, so "&lt;admin&gt;" is shown as "admin".
        clearUserText.setText(detailBean.getClearUser() == null ? ""
                : detailBean.getClearUser().replace("&lt;", "").replace("&gt;", ""));
        clearTimeText.setText(detailBean.getClearUtc());
        automaticClearText.setText(clearCategoryText);
        clearTypeText.setText(detailBean.getClearType());

        String ack = detailBean.getAcked() == 0 ? ResourceUtil.getString(R.string.warn_confirm_status_1, context)
                : ResourceUtil.getString(R.string.warn_confirm_status_2, context);
        confirmStatusText.setText(ack);
        confirmUserText.setText(detailBean.getAckUser());
        confirmTimeText.setText(detailBean.getAckUtc());
        possibleCausesText.setText(detailBean.getProbableCause());
        serialNumberText.setText(detailBean.getCsn() + "");
        alarmSourceText.setText(detailBean.getMeName());
    }

    /**
     * Maps severity 1 to 4 to their strings. Any other value, such as 0 or 5, leaves the level as
     * an empty string.
     */
    private String severityText(WarnResultDetial.ParametersBean.DataBean detailBean) {
        int severity = detailBean.getSeverity();
        String level = "";
        switch (severity) {
            case 1:
                level = ResourceUtil.getString(R.string.warn_state_one, context);
                break;
            case 2:
                level = ResourceUtil.getString(R.string.warn_state_two, context);
                break;
            case 3:
                level = ResourceUtil.getString(R.string.warn_state_three, context);
                break;
            case 4:
                level = ResourceUtil.getString(R.string.warn_state_four, context);
                break;
            default:
                break;
        }

        return level;
    }
}
