/*
 * Renders one metric of an ExportProject as a line chart inside an inflated layout, chosen by an
 * integer type: 2 Ping delay, 3 download rate, 4 upload rate, 5 web connect, 6 AP association
 * delay, 7 signal strength, 8 SINR. The constructor first inflates the layout, then initMarker
 * pulls one float per project marker for the chosen metric into markerList, then init turns that
 * list into a LinechartView through getViewChart and puts it in the device_map container. If the
 * first marker lacks the chosen metric, initMarker clears mView so getView returns null; if there
 * are no markers, or the type is outside 2 to 8, the layout is returned with no chart added.
 */
package com.huawei.acceptance.module.exportpdfreport.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.data.Entry;
import com.huawei.acceptance.R;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ExportProject;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInternet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSINR;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.huawei.acceptance.view.accept.LinechartView;
import unnamed.FileLogger;
import unnamed.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图表模块
 *
 */
public class PolylineView {
    private Context context;

    private View mView;

    private LinearLayout mMapLinear;

    private ExportProject exportProject;

    /**
     * Holds one value per project marker in marker order; position i is shown on the chart as x
     * label i + 1.
     */
    private List<Float> markerList = new ArrayList<>(16);

    /**
     * 折线图表构造函数
     *
     * @param context 上下文
     * @param exportProject 报表项目
     * @param type 图表的类型
     */
    public PolylineView(Context context, ExportProject exportProject, int type) {
        this.context = context;
        this.exportProject = exportProject;

        // findView must run before initMarker, which may set mView to null, and before init, which
        // adds the chart to mMapLinear.
        findView();

        initMarker(type);
        init(type);
    }

    private void findView() {
        mView = LayoutInflater.from(context).inflate(R.layout.module_export_report_background_image_view, null);
        mMapLinear = (LinearLayout) mView.findViewById(R.id.device_map);
    }

    private void initMarker(int type) {
        markerList.clear();
        // With no markers, markerList stays empty, so init adds nothing and the bare layout is
        // returned.
        if (exportProject.getMarkerList() == null || exportProject.getMarkerList().isEmpty()) {
            return;
        }

        if (type == 2) {
            // 测量Ping时延
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getPing() == null) {
                mView = null;
                return;
            }
            int markerSize = exportProject.getMarkerList().size();
            for (int i = 0; i < markerSize; i++) {
                WifiMonitorPing wifiMonitorPing = exportProject.getMarkerList().get(i).getMarkerInfo().getPing();
                // Falls back to -1 when the average ping text cannot be parsed as an integer; -1
                // is nonzero, so getViewChart still plots it as a point.
                int val = -1;
                try {
                    val = Integer.valueOf(wifiMonitorPing.getPingAvg());
                } catch (NumberFormatException e) {
                    FileLogger.getInstance().log("debug", "NumberFormatException");
                }
                markerList.add(MathUtils.intToFloat(val));
            }
        } else if (type == 3) {
            // 下载速率
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getInternet() == null) {
                mView = null;
                return;
            }
            int markerSize = exportProject.getMarkerList().size();
            for (int i = 0; i < markerSize; i++) {
                WifiMonitorInternet wifiMonitorInternet =
                        exportProject.getMarkerList().get(i).getMarkerInfo().getInternet();
                markerList.add(MathUtils.toFloat(wifiMonitorInternet.getDownAvg()));
            }
        } else if (type == 4) {
            // 上传速率
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getInternet() == null) {
                mView = null;
                return;
            }
            int markerSize = exportProject.getMarkerList().size();
            for (int i = 0; i < markerSize; i++) {
                WifiMonitorInternet wifiMonitorInternet =
                        exportProject.getMarkerList().get(i).getMarkerInfo().getInternet();
                markerList.add(MathUtils.toFloat(wifiMonitorInternet.getUpAvg()));
            }
        } else if (type == 5) {
            // web连接
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getWebConnect() == null) {
                mView = null;
                return;
            }
            int markerSize = exportProject.getMarkerList().size();
            for (int i = 0; i < markerSize; i++) {
                WifiMonitorWeb wifiMonitorWeb = exportProject.getMarkerList().get(i).getMarkerInfo().getWebConnect();
                markerList.add(MathUtils.intToFloat(wifiMonitorWeb.getTime()));
            }
        } else if (type == 6) {
            // AP关联时延
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getApRelate() == null) {
                mView = null;
                return;
            }
            int markerSize = exportProject.getMarkerList().size();
            for (int i = 0; i < markerSize; i++) {
                WifiMonitorApRelate wifiMonitorApRelate =
                        exportProject.getMarkerList().get(i).getMarkerInfo().getApRelate();
                markerList.add(MathUtils.intToFloat(wifiMonitorApRelate.getTime()));
            }
        } else if (type == 7) {
            // 信号强度
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getSignal() == null) {
                mView = null;
                return;
            }
            int markerSize = exportProject.getMarkerList().size();
            for (int i = 0; i < markerSize; i++) {
                WifiMonitorSignal wifiMonitorSignal =
                        exportProject.getMarkerList().get(i).getMarkerInfo().getSignal();
                markerList.add(MathUtils.intToFloat(wifiMonitorSignal.getRssi()));
            }
        } else if (type == 8) {
            // 信噪比
            if (exportProject.getMarkerList().get(0).getMarkerInfo().getWifiMonitorSINR() == null) {
                mView = null;
                return;
            }
            int markerSize = exportProject.getMarkerList().size();
            for (int i = 0; i < markerSize; i++) {
                WifiMonitorSINR wifiMonitorSINR =
                        exportProject.getMarkerList().get(i).getMarkerInfo().getWifiMonitorSINR();
                // The SINR value is converted to an int first and then to a float.
                markerList.add(MathUtils.intToFloat(MathUtils.toInt(wifiMonitorSINR.getValue())));
            }
        }
    }

    private void init(int type) {
        if (markerList != null && !markerList.isEmpty()) {
            LinechartView linechartView;
            if (type == 2) {
                // 测量Ping时延
                linechartView =
                        getViewChart(markerList, context
                                .getString(R.string.acceptance_export_project_pingavg));
            } else if (type == 3) {
                // 下载速率

                linechartView =
                        getViewChart(markerList, context
                                .getString(R.string.acceptance_export_project_internet_test_downavg));
            } else if (type == 4) {
                // 上传速率

                linechartView =
                        getViewChart(markerList, context
                                .getString(R.string.acceptance_export_project_internet_test_upavg));
            } else if (type == 5) {
                // web连接

                linechartView =
                        getViewChart(markerList, context
                                .getString(R.string.acceptance_export_project_web_avgdelay));
            } else if (type == 6) {
                // AP关联时延

                linechartView =
                        getViewChart(markerList, context
                                .getString(R.string.acceptance_export_project_apconnect_avg));
            } else if (type == 7) {
                // 信号强度

                linechartView =
                        getViewChart(markerList, context
                                .getString(R.string.acceptance_export_project_signalavg));
            } else if (type == 8) {
                // 信噪比

                linechartView =
                        getViewChart(markerList, context
                                .getString(R.string.acceptance_export_project_sinr_value));
            } else {
                linechartView =
                        getViewChart(markerList, context
                                .getString(R.string.acceptance_export_project_apconnect_avg));
            }

            // Clearing first leaves the chart as the only child of the container.
            mMapLinear.removeAllViews();
            mMapLinear.addView(linechartView.getView());
        }
    }

    /**
     * Splits the values into line segments at zero values: zeros get an x label but no point, and
     * each nonzero value right after a zero starts a new segment. Example, [0, 5, 0, 0, 7, 8]
     * gives the segments x ["1"] with no points, x ["2","3","4"] with the point 5 at index 1, and
     * x ["5","6"] with 7 and 8 at indices 4 and 5. Returns null if the LinechartView constructor
     * or setYTitle throws IllegalArgumentException.
     */
    private LinechartView getViewChart(List<Float> list, String value) {
        LinechartView chartView = null;
        try {
            List<String> xValue = new ArrayList<>(16);
            List<Entry> yTemp = new ArrayList<>(16);
            List<List<String>> xValues = new ArrayList<>(16);
            List<List<Entry>> yTemps = new ArrayList<>(16);
            int size = list.size();
            try {
                for (int i = 0; i < size; i++) {
                    // Float.compare matches only exactly 0.0f; -0.0f compares as smaller than 0,
                    // so it is plotted as a point.
                    if (Float.compare(list.get(i), 0) == 0) {
                        xValue.add("" + (i + 1));
                    } else {
                        if (i > 0 && Float.compare(list.get(i - 1), 0) == 0) {
                            // The segment collected so far is closed only when a nonzero value
                            // follows a zero, so a run of nonzero values stays in one segment.
                            xValues.add(xValue);
                            yTemps.add(yTemp);
                            xValue = new ArrayList<>(16);
                            yTemp = new ArrayList<>(16);
                        }
                        // The value goes through a string and back to a float, and the point's x
                        // index is the value's position in the list.
                        Entry barEntry = new Entry(Float.valueOf("" + String.valueOf(list.get(i))), i, "");
                        xValue.add("" + (i + 1));
                        yTemp.add(barEntry);
                    }
                }
                // The last open segment is added here; if a NumberFormatException is thrown
                // earlier, this step is skipped and the chart gets only the segments already
                // closed.
                xValues.add(xValue);
                yTemps.add(yTemp);
            } catch (NumberFormatException error) {
                FileLogger.getInstance().log("debug", "getViewChartError");
            }

            chartView = new LinechartView(context, xValues, yTemps);

            chartView.setYTitle(value);
        } catch (IllegalArgumentException error) {
            FileLogger.getInstance().log("debug", "getViewChartError");
        }
        return chartView;
    }

    /**
     * 获取折线图表
     *
     * @return 返回view
     */
    public View getView() {
        // Returns null when the first marker lacks the chosen metric, and otherwise the inflated
        // layout, with a chart only when values were extracted.
        return mView;
    }
}
