/*
 * Shows the details of one device, named by the "esn" intent extra, in two tabs: basic information
 * and a list of radio entries. When the "site_type" preference is 0, DeviceInfoTask fetches the
 * device record by ESN and fills the basic views from the first record. It then stores that
 * record's deviceId and starts RadioInfoTask, whose result is appended to the list behind
 * FrequencyAdapter. For any other site type, fixed demo values fill both tabs instead. The
 * loadState field is set by the radio request or by the demo path and read by the click handler.
 * It decides whether the radio tab may open and which toast appears.
 */
package com.huawei.acceptance.modulestation.activity;

import unnamed.JsonUtils;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.MarqueeTextView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.RfBean;
import com.huawei.acceptance.modulestation.bean.RfResult;
import com.huawei.acceptance.modulestation.devicemgr.ui.adapter.FrequencyAdapter;
import com.huawei.acceptance.modulestation.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WarnDeviceDetialActivity extends BaseActivity {
    /**
     * Read from the "esn" intent extra in initTitleBarAndTabs and sent as the lookup key by
     * DeviceInfoTask; it must be set before that task runs.
     */
    String esn;

    private static final AppLogger LOG = AppLogger.getInstance();

    private Context context;

    /**
     * Read from the "site_type" preference with default 0; 0 selects the live requests, and any
     * other value selects showDemoData.
     */
    private int siteType;

    private TitleBar titleBar;

    private TextView nameText;

    private TextView statusText;

    private TextView modelText;

    private TextView versionText;

    private MarqueeTextView esnText;

    private TextView macText;

    private TextView ipText;

    private TextView downSpeedText;

    private TextView createTimeText;

    private TextView registerTimeText;

    private TextView modifyTimeText;

    private ScrollView stateScroll;

    // 标签
    private RelativeLayout basicTab;

    private RelativeLayout frequencyTab;

    private ImageView basicInfoIcon;

    private ImageView frequencyInfoIcon;

    /**
     * Tab headers, tab icons and tab bodies are kept in parallel lists where index 0 is basic
     * information and index 1 is radio information, so one position selects the matching entry in
     * each list.
     */
    private List<RelativeLayout> titleMenuLayouts;

    private List<ImageView> titleMenuImages;

    // 基本信息
    private LinearLayout basicInfoLayout;

    // 无线配置
    private LinearLayout frequencyLayout;

    private List<LinearLayout> menuLayouts;

    // 配置信息或设备数据加载情况
    int loadState = 3;

    // 无线配置
    private List<RfResult.DataBean> dataList;

    /**
     * Built over dataList; radio entries are added to dataList and the adapter is then notified so
     * the ListView redraws.
     */
    private FrequencyAdapter adapter;

    private ListView frequencyListView;

    private RfResult rfResult;

    /**
     * Null until DeviceInfoTask copies it from the first device record, just before it starts
     * RadioInfoTask, which sends it as the radio query id.
     */
    private String deviceId;

    /**
     * Maps the numeric status string to a label: "0" normal, "1" alarm, "3" offline, "4"
     * unregistered. "2", null and any other value give an empty string, and calling equals on the
     * literal keeps null from throwing.
     */
    private String getStatusName(String status) {
        String state = "";

        if ("0".equals(status)) {
            state = ResourceUtil.getString(R.string.monitor_normalap, this.context);
        } else if ("1".equals(status)) {
            state = ResourceUtil.getString(R.string.general_device_alarm, this.context);
        } else if ("2".equals(status)) {
            // status 2 has no label
        } else if ("3".equals(status)) {
            state = ResourceUtil.getString(R.string.monitor_offlineap, this.context);
        } else if ("4".equals(status)) {
            state = ResourceUtil.getString(R.string.monitor_unregap, this.context);
        }
        return state;
    }

    /**
     * Tabs are set up first because initTitleBarAndTabs reads esn, and initDetailViews may start
     * the device request that uses it.
     */
    private void initView() {
        initTitleBarAndTabs();
        initDetailViews();
    }

    private void initTitleBarAndTabs() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.device_detail_header, this.context), this);
        // Must run before initDetailViews, since DeviceInfoTask.onExecute reads esn.
        esn = this.getIntent().getStringExtra("esn");

        basicInfoIcon = findViewById(R.id.iv_basic_info);
        frequencyInfoIcon = findViewById(R.id.iv_freq_info);
        stateScroll = findViewById(R.id.state_scroll);

        basicTab = findViewById(R.id.device_basic);
        frequencyTab = findViewById(R.id.device_frequency);
        basicTab.setOnClickListener(this);
        frequencyTab.setOnClickListener(this);

        titleMenuImages = new ArrayList<>();
        titleMenuLayouts = new ArrayList<>();
        titleMenuLayouts.add(basicTab);
        titleMenuLayouts.add(frequencyTab);
        titleMenuImages.add(basicInfoIcon);
        titleMenuImages.add(frequencyInfoIcon);
        // Starts on the basic tab; both the header and its icon are marked selected at index 0.
        setTitleMenuImgSelector(titleMenuImages, 0);
        setTitleMenuSelector(titleMenuLayouts, 0);

        basicInfoLayout = findViewById(R.id.detail_basic_info);
        frequencyLayout = findViewById(R.id.detail_frequency);
        menuLayouts = new ArrayList<>();
        menuLayouts.add(basicInfoLayout);
        menuLayouts.add(frequencyLayout);
        // Only the basic information body is visible at start.
        setMenuSelector(menuLayouts, 0);
    }

    private void initDetailViews() {
        nameText = findViewById(R.id.device_detail_name);
        statusText = findViewById(R.id.device_detail_status_now);
        modelText = findViewById(R.id.device_detail_model);
        versionText = findViewById(R.id.device_detail_version);
        esnText = findViewById(R.id.device_detail_esn);
        macText = findViewById(R.id.device_detail_mac);
        ipText = findViewById(R.id.device_detail_ip);
        downSpeedText = findViewById(R.id.downward_speed);
        createTimeText = findViewById(R.id.create_time);
        registerTimeText = findViewById(R.id.register_time);
        modifyTimeText = findViewById(R.id.modify_time);

        frequencyListView = findViewById(R.id.list_frequency);
        dataList = new ArrayList<>();
        // Relies on context having been set in onCreate before initView.
        adapter = new FrequencyAdapter(context, dataList);
        frequencyListView.setAdapter(adapter);

        // The default site type 0 triggers the network chain; any other value shows demo data and
        // never makes a request.
        if (siteType == 0) {
            fetchDeviceInfo();
        } else {
            showDemoData();
        }
    }

    /**
     * Hides every body, then shows the one at position; for example, position 1 hides the basic
     * layout and shows the frequency layout. A position at or beyond the list size throws
     * IndexOutOfBoundsException.
     */
    private void setMenuSelector(List<LinearLayout> menuLayouts, int position) {
        for (int i = 0; i < menuLayouts.size(); i++) {
            menuLayouts.get(i).setVisibility(View.GONE);
        }
        menuLayouts.get(position).setVisibility(View.VISIBLE);
    }

    /**
     * Same reset-then-select pattern as setMenuSelector, applied to the selected state of the tab
     * icons.
     */
    private void setTitleMenuImgSelector(List<ImageView> imgLayouts, int position) {
        for (int i = 0; i < imgLayouts.size(); i++) {
            imgLayouts.get(i).setSelected(false);
        }
        imgLayouts.get(position).setSelected(true);
    }

    /**
     * Same reset-then-select pattern, applied to the selected state of the tab header layouts.
     */
    private void setTitleMenuSelector(List<RelativeLayout> titleLayouts, int position) {
        for (int i = 0; i < titleLayouts.size(); i++) {
            titleLayouts.get(i).setSelected(false);
        }
        titleLayouts.get(position).setSelected(true);
    }

    private void showDemoData() {
        // Marks data as loaded, so the radio tab opens without the waiting toast.
        this.loadState = 0;
        RfResult.DataBean dataBean5g = new RfResult.DataBean();
        dataBean5g.setFrequencyBand(1);
        dataBean5g.setState(0);
        dataBean5g.setPower(32);
        dataBean5g.setUserNum(1);
        dataBean5g.setChannel(1);
        dataBean5g.setBandWidth(0);
        dataBean5g.setPacketLossRatio(0);
        dataBean5g.setRetransmissionRatio(0);
        dataBean5g.setNoiseIntensity(-94);
        dataBean5g.setChannelRatio(6);
        List<RfResult.DataBean> data = new ArrayList<>();
        data.add(dataBean5g);
        RfResult.DataBean dataBean2g = new RfResult.DataBean();
        dataBean2g.setFrequencyBand(2);
        dataBean2g.setState(0);
        dataBean2g.setPower(32);
        dataBean2g.setUserNum(2);
        dataBean2g.setChannel(36);
        dataBean2g.setBandWidth(0);
        dataBean2g.setPacketLossRatio(0);
        dataBean2g.setRetransmissionRatio(0);
        dataBean2g.setNoiseIntensity(-93);
        dataBean2g.setChannelRatio(1);
        data.add(dataBean2g);

        dataList.addAll(data);
        // Both demo radio entries are added to the adapter's list, and the adapter is told to
        // redraw.
        adapter.notifyDataSetInvalidated();

        nameText.setText("2150082944...8819");
        nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        nameText.setSingleLine(true);
        nameText.setSelected(true);  // 开始滚动
        nameText.setFocusable(true);
        nameText.setFocusableInTouchMode(true);

        // "3" maps to the offline label in getStatusName.
        statusText.setText(getStatusName("3"));
        modelText.setText("AP4050DN");
        versionText.setText("V200R019C00SPC200");
        esnText.setText("2150082946...0776");
        macText.setText("5C-1A-6F-XX-XX-85");
        ipText.setText("203.0.113.XXX");
        // These four views hold the same fields as in the live path: group name, group type,
        // latitude and longitude, in that order.
        downSpeedText.setText("DemoSite");
        createTimeText.setText("AP");
        registerTimeText.setText("31.265176");
        modifyTimeText.setText("120.734072");
    }

    /**
     * Fetches the device record for esn in onExecute and fills the basic tab in onFinished. On
     * success it chains into RadioInfoTask.
     */
    private class DeviceInfoTask extends BaseAsyncTask<BaseResult<DeviceDataByEsnBean>> {

        public DeviceInfoTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<DeviceDataByEsnBean> onExecute() {
            DeviceDataByEsnBean bean = new DeviceDataByEsnBean();
            bean.setEsn(esn);
            // GET request whose parameters come from a bean carrying only the ESN; the response is
            // parsed as a BaseResult holding DeviceDataByEsnBean entries.
            return HttpRequestUtil.requestResult(RestType.GET,
                    "/controller/cloud/v2/mobile/devicemanager/devices", bean, BaseResult.class,
                    DeviceDataByEsnBean.class);
        }

        @Override
        public void onFinished(BaseResult<DeviceDataByEsnBean> runInfoBeanList) {
            // Drops the result if the activity is closing, so views of a finishing screen are not
            // touched.
            if (isFinishing()) {
                return;
            }
            // Requires a non-null result with a non-empty data list; only the first record,
            // get(0), is shown, even if several match.
            if (runInfoBeanList != null && runInfoBeanList.getData() != null
                    && !runInfoBeanList.getData().isEmpty()) {
                nameText.
                        setText((runInfoBeanList).getData().get(0).getDeviceName());
                // Single-line marquee; setSelected(true) is what makes the scrolling start.
                nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                nameText.setSingleLine(true);
                nameText.setSelected(true);  // 开始滚动
                nameText.setFocusable(true);
                nameText.setFocusableInTouchMode(true);
                statusText.
                        setText(getStatusName((runInfoBeanList).getData().get(0).getStatus()));
                modelText.
                        setText((runInfoBeanList).getData().get(0).getType());
                versionText.
                        setText((runInfoBeanList).getData().get(0).getVersion());
                esnText.
                        setText((runInfoBeanList).getData().get(0).getEsn());
                macText.
                        setText((runInfoBeanList).getData().get(0).getMac());
                ipText.
                        setText((runInfoBeanList).getData().get(0).getIp());
                // The speed and time views receive group name, group type, latitude and longitude,
                // matching the demo layout.
                downSpeedText.
                        setText((runInfoBeanList).getData().get(0).getDeviceGroupName());
                createTimeText.
                        setText((runInfoBeanList).getData().get(0).getDeviceGroupType());
                registerTimeText.
                        setText((runInfoBeanList).getData().get(0).getGisLat());
                modifyTimeText.
                        setText((runInfoBeanList).getData().get(0).getGisLon());
                // deviceId must be stored before fetchRadioInfo, because RadioInfoTask reads the
                // field in onExecute.
                deviceId = (runInfoBeanList).getData().get(0).getDeviceId();
                fetchRadioInfo();
            } else {
                // With no record, only a dialog is shown; loadState stays 3, so the radio tab
                // keeps showing the waiting toast.
                WarnDeviceDetialActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ConfirmDialog(
                                context, ResourceUtil.getString(R.string.device_message_get_null, context),
                                ResourceUtil.getString(R.string.wlan_aptools_confirm, context)).show();
                    }
                });
            }
        }
    }

    private void fetchDeviceInfo() {
        new DeviceInfoTask(this).execute();
    }

    private void fetchRadioInfo() {
        new RadioInfoTask(this).execute();
    }

    /**
     * Handles the back title and the two tab headers; the tab ids map to positions 0 and 1 in the
     * parallel lists.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.device_basic) {
            setTitleMenuSelector(titleMenuLayouts, 0);
            setTitleMenuImgSelector(titleMenuImages, 0);
            setMenuSelector(menuLayouts, 0);
            // The scroll view holding the basic details is shown again after the radio tab hid it.
            stateScroll.setVisibility(View.VISIBLE);
        } else if (id == R.id.device_frequency) {
            // loadState 3 is the initial value, meaning no radio result yet; the tab does not
            // switch and only a centered toast appears.
            if (3 == this.loadState) {
                Toast toast =
                        Toast.makeText(this.context, this.getString(R.string.wireless_waitting_device),
                                Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                setTitleMenuImgSelector(titleMenuImages, 1);
                setTitleMenuSelector(titleMenuLayouts, 1);
                setMenuSelector(menuLayouts, 1);
                // The radio list replaces the scroll view while this tab is active.
                stateScroll.setVisibility(View.GONE);

                // State 1 (empty or unusable radio data) and state 2 (a "403" reply) still open
                // the tab but add an explanatory toast.
                if (1 == this.loadState) {
                    Toast toast =
                            Toast.makeText(this.context, this.getString(R.string.device_erro_message_null),
                                    Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                if (2 == this.loadState) {
                    Toast toast =
                            Toast.makeText(this.context, this.getString(R.string.no_api_permisson_tip),
                                    Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warn_device_detail);
        context = this;

        // Read here, before initView, because initDetailViews uses siteType to pick live or demo
        // data.
        siteType = PreferenceHelper.getInstance(this).getInt("site_type", 0);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts the device id for radio performance data and records the outcome in loadState: 0
     * loaded, 1 empty or error, 2 a "403" reply.
     */
    private class RadioInfoTask extends BaseAsyncTask<String> {

        public RadioInfoTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            RfBean bean = new RfBean();
            bean.setId(deviceId);
            // The raw response body is returned as a string, so status checks and JSON parsing
            // happen in onFinished.
            return HttpRequestUtil.requestForString(RestType.POST,
                    "/controller/campus/v2/performance/radios?mode=device", bean);
        }

        @Override
        public void onFinished(String runInfoBeanList) {
            if (isFinishing()) {
                return;
            }
            LOG.log("error", "DeviceDetailAsyncTask finished.");

            // An empty or null body sets state 1 without parsing.
            if (!StringUtil.isNotEmpty(runInfoBeanList)) {
                loadState = 1;

                return;
            }
            // A body of exactly "403" sets state 2, which the radio tab reports as a permission
            // message.
            if ("403".equals(runInfoBeanList)) {
                loadState = 2;
                return;
            }

            // State 0 is set before parsing; it is lowered to 1 below if the parsed result is
            // unusable.
            loadState = 0;
            rfResult = JsonUtils.fromJson(runInfoBeanList, RfResult.class);

            // Requires a parsed result with an empty errmsg and a non-zero totalRecords; the list
            // update is posted to the UI thread.
            if (null != rfResult && TextUtils.isEmpty(rfResult.getErrmsg()) && rfResult.getTotalRecords() != 0) {
                runOnUiThread(() -> {
                    appendRadioData(rfResult);
                });
            } else {
                loadState = 1;
            }
        }
    }

    /**
     * Appends the radio entries to dataList without clearing existing ones. A null result or an
     * empty or missing data list leaves the list unchanged.
     */
    private void appendRadioData(RfResult radioInfoRes) {
        if (radioInfoRes == null || radioInfoRes.getData() == null || radioInfoRes.getData().isEmpty()) {
            return;
        }

        dataList.addAll(radioInfoRes.getData());
        adapter.notifyDataSetInvalidated();
    }
}
