/*
 * Loads one stored drive test record, chosen by the "TitleId" extra, and draws its measurement
 * rows in a chart view. onCreate runs initViews and then loadHistory. initViews hides the confirm
 * button and wires the title bar's back action. loadHistory reads the title through DriveTitleDao
 * and its rows through DriveInfoDao, and hands both to showHistory only when neither is null.
 * showHistory works out label texts from a string array and the test type, adds three labelled
 * limit lines, and turns each row into a DriveShowBean for the chart.
 */
package com.huawei.acceptance.module.drivetest.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.DriveInfoDao;
import com.huawei.acceptance.database.drive.DriveTitleDao;
import com.huawei.acceptance.datacommon.database.bean.DriveInfo;
import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import unnamed.DriveShowBean;
import unnamed.PointIndexCallback;
import unnamed.DriveChartView;
import unnamed.NetworkStrings;

import java.util.ArrayList;
import java.util.List;

// 结果图表
public class DriveHistoryDetailActivity extends BaseActivity implements PointIndexCallback {
    /**
     * Container that showHistory empties and then fills with the chart's root view.
     */
    private LinearLayout contentLayout;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_test);
        // Set before initViews and loadHistory, since both read context for resources and DAOs.
        context = this;
        initViews();
        loadHistory();
    }

    private void initViews() {
        Button startButton = (Button) findViewById(R.id.btn_confirm);
        startButton.setVisibility(View.GONE);
        contentLayout = (LinearLayout) findViewById(R.id.ll_add_view);
        TitleBar title = (TitleBar) findViewById(R.id.ll_title);
        title.setTitleWithBack(context.getResources()
                .getString(R.string.acceptance_history_page_title), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void loadHistory() {
        Bundle bundle = getIntent().getExtras();
        // A missing "TitleId" extra makes getInt return 0, which is then looked up like any other
        // id.
        int titleId = bundle.getInt("TitleId");
        DriveInfoTitle infoTitle = new DriveTitleDao(context).queryById(titleId);
        // If the title or its row list is null, the screen keeps its inflated layout and shows no
        // chart.
        if (infoTitle != null) {
            List<DriveInfo> listInfo = new DriveInfoDao(context).queryByTitle(infoTitle);
            if (listInfo != null) {
                showHistory(infoTitle, listInfo);
            }
        }
    }

    private void showHistory(DriveInfoTitle infoT, List<DriveInfo> listInfo) {
        // The type picks the label and unit: 0 and 1 are shown in ms, 2 and 3 in Mbps, and any
        // other value leaves the label empty.
        int type = infoT.getType();
        int selectType1 = infoT.getSelectType1();
        int selectType2 = infoT.getSelectType2();

        String title2T = "";
        String title3T = "";
        String[] title1 = getResources().getStringArray(R.array.drive_setting_show_select_title);
        // Looks up the labels for the two selected columns by index. An index outside the array
        // leaves its label empty. When both indices are equal, only title2T is set.
        for (int i = 0; i < title1.length; i++) {
            if (i == selectType1) {
                title2T = title1[i];
            } else if (i == selectType2) {
                title3T = title1[i];
            }
        }

        DriveChartView chartView =
                new DriveChartView(context, type, selectType1, selectType2, DriveHistoryDetailActivity.this);
        // Clearing the container first means only one chart is ever shown in it.
        contentLayout.removeAllViews();
        contentLayout.addView(chartView.getRootView());
        String title1T = "";
        if (type == 0) {
            title1T = context.getString(R.string.acceptance_main_ping_test_title) + "(ms)";
        } else if (type == 2) {
            title1T = getResources().getString(R.string.acceptance_drive_download) + "(Mbps)";
        } else if (type == 1) {
            title1T = getResources().getString(R.string.acceptance_drive_web_connect) + "(ms)";
        } else if (type == 3) {
            title1T = getResources().getString(R.string.acceptance_drive_upload) + "(Mbps)";
        }
        // Three limit lines sit at the fixed y values 1200, -1000 and 0 and carry the type label
        // and the two column labels. An empty label gives a line with no text, as createLimitLine
        // shows.
        chartView.addLimit(createLimitLine(1200f, 10f, title1T, Color.parseColor("#4682B4"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        chartView.addLimit(createLimitLine(-1000f, 10f, title3T, Color.parseColor("#ff6347"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        chartView.addLimit(createLimitLine(0, 10f, title2T, Color.parseColor("#ff8c00"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));

        // Builds one bean per DriveInfo row, in row order. Every bean gets the same selected
        // indices and type, so the chart can read them from any single entry.
        List<DriveShowBean> listA = new ArrayList<>(16);
        int listInfoSize = listInfo.size();
        for (int i = 0; i < listInfoSize; i++) {
            DriveShowBean driveShowBean = new DriveShowBean();
            driveShowBean.setSelectPos2(selectType2);
            driveShowBean.setSelectPos1(selectType1);
            driveShowBean.setFirstView(listInfo.get(i).getShowFirst());
            driveShowBean.setSecondView(listInfo.get(i).getShowSecond());
            driveShowBean.setDate(listInfo.get(i).getDate());
            driveShowBean.setOther(listInfo.get(i).getOther());
            driveShowBean.setType(type);
            listA.add(driveShowBean);
        }
        chartView.setResults(listA);
    }

    /**
     * The chart reports point indices here, but this screen takes no action on them.
     */
    @Override
    public void getPointIndex(int index) {

    }

    /**
     * Creates a line at y = limit and uses width as the text size. The label, its position and the
     * text colour are set only for a non-empty title, so createLimitLine(0, 10f, "", c, p) draws a
     * coloured line with no label.
     */
    public static LimitLine createLimitLine(float limit, float width, String title, int color,
            LimitLine.LimitLabelPosition position) {
        LimitLine ll = new LimitLine(limit);
        ll.setTextSize(width);
        ll.setLineColor(color);
        if (!NetworkStrings.isNullOrEmpty(title)) {
            ll.setLabel(title);
            ll.setLabelPosition(position);
            ll.setTextColor(color);
        }
        return ll;
    }
}
