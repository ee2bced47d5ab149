/*
 * Describes an AP that is currently online: type, MAC, name, a numeric run state and whether it is
 * the leader AP. It is a plain mutable holder; strings start null, the run state 0 and the leader
 * flag false until the setters are called.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

public class OnlineApBean {
    /**
     *ap 类型
     */
    private String apType;
    /**
     * ap mac
     */
    private String apMac;
    /**
     * ap name
     */
    private String apName;
    /**
     * ap 运行状态
     */
    private int apRunState;
    /**
     * 是否是leader ap
     */
    private boolean leader;

    public String getApMac() {
        return apMac;
    }

    public String getApName() {
        return apName;
    }

    /**
     * The run state is an int with no meaning defined here.
     */
    public int getApRunState() {
        return apRunState;
    }

    public String getApType() {
        return apType;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApRunState(int apRunState) {
        this.apRunState = apRunState;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }
}
