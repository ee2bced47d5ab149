/*
 * Holds one shared string constant, CHART_PATH, for report export.
 */
package com.huawei.acceptance.libcommon.bean;

public class ReportExport
{
    public static final String CHART_PATH = "CloudCampusAPP";
}
