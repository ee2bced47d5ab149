/*
 * Shows a device's diagnosis steps as rows with a success or urgent icon, counts the failed steps,
 * and builds a plain-text report that a click sends to a share chooser. showDiagnoseResult fills
 * the rows, the error count and resultText in one pass. The click listener later reads resultText
 * and puts the host activity's device info in front of it. The views come from initViews during
 * onCreateView, so showDiagnoseResult must not run before the view exists.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDiagnoseBean;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;

import java.util.List;

/**
 * Lint's fragment check is suppressed because the host screen builds it with the constructor that
 * takes the host activity.
 */
@SuppressLint("ValidFragment")
public class LocalDiagnosisFragment extends Fragment {
    /**
     * Holds one inflated row per diagnose bean; showDiagnoseResult clears it before adding rows.
     */
    private LinearLayout errorLayout;

    private TextView errorNumText;

    /**
     * Counts beans whose state is not exactly "successful"; onCreateView and showDiagnoseResult
     * reset it to zero.
     */
    private int errorCount;

    private LocalAPActivity activity;

    /**
     * Last report from buildReport; null until showDiagnoseResult first runs, which is why the
     * click handler passes it through NetworkUtil.nullToEmpty.
     */
    private String resultText;

    public LocalDiagnosisFragment() {
    }

    public LocalDiagnosisFragment(LocalAPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host passed to the constructor wins; otherwise the context is cast, so any host that
        // is not a LocalAPActivity throws ClassCastException here.
        if (activity == null) {
            activity = (LocalAPActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ap_diagnose, container, false);
        errorCount = 0;
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_drgnose_error);
        errorNumText = (TextView) view.findViewById(R.id.textview_diagnose_errornum);
        view.findViewById(R.id.temp_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host's device base info goes first, on its own line, ahead of the report
                // body.
                String deviceInfo = activity.getDeviceBaseInfo() + "\n";
                String suggestion = deviceInfo + NetworkUtil.nullToEmpty(resultText);
                // ACTION_SEND with text/plain inside a chooser lets the user pick any app that can
                // send text; the subject and chooser title come from string resources.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, suggestion);
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        ResourceUtil.getString(R.string.wlan_diagnose_email_title, activity));
                Intent foreIntent = Intent.createChooser(intent,
                        ResourceUtil.getString(R.string.wlan_diagnose_choose_email, activity));
                activity.startActivity(foreIntent);
            }
        });
    }

    /**
     * Starts with a fixed header line, then writes one entry per bean. For example, step "Ping"
     * with state "successful" gives "Ping:" plus the normal text and a newline. An empty list
     * gives only the header. The method calls getResources, so the fragment must be attached.
     */
    public String buildReport(List<DeviceDiagnoseBean> deviceDiagnoseBeanList) {
        int num = deviceDiagnoseBeanList.size();
        String advice = "device diagnose result\n";
        for (int diagnosisNum = 0; diagnosisNum < num; diagnosisNum++) {
            String detail = NetworkUtil.nullToEmpty(deviceDiagnoseBeanList.get(diagnosisNum).getStep());
            // Online-failure and offline records are listed with their details instead of a state
            if (!detail.contains(getResources().getString(R.string.wlan_device_online_failed_record)) &&
                    !detail.contains(getResources().getString(R.string.wlan_device_offline_record))) {
                advice += detail + ":";
                // The match is exact and case-sensitive, so a null or differently spelled state is
                // reported with the exception text.
                if (NetworkUtil.nullToEmpty(deviceDiagnoseBeanList.get(diagnosisNum).getState())
                        .equals("successful")) {
                    advice += getResources().getString(R.string.wlan_diagnose_normal) + "\n";
                } else {
                    advice += getResources().getString(R.string.wlan_diagnose_exception) + "\n";
                }
            } else {
                advice += detail + "\n";
                if (deviceDiagnoseBeanList.get(diagnosisNum).isShowDetailInfoValue()) {
                    // Record steps get their content on a second line only when the bean's detail
                    // flag is set.
                    advice += deviceDiagnoseBeanList.get(diagnosisNum).getContent() + "\n";
                }
            }
        }
        return advice;
    }

    private void addItemView(DeviceDiagnoseBean bean) {
        LinearLayout linearLayout =
                (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_ap_diagnose, null);
        ImageView starImage = (ImageView) linearLayout.findViewById(R.id.image_apitem_state);
        TextView itemMain = (TextView) linearLayout.findViewById(R.id.textview_apitem_main);
        TextView itemSecondary = (TextView) linearLayout.findViewById(R.id.textview_apitem_secondary);
        // A null state also takes the else branch, so it counts as an error and gets the urgent
        // icon.
        if ("successful".equals(bean.getState())) {
            starImage.setBackgroundResource(R.drawable.acceptance_success_icon);
        } else {
            errorCount++;
            starImage.setBackgroundResource(R.drawable.icon_diagonse_urgent);
        }
        itemMain.setText(bean.getStep());
        if (bean.isShowDetailInfoValue()) {
            itemSecondary.setText(bean.getContent());
        } else {
            // The secondary line is removed from layout entirely rather than left blank.
            itemSecondary.setVisibility(View.GONE);
        }
        errorLayout.addView(linearLayout);
    }

    /**
     * Rows and the count are rebuilt from scratch, so repeated calls replace the old results
     * instead of adding to them; a null list throws.
     */
    public void showDiagnoseResult(List<DeviceDiagnoseBean> deviceDiagnoseBeanList) {
        errorLayout.removeAllViews();
        errorCount = 0;
        if (!deviceDiagnoseBeanList.isEmpty()) {
            int num = deviceDiagnoseBeanList.size();
            for (int listNum = 0; listNum < num; listNum++) {
                addItemView(deviceDiagnoseBeanList.get(listNum));
            }
        }
        errorNumText.setText(errorCount + "");
        // The report is rebuilt on every call, so the share text always matches the rows shown.
        resultText = buildReport(deviceDiagnoseBeanList);
    }
}
