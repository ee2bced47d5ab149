/*
 * Wraps a list of NetConf requests, each a function name paired with its XML body. The list is
 * built either from a list the caller already has or from a single name and request pair.
 */
package com.huawei.acceptance.moduleoperation.leaderap.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 解析mib表通用对象
 **/
public class NetConfDto {
    /**
     * NetConf请求数据列表
     */
    private List<NetConfData> getNetConfData = new ArrayList<>();

    /**
     * Keeps the caller's list by reference, replacing the default empty list; passing null leaves
     * the field null.
     */
    public NetConfDto(List<NetConfData> getNetConfData) {
        this.getNetConfData = getNetConfData;
    }

    public NetConfDto(String funName, String xmlRequest) {
        // Adds to the field's initial empty list, so an instance built this way holds exactly one
        // entry.
        this.getNetConfData.add(new NetConfData(funName, xmlRequest));
    }

    public static class NetConfData {
        /**
         * 方法名
         */
        private final String funcName;
        /**
         * XML请求内容
         */
        private final String xmlRequest;

        public NetConfData(String funcName, String xmlRequest) {
            this.funcName = funcName;
            this.xmlRequest = xmlRequest;
        }

        public String getFuncName() {
            return funcName;
        }

        public String getXmlRequest() {
            return xmlRequest;
        }
    }
}
