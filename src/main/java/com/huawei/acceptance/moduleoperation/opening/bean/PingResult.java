/*
 * Holds the result of one reachability check as a success flag and a delay; a new instance reads
 * as failed with a delay of 0 until the setters run.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

/**
 * ping 结果
 *
 */
public class PingResult {
    /**
     * ping时延
     */
    private float pingTime;
    /**
     * ping是否成功，true：成功 false：失败
     */
    private boolean pingSuccess;

    public float getPingTime() {
        return pingTime;
    }

    public boolean isPingSuccess() {
        return pingSuccess;
    }

    public void setPingSuccess(boolean pingSuccess) {
        this.pingSuccess = pingSuccess;
    }

    public void setPingTime(float pingTime) {
        this.pingTime = pingTime;
    }
}
