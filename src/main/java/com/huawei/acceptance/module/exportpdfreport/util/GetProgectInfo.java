/*
 * Builds one ExportProject per MarkerTitle by reading the database: the MarkerLast rows stored for
 * that title, each paired with the WifiMonitorResult loaded from its WifiMonitorTitle, plus the
 * title's roaming marks and its MarkerSummary. Null titles and titles with no MarkerLast rows
 * produce no project, so the result can be shorter than the input list, while each project that is
 * produced keeps the input order.
 */
package com.huawei.acceptance.module.exportpdfreport.util;

import android.content.Context;

import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ExportProject;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ExportProjectMarker;
import com.huawei.acceptance.datacommon.database.bean.MarkerLast;
import unnamed.MarkerLastDao;
import com.huawei.acceptance.datacommon.database.bean.MarkerSummary;
import unnamed.MarkerSummaryDao;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoMark;
import unnamed.RoamInfoMarkDao;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorGetResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 个体获取数据的类
 *
 */
public class GetProgectInfo {
    /**
     * 生成projectlist
     *
     * @param context 上下文
     * @param titleList list
     * @return list
     */
    public List<ExportProject> getExportProjectList(Context context, List<MarkerTitle> titleList) {
        // A null or empty input returns null, not an empty list, so callers must check for null
        // before iterating.
        if (titleList == null || titleList.isEmpty()) {
            return null;
        }

        List<ExportProject> exportProjects;
        MarkerLastDao markerLastDao = new MarkerLastDao(context);
        WifiMonitorGetResult getResult = new WifiMonitorGetResult();
        exportProjects = new ArrayList<>(16);
        int titleSize = titleList.size();
        int lastSize;

        for (int i = 0; i < titleSize; i++) {
            if (titleList.get(i) != null) {
                // Titles with no stored MarkerLast rows are skipped entirely, so they get no
                // roaming marks or summary lookup either.
                List<MarkerLast> lastList = markerLastDao.queryByTitle(titleList.get(i));
                if (lastList == null || lastList.isEmpty()) {
                    continue;
                }
                ExportProject exportProject = new ExportProject();
                lastSize = lastList.size();
                List<ExportProjectMarker> markerList = new ArrayList<>(16);
                for (int x = 0; x < lastSize; x++) {
                    ExportProjectMarker exportProjectMarker = new ExportProjectMarker();
                    WifiMonitorTitle wifiMonitorTitle = lastList.get(x).getWifiMonitorTitle();
                    // Markers without a WifiMonitorTitle are dropped, because the monitor result
                    // lookup needs one; if every marker is dropped the project is still added,
                    // with an empty marker list.
                    if (wifiMonitorTitle == null) {
                        continue;
                    }
                    exportProjectMarker.setMarkerLast(lastList.get(x));
                    // Each kept marker costs one separate result lookup, in the same order as the
                    // MarkerLast rows.
                    WifiMonitorResult wifiMonitorResult = getResult.getWifiMonitorResult(context, wifiMonitorTitle);
                    exportProjectMarker.setMarkerInfo(wifiMonitorResult);
                    markerList.add(exportProjectMarker);
                }

                RoamInfoMarkDao roamInfoMarkDao = new RoamInfoMarkDao(context);
                List<RoamInfoMark> roamInfoMarkList = roamInfoMarkDao.queryByTitle(titleList.get(i));
                // An empty list replaces a null or empty query result, so the project's roaming
                // list is never null.
                if (roamInfoMarkList == null || roamInfoMarkList.isEmpty()) {
                    roamInfoMarkList = new ArrayList<>(16);
                }

                MarkerSummaryDao markerSummaryDao = new MarkerSummaryDao(context);
                // The summary is stored exactly as the DAO returns it, without any check.
                MarkerSummary markerSummary = markerSummaryDao.queryByTitle(titleList.get(i));

                exportProject.setMarkerTitle(titleList.get(i));
                exportProject.setMarkerSummary(markerSummary);
                exportProject.setMarkerList(markerList);
                exportProject.setRoamMarkList(roamInfoMarkList);
                exportProjects.add(exportProject);
            }
        }
        return exportProjects;
    }
}
