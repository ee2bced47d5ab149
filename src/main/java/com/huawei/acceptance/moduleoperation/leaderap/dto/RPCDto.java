/*
 * Builds the JSON body of an RPC request. Each constructor fills a different subset of fields and
 * always sets the function name equal to the table name. getRPCBodyStr then serializes the whole
 * object and nests it under that name inside a getRpcData wrapper.
 */
package com.huawei.acceptance.moduleoperation.leaderap.dto;

import com.huawei.acceptance.moduleoperation.leaderap.commoneum.WorkMode;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import unnamed.JsonUtils;

/**
 * @Description RPC通用对象
 **/
public class RPCDto {
    /**
     * RPC表名
     */
    private String tableName;

    /**
     * RPC针对数据名
     */
    private String funcName;

    /**
     * ice 离线自动配置功能类型码
     */
    private Integer reqCode;

    /**
     * 转发模式
     */
    private String leaderMode;

    /**
     * 上网方式
     */
    private String accessType;

    /**
     * 宽带账号
     */
    private String pppoeUser;

    /**
     * 宽带密码
     */
    private String pppoePwd;

    /**
     * 设置SSID
     */
    private String wifiName;

    /**
     * 设置SSID密码
     */
    private String wifiPwd;

    /**
     * AirPage配置状态
     **/
    private String hasInitFromWeb;

    /**
     * Picks the work mode from the password. A non-empty PPPoE password selects gateway with pppoe
     * access and keeps both credentials. A null or empty password selects bridge with dhcp and
     * leaves both credential fields null, even if a user name was passed.
     */
    public RPCDto(String tableName, String wifiName, String wifiPwd, String pppoeUser, String pppoePwd) {
        this.tableName = tableName;
        this.funcName = tableName;
        if (StringUtils.isNotEmpty(pppoePwd)) {
            this.leaderMode = WorkMode.GATEWAY.getValue();
            this.accessType = WorkMode.GATEWAY.getAccessType();
            this.pppoeUser = pppoeUser;
            this.pppoePwd = pppoePwd;
        } else {
            this.leaderMode = WorkMode.BRIDGE.getValue();
            this.accessType = WorkMode.BRIDGE.getAccessType();
        }
        this.wifiName = wifiName;
        this.wifiPwd = wifiPwd;
    }

    public RPCDto(String tableName, int reqCode) {
        this.tableName = tableName;
        this.funcName = tableName;
        this.reqCode = reqCode;
    }

    public RPCDto(String tableName, boolean hasInitFromWeb) {
        this.tableName = tableName;
        this.funcName = tableName;
        // Kept as the text "true" or "false" rather than a boolean.
        this.hasInitFromWeb = String.valueOf(hasInitFromWeb);
    }

    public String getRPCBodyStr() {
        // For table "t" the result has the form {"getRpcData":{"t":<object JSON>}}. Locale.ROOT
        // keeps the formatting independent of the device locale.
        return String.format(Locale.ROOT, "{\"getRpcData\":{\"%s\":%s}}", funcName, JsonUtils.toJson(this));
    }
}
