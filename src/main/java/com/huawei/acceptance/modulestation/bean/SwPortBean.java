/*
 * Result holder with an error code, an error message and a list of DataBean entries. Each entry
 * groups two lists of port beans, one of EthTrunkBean and one of EthernetBean. There is no logic
 * beyond getters and setters.
 */
package com.huawei.acceptance.modulestation.bean;

import java.util.List;

public class SwPortBean {

    /**
     * Null until set, and returned by reference rather than copied.
     */
    private List<DataBean> data;

    private String errcode;

    private String errmsg;

    public List<DataBean> getData() {
        return data;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Static nested type, so it is built without a SwPortBean instance. Its two lists are
     * independent, and either may stay null.
     */
    public static class DataBean {
        private List<EthTrunkBean> ethTrunkList;

        private List<EthernetBean> ethernetList;

        public List<EthTrunkBean> getEthTrunkList() {
            return ethTrunkList;
        }

        public List<EthernetBean> getEthernetList() {
            return ethernetList;
        }

        public void setEthTrunkList(List<EthTrunkBean> ethTrunkList) {
            this.ethTrunkList = ethTrunkList;
        }

        public void setEthernetList(List<EthernetBean> ethernetList) {
            this.ethernetList = ethernetList;
        }
    }

}
