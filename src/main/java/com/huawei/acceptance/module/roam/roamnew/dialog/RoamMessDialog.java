/*
 * Displays the details of a single roaming event taken from a RoamResultInfo. These are the
 * ordinal of the roam, the BSSID before and after with network generation, channel and signal
 * strength, the loss count and the switch time. The layout is inflated and filled by
 * setPopupWindow before it becomes the content view. The dialog can then be closed only through
 * its acknowledge label, because outside touches are disabled.
 */
package com.huawei.acceptance.module.roam.roamnew.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.roam.roamnew.entity.RoamResultInfo;
import unnamed.SettingsStore;

public class RoamMessDialog extends Dialog {
    /**
     * 制表符分隔
     */
    public static final String WRAP = "\t";

    private Context mContext;

    /**
     * 漫游信息对象
     */
    private RoamResultInfo mResultInfo;

    public RoamMessDialog(Context context, RoamResultInfo resultInfo) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mResultInfo = resultInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated and populated first and only then set as the content view. The
        // acknowledge label is looked up afterwards, once findViewById can reach it.
        View layoutDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_roam_mess, null);
        setPopupWindow(layoutDialog, mResultInfo);
        setContentView(layoutDialog);
        TextView konwView = (TextView) findViewById(R.id.konw_tv);
        // Outside touches no longer dismiss the dialog, so tapping the konw_tv label is the way to
        // close it.
        setCanceledOnTouchOutside(false);
        konwView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * 设置弹框信息
     *
     * @param windowView  弹框视图
     * @param resultInfo 漫游信息对象
     */
    private void setPopupWindow(View windowView, RoamResultInfo resultInfo) {
        TextView roamNumberTvMess = (TextView) windowView.findViewById(R.id.roam_number_tv_mess);
        TextView beforeRoamTvMess = (TextView) windowView.findViewById(R.id.before_roam_tv_mess);//漫游前BSSID
        TextView beforeRoamTvMess1 = (TextView) windowView.findViewById(R.id.before_roam_tv_mess1);//漫游前制式信道信号值
        TextView afterRoamTvMess = (TextView) windowView.findViewById(R.id.after_roam_tv_mess);//漫游后BSSID
        TextView afterRoamTvMess1 = (TextView) windowView.findViewById(R.id.after_roam_tv_mess1);//漫游后制式信道信号值

        TextView roamTimeTvMess = (TextView) windowView.findViewById(R.id.roam_time_tv_mess);
        TextView roamTvLossnumMess = (TextView) windowView.findViewById(R.id.roam_tv_lossnum_mess);

        int num = resultInfo.getRoamCount();
        String numStr = String.valueOf(num);
        // The stored language setting defaults to -1 when unset. Only the value 0 adds an ordinal
        // suffix, and any other value shows the bare count.
        int selectLag = SettingsStore.getInstance(mContext).getInt("language", -1);
        if (selectLag == 0) {
            // Last two digits 4 to 19 are caught first, so 11, 12, 13 and 111 get "th". Otherwise
            // the last digit picks the suffix: 1 gives "1st", 22 gives "22nd", 0 gives "0th".
            if (num % 100 > 3 && num % 100 < 20) {
                numStr = num + "th";
            } else if (num % 10 == 1) {
                numStr = num + "st";
            } else if (num % 10 == 2) {
                numStr = num + "nd";
            } else if (num % 10 == 3) {
                numStr = num + "rd";
            } else {
                numStr = num + "th";
            }
        }
        // The resource string is formatted with numStr. A roam count of 3 becomes "3rd" when the
        // language value is 0, or "3" otherwise.
        roamNumberTvMess.setText(String.format(mContext.getResources().getString(R.string.acceptance_roam_order_tv), numStr));
        beforeRoamTvMess.setText(resultInfo.getBssidBefore());
        // Builds text of the form "(generation<TAB>channel label + route<TAB><TAB>radio dBm)". For
        // example, generation G, route 36 and radio -60 give "(G\t<label>36\t\t-60dBm)".
        beforeRoamTvMess1.setText("(" + resultInfo.getNetGenerationBefore() + WRAP + mContext.getResources().getString(R.string.acceptance_rf_channel) + resultInfo.getRouteBefore() + "\t\t" +
                resultInfo.getRadioBefore() + "dBm)");
        afterRoamTvMess.setText(resultInfo.getBssidAfter());
        afterRoamTvMess1.setText("(" + resultInfo.getNetGenerationAfter() + WRAP + mContext.getResources().getString(R.string.acceptance_rf_channel) + resultInfo.getRouteAfter() + "\t\t" +
                resultInfo.getRadioAfter() + "dBm)");

        // The loss time is shown as a bare number, while the switch time gets an "ms" suffix. For
        // example, a switch time of 120 is shown as "120ms".
        roamTvLossnumMess.setText(resultInfo.getLossTime() + "");
        roamTimeTvMess.setText(Long.toString(resultInfo.getSwitchTime())+"ms");

    }

}
