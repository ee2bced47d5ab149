/*
 * Builds a NETCONF get request over MIB objects. It covers the same system, global-parameter and
 * index-9 physical-entity leaves as the device-data query, and adds the entity name for physical
 * index 3 and two hwIfIpTable rows. The result is a single query that returns basic identity,
 * inventory and interface-address data. The request text comes only from getStringEntity, since
 * the URL and HttpEntity hooks return null.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 *查询设备基本信息
 */
public class DeviceDatafirstBean  extends BaseHttpRequest {
    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    /**
     * Each hwIfIpEntry selects one row by fixing hwIpAdEntIfIndex and hwIpAdEntAddressType and
     * leaves hwIpAdEntAddr and hwIpAdEntNetMask empty, so only those values come back. The first
     * entry carries the index with a leading space and an extra number attribute. The second fixes
     * index 10. Element order within each entry differs but selects the same kind of row.
     */
    @Override
    public String getStringEntity() {
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\""
                + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
                + "<get><filter type=\"subtree\">\n" + "<featurename istop=\"true\" type=\"mib\">\n"
                + "<system position=\"iso.org.dod.internet.mgmt.mib-2\"><sysName/><sysUpTime/></system>\n"
                + "<hwWlanGlobalPara position=\"iso.org.dod.internet.private.enterprises.huawei" +
                ".huaweiUtility.hwWlan.hwWlanGlobalManagement.hwWlanGlobalObjects\">"
                + "<hwWlanAccessMaxStaNumber/></hwWlanGlobalPara>\n"
                + "<EntPhysicalEntry position=\"iso.org.dod.internet.mgmt.mib-2.entityMIB.entityMIBObjects" +
                ".entityPhysical.entPhysicalTable\">"
                + "<entPhysicalIndex>9</entPhysicalIndex><entPhysicalSerialNum/><entPhysicalSoftwareRev/></EntPhysicalEntry>\n"
                + "<EntPhysicalEntry position=\"iso.org.dod.internet.mgmt.mib-2.entityMIB.entityMIBObjects" +
                ".entityPhysical.entPhysicalTable\">"
                + "<entPhysicalIndex>3</entPhysicalIndex><entPhysicalName/></EntPhysicalEntry>\n"
                + "<hwIfIpEntry position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiMgmt.hwDatacomm" +
                ".hwIFExtMib.hwIFExtObjects.hwInterfaceIp.hwIfIpTable\" number=\"1365\" >\n"
                + "<hwIpAdEntIfIndex> 7</hwIpAdEntIfIndex><hwIpAdEntAddr/><hwIpAdEntNetMask/><hwIpAdEntAddressType>1</hwIpAdEntAddressType></hwIfIpEntry>\n"
                + "<hwIfIpEntry position =\"iso.org.dod.internet.private.enterprises.huawei.huaweiMgmt.hwDatacomm" +
                ".hwIFExtMib.hwIFExtObjects.hwInterfaceIp.hwIfIpTable\">\n"
                + "<hwIpAdEntAddr/><hwIpAdEntNetMask/><hwIpAdEntIfIndex>10</hwIpAdEntIfIndex><hwIpAdEntAddressType>1</hwIpAdEntAddressType></hwIfIpEntry>\n"
                + "</featurename></filter></get></rpc>]]>]]>";
    }


}
