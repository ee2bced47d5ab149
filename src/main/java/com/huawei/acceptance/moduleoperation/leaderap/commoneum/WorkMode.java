/*
 * Pairs each working mode's RPC value with the uplink access type it implies: bridge goes with
 * dhcp and gateway with pppoe.
 */
package com.huawei.acceptance.moduleoperation.leaderap.commoneum;

/**
 * @Description 工作模式
 **/
public enum WorkMode {
    // 桥接模式
    BRIDGE("bridge", "dhcp"),
    // 网关模式
    GATEWAY("gateway", "pppoe"),;

    /**
     * Rpc表中参数值
     */
    private final String value;

    /**
     * 外网接口type
     */
    private final String accessType;

    WorkMode(String value, String accessType) {
        this.value = value;
        this.accessType = accessType;
    }

    /**
     * RPCDto reads this together with getValue when it picks a mode from the PPPoE password.
     */
    public String getAccessType() {
        return accessType;
    }

    public String getValue() {
        return value;
    }
}
