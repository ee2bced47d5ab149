package com.huawei.acceptance.moduleoperation.localap.view;

import com.huawei.acceptance.moduleoperation.localap.activity.ApToolActivity;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceFlashBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceRestartBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceRestorebean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceTracerouteBean;
import com.huawei.acceptance.moduleoperation.localap.bean.PingBean;

/**
 * The local AP tool screen as ApDeviceController sees it: it builds each request and gets the
 * AP's raw answer (null when the AP could not be reached), on the main thread.
 */
public interface ApToolView {
    ApToolActivity getActivity();

    PingBean createPingBean();

    DeviceTracerouteBean createTracerouteBean();

    DeviceRestartBean createRestartBean();

    DeviceRestorebean createRestoreBean();

    DeviceFlashBean createFlashBean();

    void onPingResult(String response);

    void onTracerouteResult(String response);

    void onRestartResult(String response);

    void onRestoreResult(String response);

    void onFlashResult(String response);

    void onSessionEnded();
}
