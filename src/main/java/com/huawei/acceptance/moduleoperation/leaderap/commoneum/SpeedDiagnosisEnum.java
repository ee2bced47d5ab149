/*
 * Describes each speed-diagnosis test item. Each item has the key used when building RPC requests,
 * a flag for whether the screen shows it, and the Android string resource, image name and switch
 * view id used to draw it. Callers read all of these through getters.
 */
package com.huawei.acceptance.moduleoperation.leaderap.commoneum;

import com.huawei.acceptance.moduleoperation.R;

/**
 * @Description 测速诊断制式，key：RPC构造参数；is_show：界面是否显示对应测试项；title_id：测试项对应标题；switch_type：界面上测试项图标应该展示的图片名；textview_id：测试项开关
 */
public enum SpeedDiagnosisEnum {
    PING_CHECK("ping_check", true, R.string.net_connect, "ping_check", R.id.speed_diagnosis_switch),
    VERSION_CHECK("version_check", true, R.string.check_version, "version_check", R.id.version_check_switch),
    CABLE_DETECTION("cable_check", true, R.string.cable_detection, "cable_check", R.id.cable_detection_switch),
    DEVICE_STATUS_CHECK("route_check", true, R.string.route_state, "route_check", R.id.device_status_switch),
    SIGNAL_QUALITY_TEST("rssi_check", true, R.string.sta_rssi, "rssi_check", R.id.signal_quality_switch),
    /**
     * Hidden item that reuses the cable_check image name and the same switch view id as
     * PING_CHECK, so a lookup by view id can match either constant.
     */
    SPEED_TEST("speed_diagnosis", false, R.string.speed_diagnosis, "cable_check", R.id.speed_diagnosis_switch),
    /**
     * Hidden item that borrows the rssi_check image name instead of having its own.
     */
    USER_DIAGNOSTICS("user_diagnosis", false, R.string.user_diagnosis, "rssi_check", R.id.user_diagnosis_switch),;

    /**
     * 测试项
     */
    private final String testName;
    /**
     * 界面上是否显示
     */
    private final boolean isShow;
    /**
     * 测试项名（界面上展示的名称）
     */
    private final int titleId;
    /**
     * 界面测试项图标
     */
    private final String imageName;
    /**
     * 开关
     */
    private final int textViewId;

    SpeedDiagnosisEnum(String testName, boolean isShow, int titleId, String imageName, int textViewId) {
        this.testName = testName;
        this.isShow = isShow;
        this.titleId = titleId;
        this.imageName = imageName;
        this.textViewId = textViewId;
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * Key placed in the RPC request for this test.
     */
    public String getTestName() {
        return testName;
    }

    public int getTextViewId() {
        return textViewId;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * False only for SPEED_TEST and USER_DIAGNOSTICS.
     */
    public boolean isShow() {
        return isShow;
    }
}
