/*
 * Plain data holder for a result that carries six error text fields, a message, a total count and
 * two lists of rows of the nested DataBean type. It has no logic: each getter returns its field
 * and each setter replaces it. Callers and whatever fills the object therefore share the same list
 * references. Nothing checks that the fields agree with each other, for example totalRecords
 * against the size of either list.
 */
package com.huawei.acceptance.modulestation.bean;

import java.util.List;

public class RfResult {
    /**
     * Null until setData is called. The list is stored and returned by reference, so changes made
     * through either side show in the other.
     */
    private List<DataBean> data;

    /**
     * The err-prefixed strings stay null unless set, and none of them is read or checked inside
     * this class.
     */
    private String erradvice;

    private String errcode;

    private String errdesc;

    private String errdetail;

    private String errmsg;

    private String errreason;

    /**
     * Separate from errmsg. Both can be set at once, and this class gives neither one priority.
     */
    private String message;

    /**
     * Same element type as data, but kept as a second independent list; setting one never touches
     * the other, and the same DataBean object may sit in both.
     */
    private List<DataBean> radioList;

    /**
     * Defaults to 0 when never set, so a zero here cannot be told apart from an absent count. It
     * is not derived from data or radioList.
     */
    private int totalRecords;

    /**
     * Returns the stored list itself, not a copy, or null if setData was never called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public String getErradvice() {
        return erradvice;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrdesc() {
        return errdesc;
    }

    public String getErrdetail() {
        return errdetail;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getErrreason() {
        return errreason;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Same rule as getData: the stored list itself, or null when unset.
     */
    public List<DataBean> getRadioList() {
        return radioList;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    /**
     * Keeps the caller's list reference as is, so later edits by the caller are visible through
     * getData. Null is accepted and simply stored.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErradvice(String erradvice) {
        this.erradvice = erradvice;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrdesc(String errdesc) {
        this.errdesc = errdesc;
    }

    public void setErrdetail(String errdetail) {
        this.errdetail = errdetail;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrreason(String errreason) {
        this.errreason = errreason;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRadioList(List<DataBean> radioList) {
        this.radioList = radioList;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * Static nested row type, so it can be created without an RfResult instance. It has eighteen
     * fields: sixteen ints that default to 0 and two strings that default to null. An unset
     * numeric value therefore reads the same as a stored 0.
     */
    public static class DataBean {
        private int bandWidth;

        private int channel;

        /**
         * The ratio and rate fields are plain ints with no scale or range enforced; whatever the
         * setter receives, negative values included, is kept.
         */
        private int channelRatio;

        /**
         * deviceId and deviceName are the only text fields in the row, and neither is checked for
         * null or format.
         */
        private String deviceId;

        private String deviceName;

        private int deviceStatus;

        private int downwardSpeed;

        private int frequencyBand;

        private int interferenceRatio;

        private int noiseIntensity;

        private int packetLossRatio;

        private int power;

        private int radioId;

        private int retransmissionRatio;

        /**
         * state and deviceStatus are two separate ints; this class keeps no link between them.
         */
        private int state;

        private int upwardSpeed;

        private int userNum;

        private int wrongPackageRate;

        public int getBandWidth() {
            return bandWidth;
        }

        public int getChannel() {
            return channel;
        }

        public int getChannelRatio() {
            return channelRatio;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getDeviceStatus() {
            return deviceStatus;
        }

        public int getDownwardSpeed() {
            return downwardSpeed;
        }

        public int getFrequencyBand() {
            return frequencyBand;
        }

        public int getInterferenceRatio() {
            return interferenceRatio;
        }

        public int getNoiseIntensity() {
            return noiseIntensity;
        }

        public int getPacketLossRatio() {
            return packetLossRatio;
        }

        public int getPower() {
            return power;
        }

        public int getRadioId() {
            return radioId;
        }

        public int getRetransmissionRatio() {
            return retransmissionRatio;
        }

        public int getState() {
            return state;
        }

        public int getUpwardSpeed() {
            return upwardSpeed;
        }

        public int getUserNum() {
            return userNum;
        }

        public int getWrongPackageRate() {
            return wrongPackageRate;
        }

        /**
         * Row setters overwrite without validation. The object is mutable and unsynchronized, so
         * sharing it across threads needs outside locking.
         */
        public void setBandWidth(int bandWidth) {
            this.bandWidth = bandWidth;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setChannelRatio(int channelRatio) {
            this.channelRatio = channelRatio;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public void setDownwardSpeed(int downwardSpeed) {
            this.downwardSpeed = downwardSpeed;
        }

        public void setFrequencyBand(int frequencyBand) {
            this.frequencyBand = frequencyBand;
        }

        public void setInterferenceRatio(int interferenceRatio) {
            this.interferenceRatio = interferenceRatio;
        }

        public void setNoiseIntensity(int noiseIntensity) {
            this.noiseIntensity = noiseIntensity;
        }

        public void setPacketLossRatio(int packetLossRatio) {
            this.packetLossRatio = packetLossRatio;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public void setRadioId(int radioId) {
            this.radioId = radioId;
        }

        public void setRetransmissionRatio(int retransmissionRatio) {
            this.retransmissionRatio = retransmissionRatio;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUpwardSpeed(int upwardSpeed) {
            this.upwardSpeed = upwardSpeed;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }

        public void setWrongPackageRate(int wrongPackageRate) {
            this.wrongPackageRate = wrongPackageRate;
        }
    }

}
