/*
 * Shows one saved diagnosis report by reading it as a single string from the path in the
 * "filePath" extra, cutting it into sections and writing each section onto its own TextView.
 * Sections are wrapped in repeated tags such as #PING, #CONFIG, #CONFLICT, #OFFLINE, #LOG and
 * #NETTEST, while device and address fields are found by labelled lines. onCreate must bind the
 * views before initData, because every fill method writes straight into them. fillContent runs the
 * fill steps, and each one reads the shared content field. The share icon sends the same file
 * through a chooser.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.modulewifitool.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import unnamed.ShareHelper2;
import unnamed.AppConstants;
import unnamed.FileUtils2;
import unnamed.ConfigManager2;

// 智能诊断 - 诊断历史 - 诊断详情
public class IntelligentDiagnosisHistoryDetailActivity extends BaseActivity {
    private String filePath;

    /**
     * Stays empty unless fillDeviceInfo finds one of its keywords in the report.
     */
    private String deviceMode = "";

    /**
     * The three time fields are set only by fillPingStats and stay null when no round-trip line
     * matches, which the display shows as a dash.
     */
    private String maxTime;

    private String minTime;

    private String avgTime;

    private String content;

    private TextView ipText;

    private TextView maskText;

    private TextView gatewayText;

    private TextView modelText;

    private TextView snText;

    private TextView versionText;

    private TextView macText;

    private TextView sendText;

    private TextView receiveText;

    private TextView lostText;

    private TextView minText;

    private TextView maxText;

    private TextView avgText;

    private TextView diagnosisText;

    private TextView logText;

    private TextView modeText;

    private TextView pingAddressText;

    private TextView configText;

    private TextView conflictText;

    private ImageView backButton;

    private ImageView shareButton;

    /**
     * Each label pattern captures the rest of its line after the first colon that follows the
     * label, because '.' stops at a line break.
     */
    private static final Pattern IP_PATTERN = Pattern.compile("IP Address.*?:(.*)");

    private static final Pattern SUBNET_PATTERN = Pattern.compile("Subnet Mask.*?:(.*)");

    private static final Pattern GATEWAY_PATTERN = Pattern.compile("Default Gateway.*?:(.*)");

    /**
     * 活动的创建入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_diagnosis_history_detail);
        // Order matters: both the listeners and the fill methods use fields assigned in bindViews.
        bindViews();
        bindListeners();
        initData();
    }

    private void fillNetworkInfo() {
        // Network fields are searched only before the first #PING tag. If there is no such tag,
        // indexOf gives -1, and StringUtils.substring counts that end from the back, so the whole
        // report except its last character is searched.
        String networkInfo = StringUtils.substring(content, 0, content.indexOf("#PING"));
        ipText.setText(matchGroup(networkInfo, IP_PATTERN));
        maskText.setText(matchGroup(networkInfo, SUBNET_PATTERN));
        gatewayText.setText(matchGroup(networkInfo, GATEWAY_PATTERN));
        // Without DOTALL the ping address must sit on one line between the two tags, otherwise the
        // configured default is shown. The config pattern spans lines and, being greedy, runs to
        // the last #CONFIG.
        Pattern pingPattern = Pattern.compile("#PING(.*?)#PING");
        Pattern configPattern = Pattern.compile("#CONFIG([\\s\\S]*)#CONFIG");
        Matcher pingMatcher = pingPattern.matcher(content);
        Matcher configMatcher = configPattern.matcher(content);
        String defaultPingAddress = ConfigManager2.getInstance().getValue("DEVICE_NAAS1.HUAWEICLOUD.COM");
        String pingAddress = pingMatcher.find() ? pingMatcher.group(1) : defaultPingAddress;
        pingAddressText.setText(pingAddress);
        // When there is no config section, configText keeps its layout text.
        if(configMatcher.find()) {
            configText.setText(configMatcher.group(1));
        }
    }

    private void fillConflict() {
        String conflictResult = findFirstGroup("#CONFLICT([\\s\\S]*)#CONFLICT");
        // A section is shown only if it contains "Conflict count"; an absent section or any other
        // text counts as no conflict.
        if(!TextUtils.isEmpty(conflictResult) && conflictResult.contains("Conflict count")) {
            conflictText.setText(conflictResult);
        } else {
            conflictText.setText(getString(R.string.no_ip_conflict));
        }

    }

    private void fillContent() {
        fillNetworkInfo();
        fillDeviceInfo();
        fillPingStats();
        fillOffline();
        fillLog();
        fillNetTest();
        fillConflict();
    }

    private void fillOffline() {
        // The match is greedy across lines and takes the text from the first #OFFLINE to the last,
        // or an empty string when the section is missing.
        String offlineText = findFirstGroup("#OFFLINE([\\s\\S]*)#OFFLINE");
        diagnosisText.setText(offlineText);
    }

    private void fillLog() {
        // findFirstGroup gives an empty string when no log section exists, so replace always has a
        // string to work on. Every "---- More ----" occurrence is removed.
        String logText = findFirstGroup("#LOG([\\s\\S]*)#LOG")
                .replace("---- More ----", "");
        this.logText.setText(logText);
    }

    private void fillNetTest() {
        Pattern pattern = Pattern.compile("#NETTEST([\\s\\S]*)#NETTEST");
        Matcher matcher = pattern.matcher(content);
        String netTestResults = matcher.find() ? matcher.group(1) : "";
        // This view is looked up here rather than in bindViews. An empty or missing section shows
        // the not-performed text.
        TextView netTestTextView = findViewById(R.id.txtNetTestResult);
        netTestTextView.setText(TextUtils.isEmpty(netTestResults) ? getString(R.string.not_performed)
                : netTestResults);
    }

    /**
     * 填写详情信息.
     */
    private void initData() {
        Intent intent = getIntent();
        // Without the extra, content stays null, no fill method runs and the views keep their
        // layout text.
        if (intent != null && intent.hasExtra("filePath")) {
            // 保存Txt文件路径
            filePath = intent.getStringExtra("filePath");
            // 读取txt文档的数据
            content = FileUtils2.readFileContent(filePath);
            fillContent();
        }
    }

    private void fillPingStats() {
        // The whole block is skipped when the report has no ping summary, which leaves those views
        // untouched.
        if (content.contains("ping statistics ---")) {
            // Index 1 is the text after the first marker; any later pieces are ignored.
            String pingStats = content.split("ping statistics ---")[1];
            String txData = pingStats.substring(0, pingStats.indexOf("packet(s) transmitted")).trim();
            // 21 and 18 are the lengths of "packet(s) transmitted" and "packet(s) received", so
            // each number is read between the end of one label and the start of the next. For
            // example, "5 packet(s) transmitted 5 packet(s) received 0.00% packet loss" gives 5, 5
            // and 0.00%.
            String rxData = pingStats.substring(pingStats.indexOf("packet(s) transmitted") + 21, pingStats.indexOf("packet(s) received")).trim();
            String lostData = pingStats.substring(pingStats.indexOf("packet(s) received") + 18, pingStats.indexOf("packet loss")).trim();
            if (pingStats.contains("round-trip min/avg/max =")) {
                // The three groups are taken in min, avg, max order, matching the label.
                Matcher pingMatchers = AppConstants.datePattern.matcher(pingStats);
                if(pingMatchers.find()) {
                    minTime = pingMatchers.group(1);
                    avgTime = pingMatchers.group(2);
                    maxTime = pingMatchers.group(3);
                }
            }
            if(!TextUtils.isEmpty(txData)) {
                sendText.setText(txData + getString(R.string.acceptance_fre_unit));
            }
            if(!TextUtils.isEmpty(rxData)) {
                receiveText.setText(rxData + getString(R.string.acceptance_fre_unit));
            }
            if(!TextUtils.isEmpty(lostData)) {
                lostText.setText(lostData);
            }
            // A missing time shows a dash instead of a bare "ms".
            if (!TextUtils.isEmpty(minTime)) {
                minText.setText(minTime + "ms");
            } else {
                minText.setText("——");
            }
            if (!TextUtils.isEmpty(maxTime)) {
                maxText.setText(maxTime + "ms");
            } else {
                maxText.setText("——");
            }
            if (!TextUtils.isEmpty(avgTime)) {
                avgText.setText(avgTime + "ms");
            } else {
                avgText.setText("——");
            }

        }
    }

    private void fillDeviceInfo() {
        // The keywords are checked in this order over the whole report, so a file containing both
        // FAT and CLOUD is reported as CLOUD.
        if (content.contains("CLOUD")) {
            deviceMode = "CLOUD";
        } else if (content.contains("FAT")) {
            deviceMode = "FAT";
        } else if (content.contains("FIT")) {
            deviceMode = "FIT";
        }
        // Because the prefix is greedy, the capture starts at the last V on the line that still
        // has an R and a closing parenthesis after it, so "(Version V200R010C00)" gives
        // "V200R010C00".
        String versionInfo = findFirstGroup("\\(.*(V.*R.*)\\)");
        versionText.setText(versionInfo);
        // Serial number and MAC need at least two whitespace characters before the label and
        // whitespace around the colon, and then take the rest of the line.
        String sn = findFirstGroup("\\s{2}Serial Number\\s+:\\s+(.*)");
        snText.setText(sn);
        String mac = findFirstGroup("\\s{2}MAC Address\\s+:\\s+(.*)");
        macText.setText(mac);
        String modelInfo = findFirstGroup(".*Type.*?:(.*)");
        modelText.setText(modelInfo);
        modeText.setText(deviceMode);
    }

    private void bindViews() {
        backButton = findViewById(R.id.image_back);
        shareButton = findViewById(R.id.image_share);
        modelText = findViewById(R.id.tv_model);
        snText = findViewById(R.id.tv_sn);
        versionText = findViewById(R.id.tv_version);
        macText = findViewById(R.id.tv_mac);
        sendText = findViewById(R.id.tv_send);
        receiveText = findViewById(R.id.tv_receive);
        lostText = findViewById(R.id.tv_lost);
        minText = findViewById(R.id.tv_min);
        maxText = findViewById(R.id.tv_max);
        avgText = findViewById(R.id.tv_avg);
        diagnosisText = findViewById(R.id.tv_diagnosis_detail);
        logText = findViewById(R.id.tv_log);
        modeText = findViewById(R.id.tvModeRes);
        pingAddressText = findViewById(R.id.txtPingAddress);
        configText = findViewById(R.id.txtConfig);
        conflictText = findViewById(R.id.txtConflict);

        ipText = findViewById(R.id.tv_ip);
        maskText = findViewById(R.id.tv_mask);
        gatewayText = findViewById(R.id.tv_gateway);
    }

    /**
     * Returns "-" when nothing matches, unlike findFirstGroup, which returns an empty string.
     */
    private String matchGroup(String text, Pattern pattern) {
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "-";
    }

    /**
     * Compiles the regex on every call and searches the full report; an empty result means no
     * match.
     */
    private String findFirstGroup(String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        return matcher.find() ? matcher.group(1) : "";
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    // 单击事件的触发
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.image_back) {
            // 页面返回
            finish();
        } else if (i == R.id.image_share) {
            // 分享Txt文档
            if (!TextUtils.isEmpty(filePath)) {
                ShareHelper2.getInstance().shareViaChooser(this, filePath, "", "");
            }
        }
    }
}
