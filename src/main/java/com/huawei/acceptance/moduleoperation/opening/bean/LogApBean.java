/*
 * Describes one AP for log collection: type, MAC, name, IPv4 and IPv6 addresses, a leader flag, a
 * numeric state and the AP's index, all set field by field through setters.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

public class LogApBean {
    private String apType;

    /**
     * ap mac 地址
     */
    private String apMac;

    /**
     * 是否是Leader AP
     */
    private boolean leader;

    /**
     * ap ip 地址
     */
    private String apIpAddress;

    /**
     * ap ip v 6 地址
     */
    private String apIpV6Address;

    /**
     * ap name
     */
    private String apName;

    /**
     * ap 状态
     */
    private int state;

    /**
     * 对应ap index
     */
    private int index;

    public String getApIpAddress() {
        return apIpAddress;
    }

    /**
     * IPv4 and IPv6 addresses are held in separate fields, and either may stay null when only the
     * other is set.
     */
    public String getApIpV6Address() {
        return apIpV6Address;
    }

    public String getApMac() {
        return apMac;
    }

    public String getApName() {
        return apName;
    }

    public String getApType() {
        return apType;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The state is a raw int with no meaning defined here; new instances read 0.
     */
    public int getState() {
        return state;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setApIpAddress(String apIpAddress) {
        this.apIpAddress = apIpAddress;
    }

    public void setApIpV6Address(String apIpV6Address) {
        this.apIpV6Address = apIpV6Address;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Only this flag marks the leader; nothing here stops several beans from having it set.
     */
    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public void setState(int state) {
        this.state = state;
    }
}
