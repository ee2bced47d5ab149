package com.huawei.acceptance.module.wlanplanner.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * One point's results of the planner test: its signal (500 when none was measured), ping delay
 * and download and upload speeds.
 */
@Getter
@Setter
public class EveryTestResult {
    private int signal;

    private long ping;

    private double download;

    private double upload;
}
