/*
 * Describes one physical Ethernet port by adding to the inherited DevicePortBean settings: speed,
 * duplex, media, PoE, LLDP and CDP flags, storm-control limits and quality-of-service shaping
 * data. The shaping data lives in three lists of small nested beans, covering
 * congestion-management queues, per-queue shaping and per-direction interface shaping, which the
 * outer bean only stores and returns. Nothing is computed or checked; each accessor copies a value
 * in or out, so every rule about ranges or combinations sits with the code that fills and reads
 * the bean.
 */
package com.huawei.acceptance.modulestation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Inherits Serializable from DevicePortBean, and the nested beans implement it too, so an instance
 * serializes fully only if the lists assigned to it are serializable implementations.
 */
public class EthernetBean extends DevicePortBean {

    /**
     * Speed, duplex, media and poweronLegacyLevel are free strings with no allowed-value check in
     * this class.
     */
    private String speed;
    private boolean poe;
    private String duplex;
    private int poweronDelayTime;
    private int lacpPriorityValue;
    private String poweronLegacyLevel;
    private boolean lldp;
    private String media;

    /**
     * Like isSupportPoe below, this field is accessed through isIsSupportAutoNegotiation and
     * setSupportAutoNegotiation. That gives the bean property isSupportAutoNegotiation for reading
     * and supportAutoNegotiation for writing.
     */
    private boolean isSupportAutoNegotiation;
    private boolean cdp;
    private boolean autoNegotiationEnable;
    private boolean isSupportPoe;

    /**
     * The storm-control flag and its four values are independent fields, so turning stormControl
     * off leaves the rates, model and interval as they were. The setters also do not check that
     * stormControlMinRate is at most stormControlMaxRate.
     */
    private boolean stormControl;
    private int stormControlMinRate;
    private int stormControlMaxRate;
    private String stormControlModel;
    private int stormControlInterval;


    private boolean trafficShapingEnable; // 接口流量整形（Traffic Shaping）
    /**
     * Like trafficShapingEnable, this flag is stored apart from its list, and the bean neither
     * clears nor checks the list when the flag changes.
     */
    private boolean congestionMgrEnable;
    /**
     * The three lists start null, not empty, so readers must handle null before iterating.
     */
    private List<CongestionMgrBean> congestionMgrList;
    private List<QueueShapingBean> queueShapingList;
    private List<InterfaceShapingBean> interfaceShapingList;

    public boolean isStormControl() {
        return stormControl;
    }

    public void setStormControl(boolean stormControl) {
        this.stormControl = stormControl;
    }

    public int getStormControlMinRate() {
        return stormControlMinRate;
    }

    public void setStormControlMinRate(int stormControlMinRate) {
        this.stormControlMinRate = stormControlMinRate;
    }

    public int getStormControlMaxRate() {
        return stormControlMaxRate;
    }

    public void setStormControlMaxRate(int stormControlMaxRate) {
        this.stormControlMaxRate = stormControlMaxRate;
    }

    public String getStormControlModel() {
        return stormControlModel;
    }

    public void setStormControlModel(String stormControlModel) {
        this.stormControlModel = stormControlModel;
    }

    public int getStormControlInterval() {
        return stormControlInterval;
    }

    public void setStormControlInterval(int stormControlInterval) {
        this.stormControlInterval = stormControlInterval;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public boolean isPoe() {
        return poe;
    }

    public void setPoe(boolean poe) {
        this.poe = poe;
    }

    public String getDuplex() {
        return duplex;
    }

    public void setDuplex(String duplex) {
        this.duplex = duplex;
    }

    public int getPoweronDelayTime() {
        return poweronDelayTime;
    }

    public void setPoweronDelayTime(int poweronDelayTime) {
        this.poweronDelayTime = poweronDelayTime;
    }

    public int getLacpPriorityValue() {
        return lacpPriorityValue;
    }

    public void setLacpPriorityValue(int lacpPriorityValue) {
        this.lacpPriorityValue = lacpPriorityValue;
    }

    public String getPoweronLegacyLevel() {
        return poweronLegacyLevel;
    }

    public void setPoweronLegacyLevel(String poweronLegacyLevel) {
        this.poweronLegacyLevel = poweronLegacyLevel;
    }

    public boolean isLldp() {
        return lldp;
    }

    public void setLldp(boolean lldp) {
        this.lldp = lldp;
    }

    /**
     * Reads the same field that setSupportAutoNegotiation writes, despite the differing accessor
     * stems.
     */
    public boolean isIsSupportAutoNegotiation() {
        return isSupportAutoNegotiation;
    }

    public void setSupportAutoNegotiation(boolean supportAutoNegotiation) {
        isSupportAutoNegotiation = supportAutoNegotiation;
    }

    public boolean isCdp() {
        return cdp;
    }

    public void setCdp(boolean cdp) {
        this.cdp = cdp;
    }

    public boolean isAutoNegotiationEnable() {
        return autoNegotiationEnable;
    }

    public void setAutoNegotiationEnable(boolean autoNegotiationEnable) {
        this.autoNegotiationEnable = autoNegotiationEnable;
    }

    public boolean isIsSupportPoe() {
        return isSupportPoe;
    }

    public void setSupportPoe(boolean supportPoe) {
        isSupportPoe = supportPoe;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public boolean isTrafficShapingEnable() {
        return trafficShapingEnable;
    }

    public void setTrafficShapingEnable(boolean trafficShapingEnable) {
        this.trafficShapingEnable = trafficShapingEnable;
    }

    public boolean isCongestionMgrEnable() {
        return congestionMgrEnable;
    }

    public void setCongestionMgrEnable(boolean congestionMgrEnable) {
        this.congestionMgrEnable = congestionMgrEnable;
    }

    public List<CongestionMgrBean> getCongestionMgrList() {
        return congestionMgrList;
    }

    public void setCongestionMgrList(List<CongestionMgrBean> congestionMgrList) {
        this.congestionMgrList = congestionMgrList;
    }

    /**
     * Returns the stored list itself, so edits made through the result show up in the bean.
     */
    public List<QueueShapingBean> getQueueShapingList() {
        return queueShapingList;
    }

    public void setQueueShapingList(List<QueueShapingBean> queueShapingList) {
        this.queueShapingList = queueShapingList;
    }

    public List<InterfaceShapingBean> getInterfaceShapingList() {
        return interfaceShapingList;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list are visible
     * through getInterfaceShapingList.
     */
    public void setInterfaceShapingList(
            List<InterfaceShapingBean> interfaceShapingList) {
        this.interfaceShapingList = interfaceShapingList;
    }

    /**
     * One congestion-management entry: an int id, a scheduleMode string and an int weight, with
     * both ints defaulting to 0.
     */
    public static class CongestionMgrBean implements Serializable {

        private int id;
        private String scheduleMode;
        private int weight;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getScheduleMode() {
            return scheduleMode;
        }

        public void setScheduleMode(String scheduleMode) {
            this.scheduleMode = scheduleMode;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

    /**
     * A per-queue shaping entry whose id is a primitive int but whose pir, cir, pbs and cbs are
     * Integer. Each rate or burst size can therefore be null when not given, while id always holds
     * a number.
     */
    public static class QueueShapingBean implements Serializable {

        private int id;
        private Integer pir;
        private Integer cir;
        private Integer pbs;
        private Integer cbs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Integer getPir() {
            return pir;
        }

        public void setPir(Integer pir) {
            this.pir = pir;
        }

        public Integer getCir() {
            return cir;
        }

        public void setCir(Integer cir) {
            this.cir = cir;
        }

        public Integer getPbs() {
            return pbs;
        }

        public void setPbs(Integer pbs) {
            this.pbs = pbs;
        }

        public Integer getCbs() {
            return cbs;
        }

        public void setCbs(Integer cbs) {
            this.cbs = cbs;
        }
    }

    /**
     * A per-direction interface shaping entry; cir and cbs are Integer so either can be left null,
     * and direction is a free string.
     */
    public static class InterfaceShapingBean implements Serializable {

        private String direction; // 方向
        private Integer cir; // 接口的CIR（Committed Information Rate，承诺信息速率）
        private Integer cbs; // 接口的CBS（Committed Burst Size，承诺突发尺寸）

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public Integer getCir() {
            return cir;
        }

        public void setCir(Integer cir) {
            this.cir = cir;
        }

        public Integer getCbs() {
            return cbs;
        }

        public void setCbs(Integer cbs) {
            this.cbs = cbs;
        }
    }
}
