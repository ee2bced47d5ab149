/*
 * Builds a NETCONF get request with a subtree filter over MIB objects. It asks for the system name
 * and uptime, the global maximum station count, serial number and software revision from one
 * entPhysicalTable row, and the current associated-station counts, total and per band. The string
 * fields are Lombok properties named after those same leaf elements. The URL and HttpEntity hooks
 * return null, so the request text comes only from getStringEntity.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.http.HttpEntity;

/**
 * 获取设备相关信息
 *
 */
@Getter
@Setter
public class DeviceDataBean extends BaseHttpRequest {

    private String mac;
    
    private String sysName;
    
    private String sysUpTime;
    
    private String hwLanIpAdEntAddr;
    
    private String hwIpAdEntAddr;
    
    private String entPhysicalsecIndex;
    
    private String entPhysicalSoftwareRev;
    
    private String entPhysicalIndex;
    
    private String entPhysicalSerialNum;
    
    private String entPhysicalName;
    
    private String hwWlanCurAssocStaNum;
    
    private String hwWlanCurAssoc2gStaNum;
    
    private String hwWlanCurAssoc5gStaNum;
    
    private String hwWlanAccessMaxStaNumber;
    
    private String ssid;

    /**
     * Exposes the inherited messageIdRanNum directly, so a value set here is the one written into
     * the request text on the next getStringEntity call.
     */
    @Override
    public int getMessageIdRanNum() {
        return messageIdRanNum;
    }

    /**
     * Must be called before getStringEntity if a particular message id is wanted; the body reads
     * the field at build time rather than caching it.
     */
    @Override
    public void setMessageIdRanNum(int messageIdRanNum) {
        this.messageIdRanNum = messageIdRanNum;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    /**
     * Uses type="mib" rather than the cli feature, so each element names a MIB position and lists
     * empty leaf tags for the values it asks for. The entPhysicalIndex element carries a fixed
     * value, which narrows that table to a single row. The message id appears in both the form
     * prefix and the rpc attribute.
     */
    @Override
    public String getStringEntity() {
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\"" 
        		+ messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" 
        		+ "<get><filter type=\"subtree\">\n" + "<featurename istop=\"true\" type=\"mib\">\n" 
        		+ "<system position=\"iso.org.dod.internet.mgmt.mib-2\"><sysName/><sysUpTime/></system>\n" 
        		+ "<hwWlanGlobalPara position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanGlobalManagement.hwWlanGlobalObjects\">"
        		+ "<hwWlanAccessMaxStaNumber/></hwWlanGlobalPara>\n" 
        		+ "<EntPhysicalEntry position=\"iso.org.dod.internet.mgmt.mib-2.entityMIB.entityMIBObjects.entityPhysical.entPhysicalTable\">"
        		+ "<entPhysicalIndex>9</entPhysicalIndex><entPhysicalSerialNum/><entPhysicalSoftwareRev/></EntPhysicalEntry>\n" 
        		+ "<hwWlanGlobalAcStatistics position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanGlobalManagement.hwWlanGlobalObjects\">"
        		+ "<hwWlanCurAssocStaNum/><hwWlanCurAssoc2gStaNum/><hwWlanCurAssoc5gStaNum/></hwWlanGlobalAcStatistics>\n" 
        		+ "</featurename></filter></get></rpc>]]>]]>";
    }
}
