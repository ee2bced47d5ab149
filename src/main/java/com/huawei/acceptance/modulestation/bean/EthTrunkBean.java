/*
 * Describes an aggregated trunk port by adding three things to the shared DevicePortBean settings:
 * a mode string, a nested LACP configuration and the names of the member ports. All three start
 * null and are set and read only through plain accessors. The nested config is itself
 * Serializable, so the whole trunk record serializes together with its parent's fields.
 */
package com.huawei.acceptance.modulestation.bean;

import java.io.Serializable;
import java.util.List;

public class EthTrunkBean extends DevicePortBean {
    private String ethTrunkMode;
    private LswEthTrunkLacpConfigBean lswEthTrunkLacpConfigDto;
    /**
     * The getter hands back this same list object, not a copy, so changes a caller makes to it
     * change the bean.
     */
    private List<String> portMemberList;

    public String getEthTrunkMode() {
        return ethTrunkMode;
    }

    public void setEthTrunkMode(String ethTrunkMode) {
        this.ethTrunkMode = ethTrunkMode;
    }

    /**
     * The property name ends in Dto while the type is LswEthTrunkLacpConfigBean; bean-based
     * mapping uses the accessor-derived name lswEthTrunkLacpConfigDto.
     */
    public LswEthTrunkLacpConfigBean getLswEthTrunkLacpConfigDto() {
        return lswEthTrunkLacpConfigDto;
    }

    public void setLswEthTrunkLacpConfigDto(LswEthTrunkLacpConfigBean lswEthTrunkLacpConfigDto) {
        this.lswEthTrunkLacpConfigDto = lswEthTrunkLacpConfigDto;
    }

    public List<String> getPortMemberList() {
        return portMemberList;
    }

    public void setPortMemberList(List<String> portMemberList) {
        this.portMemberList = portMemberList;
    }

    /**
     * Declared static, so an instance holds no reference to an enclosing EthTrunkBean and can be
     * built, shared or serialized on its own.
     */
    public static class LswEthTrunkLacpConfigBean implements Serializable {
        private String lacpTimeoutType;
        private boolean lacpForceForward;
        private boolean lacpPreempt;

        /**
         * These int counts and times default to 0 and accept any value; no relation between them,
         * such as leastActivenum being no greater than maxActivenum, is enforced.
         */
        private int leastActivenum;
        private int preemptDelayTime;
        private int lacpTimeoutNum;
        private String lacpMode;
        private int maxActivenum;



        public String getLacpTimeoutType() {
            return lacpTimeoutType;
        }

        public void setLacpTimeoutType(String lacpTimeoutType) {
            this.lacpTimeoutType = lacpTimeoutType;
        }



        public boolean isLacpForceForward() {
            return lacpForceForward;
        }

        public void setLacpForceForward(boolean lacpForceForward) {
            this.lacpForceForward = lacpForceForward;
        }

        public boolean isLacpPreempt() {
            return lacpPreempt;
        }

        public void setLacpPreempt(boolean lacpPreempt) {
            this.lacpPreempt = lacpPreempt;
        }

        public int getLeastActivenum() {
            return leastActivenum;
        }

        public void setLeastActivenum(int leastActivenum) {
            this.leastActivenum = leastActivenum;
        }

        public int getPreemptDelayTime() {
            return preemptDelayTime;
        }

        public void setPreemptDelayTime(int preemptDelayTime) {
            this.preemptDelayTime = preemptDelayTime;
        }

        public int getLacpTimeoutNum() {
            return lacpTimeoutNum;
        }

        public void setLacpTimeoutNum(int lacpTimeoutNum) {
            this.lacpTimeoutNum = lacpTimeoutNum;
        }

        public String getLacpMode() {
            return lacpMode;
        }

        public void setLacpMode(String lacpMode) {
            this.lacpMode = lacpMode;
        }

        public int getMaxActivenum() {
            return maxActivenum;
        }

        public void setMaxActivenum(int maxActivenum) {
            this.maxActivenum = maxActivenum;
        }
    }
}
