package com.huawei.acceptance.libcommon.util.wifiutil;

import lombok.Getter;
import lombok.Setter;

/**
 * One Wi-Fi signal seen in a scan, with the colour and selection it has on a chart.
 */
@Getter
@Setter
public class Signal implements java.io.Serializable {
    private String ssid;

    private String bssid;

    private int rssi;

    private int channel;

    private int color;

    private boolean selected;

    private int spectrum;

    private int freBand;

    /**
     * Number of the scan round the signal came from.
     */
    private int seq;
}
