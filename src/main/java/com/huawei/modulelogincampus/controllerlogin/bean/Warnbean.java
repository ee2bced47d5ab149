/*
 * Produces the request body for an alarm query. getStringEntity splices three filter lists (alarm
 * levels, alarm statuses and alarm names) into a fixed command string. The condition inside that
 * string is a JSON document carried as an escaped string within the outer JSON. The constructor
 * loads default lists, the setters can replace them, and the body is rebuilt from the current
 * fields on each call.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

import com.huawei.acceptance.libcommon.bean.ParametersBean;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

public class Warnbean implements RequestEntity {
    private String alarmStatus;

    private String alarmLevel;

    private int cmd;

    private ParametersBean parameters;

    private String meName;

    /**
     * Each default is stored with backslash-escaped quotes because it is pasted into the
     * condition, which is itself a JSON string value. A replacement passed to a setter must use
     * the same \" form, or the inner quoting breaks.
     */
    public Warnbean() {
        // 告警状态
        alarmStatus = "[\\\"10\\\",\\\"11\\\",\\\"12\\\",\\\"13\\\"]";

        // 告警级别 严重、重要、次要、提示
        alarmLevel = "[\\\"CRITICAL\\\",\\\"MAJOR\\\",\\\"MINOR\\\",\\\"WARNING\\\"]";

        // 告警名称
        meName = "[\\\"单板异常\\\",\\\"链路断开\\\",\\\"AP供电不足\\\",\\\"单板局部功能失效\\\","
                + "\\\"AP通讯故障告警\\\",\\\"AP物联网卡拔出\\\",\\\"AP物联网卡数据接收服务启动失败\\\"," +
                "\\\"IOT插卡与服务器断开连接告警\\\",\\\"IOT插卡与配置的类型不匹配告警\\\",\\\"接口的链路协议状态变为Down\\\"," +
                "\\\"单板整体功能失效\\\",\\\"电源整体功能失效\\\",\\\"风扇被拔出时产生此告警\\\",\\\"风扇整体功能失效\\\"," +
                "\\\"光模块无效\\\",\\\"风扇整体功能失效\\\",\\\"温度异常\\\",\\\"链路断开\\\",\\\"电源异常\\\",\\\"板失败告警\\\"," +
                "\\\"板无效告警\\\",\\\"卡无效告警\\\",\\\"电源告警\\\",\\\"设备硬件故障\\\",\\\"接口的链路协议状态变为Down\\\"," +
                "\\\"VRRP状态切换到Master\\\",\\\"VRRP状态从Master切换为其他状态\\\",\\\"设备证书即将过期\\\",\\\"设备离线\\\"]";
    }

    @Override
    public String getStringEntity() {
        // The result has the form command={...}. The alarmName filter wraps the name list with
        // operation "in", and rows are ordered on ColLatestLogTime with order 1.
        return "command={\"cmd\":1102,"
                + "\"parameters\":{\"urlCondition\":\"\","
                + "\"condition\":\"{\\\"alarmLevel\\\":"
                + alarmLevel
                + ",\\\"alarmStatus\\\":"
                + alarmStatus
                + ",\\\"alarmName\\\":{\\\"value\\\":"
                + meName
                + ",\\\"operation\\\":\\\"in\\\"},\\\"orders\\\":[{\\\"field\\\":\\\""
                + "ColLatestLogTime\\\",\\\"order\\\":1}]}\",\"alarmBoardLevel\":\"\","
                + "\"showStatistic\":true,\"expression\":\"\"}}";
    }

    /**
     * No HttpEntity or condition URL is supplied here, so this bean's request content comes only
     * from getStringEntity.
     */
    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    public String getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getMeName() {
        return meName;
    }

    public void setMeName(String meName) {
        this.meName = meName;
    }

    public ParametersBean getParameters() {
        return parameters;
    }

    public void setParameters(ParametersBean parameters) {
        this.parameters = parameters;
    }
}
