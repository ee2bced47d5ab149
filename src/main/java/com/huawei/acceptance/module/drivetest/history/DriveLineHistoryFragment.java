/*
 * Draws one stored drive test as a combined chart. The caller sets a title id; on activity
 * creation the fragment hides the title bar and confirm button, loads the DriveInfoTitle and its
 * DriveInfo rows through the DAOs, and hands them to a CombinedCharViewRoot. showView picks labels
 * for the two selected metrics, draws three horizontal limit lines, and turns each row into a
 * DriveShowBean with a SignalTestMetrics for the chart. setTitleId must be called before
 * onActivityCreated, because init reads titleId then.
 */
package com.huawei.acceptance.module.drivetest.history;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.drive.DriveInfoDao;
import com.huawei.acceptance.database.drive.DriveTitleDao;
import com.huawei.acceptance.model.drive.DriveInfo;
import com.huawei.acceptance.model.drive.DriveInfoTitle;
import com.huawei.acceptance.module.drivetest.bean.DriveShowBean;
import unnamed.SignalTestMetrics;
import com.huawei.acceptance.module.drivetest.view.CombinedCharViewRoot;
import com.huawei.wlanapp.util.mathutil.MathUtils;
import com.huawei.wlanapp.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DriveLineHistoryFragment extends Fragment {
    private Context context;

    /**
     * Id of the DriveInfoTitle to load; it stays 0 if setTitleId is never called.
     */
    private int titleId;

    private View rootView;

    private LinearLayout addView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_drive_test, container, false);
        return rootView;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initView();
        // initView has to run first, because showView adds the chart into the container that
        // initView looks up.
        init();
    }

    private void initView() {
        TitleBar linearLayout = (TitleBar) rootView.findViewById(R.id.ll_title);
        linearLayout.setVisibility(View.GONE);
        Button btn = (Button) rootView.findViewById(R.id.btn_confirm);
        btn.setVisibility(View.GONE);
        addView = (LinearLayout) rootView.findViewById(R.id.ll_add_view);
    }

    private void init() {
        DriveTitleDao dao = new DriveTitleDao(context);
        DriveInfoTitle infoTitle = dao.queryById(titleId);
        // A chart is built only when the title exists and its row list is non-null; an empty list
        // still builds a chart, just with no entries.
        if (infoTitle != null) {
            DriveInfoDao driveInfoDao = new DriveInfoDao(context);
            List<DriveInfo> list = driveInfoDao.getListByTitle(infoTitle);
            if (list != null) {
                showView(infoTitle, list);
            }
        }
    }

    private void showView(DriveInfoTitle infoTitle, List<DriveInfo> list) {
        int type = infoTitle.getType();

        int showSelected1 = infoTitle.getSelectType1();
        int showSelected2 = infoTitle.getSelectType2();
        String showSelectedTitle1 = "";
        String showSelectedTitle2 = "";

        //此处根据默认位置，把第一报告和第二报告的标题默认一下
        String[] titles = getResources().getStringArray(R.array.drive_setting_show_select_title);
        int length = titles.length;
        // The first selection is checked before the second, and the continue means that when both
        // selections name the same index, only the first label is filled. For example, selections
        // 2 and 4 give titles[2] and titles[4], while a selection outside the array leaves its
        // label empty.
        for(int i=0;i<length;i++){
            if(i==showSelected1){
                showSelectedTitle1 = titles[i];
                continue;
            }
            if(i==showSelected2){
                showSelectedTitle2 = titles[i];
            }
        }

        // The chart is built from the test type and both selections, and it replaces anything
        // already in the container.
        final CombinedCharViewRoot chartView = new CombinedCharViewRoot(context, type, showSelected1, showSelected2);
        addView.removeAllViews();
        addView.addView(chartView.getView());

        //横线设置
        String firstDrawName = "";
        // The first line's label depends on the test type: 0 uses a string with no unit, 1 appends
        // ms, and 2 and 3 append Mbps. Any other type leaves it empty, so that line is drawn
        // without a label.
        if (type == 0) {
            firstDrawName = getString(R.string.acceptance_drive_cmos_title);
        } else if (type == 1) {
            firstDrawName = getResources().getString(R.string.acceptance_drive_web_connect) + "(ms)";
        } else if (type == 2) {
            firstDrawName = getResources().getString(R.string.acceptance_drive_download) + "(Mbps)";
        } else if (type == 3) {
            firstDrawName = getResources().getString(R.string.acceptance_drive_upload) + "(Mbps)";
        }
        // Three horizontal lines are drawn, at 1200 with the type label, at -1000 with the second
        // selection's label, and at 0 with the first selection's label, each in its own fixed
        // colour.
        LimitLine line6 = getLimitLine(1200f, firstDrawName, Color.parseColor("#4682B4"),
                LimitLine.LimitLabelPosition.RIGHT_TOP);
        chartView.addLimitLine(line6);

        LimitLine line7 = getLimitLine(-1000f, showSelectedTitle2, Color.parseColor("#ff6347"),
                LimitLine.LimitLabelPosition.RIGHT_TOP);
        chartView.addLimitLine(line7);

        LimitLine line8 = getLimitLine(0f, showSelectedTitle1, Color.parseColor("#ff8c00"),
                LimitLine.LimitLabelPosition.RIGHT_TOP);
        chartView.addLimitLine(line8);

        List<DriveShowBean> arrayList = new ArrayList<DriveShowBean>(16);
        int size = list.size();
        // Each DriveInfo row becomes one bean in the same order, carrying both selections, the two
        // view values, the other data, the date and the test type.
        for (int i = 0; i < size; i++) {
            DriveShowBean bean = new DriveShowBean();
            bean.setSelectPos1(showSelected1);
            bean.setSelectPos2(showSelected2);
            bean.setFirstView(list.get(i).getShowFirst());
            bean.setSecondView(list.get(i).getShowSecond());
            bean.setOther(list.get(i).getOther());
            bean.setDate(list.get(i).getDate());
            bean.setType(type);

            // Per-row metrics: the ping value goes into mos, rssi and noise pass through
            // MathUtils.mathFloor, and pingGateway is the row's first view value converted by
            // double2Int.
            SignalTestMetrics secondBean = new SignalTestMetrics();
            secondBean.setMos(list.get(i).getPing());
            secondBean.setRssi(MathUtils.mathFloor(list.get(i).getRssi()));
            secondBean.setNoise(MathUtils.mathFloor(list.get(i).getNoise()));
            secondBean.setNoiseRatio(list.get(i).getRssiNoise());
            secondBean.setResend(list.get(i).getResend());
            secondBean.setSendLost(list.get(i).getSendLost());
            secondBean.setRecLost(list.get(i).getReceiveLost());
            secondBean.setPingGateway(MathUtils.double2Int(list.get(i).getShowFirst()));

            bean.setSecondBean(secondBean);

            arrayList.add(bean);
        }
        // The whole list goes to the chart in one call, after all beans are built.
        chartView.addEntryList(arrayList);
    }

    /**
     * Builds a line at the given y value with 10f text. The label, text colour and label position
     * are set only for a non-empty string, so an empty title, such as an unset second selection,
     * gives an unlabelled line in the given colour.
     */
    public LimitLine getLimitLine(final float limit, final String string,final int color,final LimitLine.LimitLabelPosition position){
        LimitLine lowLimit = new LimitLine(limit);
        lowLimit.setLineColor(color);
        lowLimit.setTextSize(10f);
        if(!StringUtils.isEmpty(string)){
            lowLimit.setLabel(string);
            lowLimit.setTextColor(color);
            lowLimit.setLabelPosition(position);
        }

        return lowLimit;
    }

    /**
     * Callback through which a host can receive a DriveShowBean in changeFragment.
     */
    public interface HistoryOpetrateButton{
        void changeFragment(DriveShowBean bean);
    }

}
