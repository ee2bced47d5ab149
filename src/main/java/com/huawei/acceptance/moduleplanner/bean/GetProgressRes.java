/*
 * Holds an upload progress reply: a remaining count, a state and a completion flag, all as
 * strings.
 */
package com.huawei.acceptance.moduleplanner.bean;

/**
 * 获取上传进度返回
 */

public class GetProgressRes {
    /**
     * 剩余待上传图片数
     */
    private String waitStatus;

    /**
     * 图片加载状态
     */
    private String state;

    /**
     * 处理进度： false-处理中  true-处理完成
     */
    private String loadStatus;

    /**
     * loadStatus holds the text "true" or "false", so compare it as a string or parse it with
     * Boolean.parseBoolean, which gives false for null.
     */
    public String getLoadStatus() {
        return loadStatus;
    }

    public String getState() {
        return state;
    }

    public String getWaitStatus() {
        return waitStatus;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWaitStatus(String waitStatus) {
        this.waitStatus = waitStatus;
    }
}
