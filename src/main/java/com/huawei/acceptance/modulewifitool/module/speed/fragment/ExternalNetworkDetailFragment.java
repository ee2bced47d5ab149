/*
 * Shows the newest speed-test record stored through TesttingHistoryDao. It displays the ping,
 * download and upload figures, the SSID and BSSID, the server address, and a slow/normal/fast
 * rating. onCreateView inflates the layout, onActivityCreated binds the widgets, and onStart then
 * reads the newest record, so the widgets exist before any text is written. The record's three
 * measurements are kept in fields that updateSpeedLevel scores and averages to pick one of three
 * show methods, each of which restyles the whole level bar. The restart link hands control back to
 * the hosting SpeedTestActivity.
 */
package com.huawei.acceptance.modulewifitool.module.speed.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.speed.activity.SpeedTestActivity;

import unnamed.WifiScoreCalculator;
import unnamed.MathUtils;
import unnamed.TesttingHistoryDao;

/**
 * 外网测速结果详细界面
 */

public class ExternalNetworkDetailFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private TextView pingText;
    private TextView downloadText;
    private TextView uploadText;
    private String ssid;
    private String bssid;
    /**
     * These values are copied from the latest record and read again by updateSpeedLevel. A
     * negative value is displayed as defaultText instead of a number.
     */
    private long delay;
    private double download;
    private double upload;
    private ImageView slowImage;
    private TextView slowText;
    private ImageView normalImage;
    private TextView normalText;
    private ImageView quickImage;
    private TextView quickText;
    private ImageView progressBar;
    private TextView slowResultText;
    private TextView normalResultText;
    private TextView fastResultText;
    private TextView ssidText;
    private TextView bssidText;
    private TextView serverAddressText;
    private TextView restartTestText;
    /**
     * Placeholder written in place of any negative measurement; it is loaded before initViews and
     * before onStart's first load.
     */
    private String defaultText;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_external_detail, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        defaultText = getResources().getString(R.string.acceptance_speed_default_text);
        // Runs after onCreateView, so rootView is already set; the widgets must be bound here
        // because onStart writes to them straight away.
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so coming back from a new test shows the fresh record.
        loadLatestHistory();
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the host is SpeedTestActivity; any other host activity would throw
        // ClassCastException.
        if (v.getId() == R.id.tv_restart_test) {
            ((SpeedTestActivity)getActivity()).gotoTest();
        }
    }

    private void loadLatestHistory() {
        TesttingHistoryDao testHistoryDao = new TesttingHistoryDao(SingleApplication.getInstance()
                .getApplicationContext());

        TesttingHistory historyNew = testHistoryDao.queryLatest();
        // With no stored record nothing changes: the fields keep their previous values, the
        // widgets keep their current text, and the level bar is not recomputed.
        if (historyNew == null) {
            return;
        }
        delay = historyNew.getDelay();
        download = historyNew.getDownload();
        upload = historyNew.getUpdateload();

        ssid = historyNew.getSsid();
        bssid = historyNew.getBssid();

        ssidText.setText(ssid);
        bssidText.setText(bssid);
        serverAddressText.setText(historyNew.getSeverUrl());

        if (delay < 0) {
            pingText.setText(defaultText);
        } else {
            pingText.setText(String.valueOf(delay));
        }

        if (download < 0) {
            downloadText.setText(defaultText);
        } else {
            // The double is printed as is, for example 12.5 becomes "12.5", with no unit or
            // rounding added.
            downloadText.setText(String.valueOf(download));
        }

        if (upload < 0) {
            uploadText.setText(defaultText);
        } else {
            uploadText.setText(String.valueOf(upload));
        }

        updateSpeedLevel();
    }

    private void initViews() {
        // Without an inflated view every widget field stays null, and the text updates in
        // loadLatestHistory would then fail.
        if (rootView == null) {
            return;
        }

        pingText = (TextView) rootView.findViewById(R.id.tv_ping);
        downloadText = (TextView) rootView.findViewById(R.id.tv_download);
        uploadText = (TextView) rootView.findViewById(R.id.tv_upload);

        slowImage = (ImageView) rootView.findViewById(R.id.iv_slow);
        slowText = (TextView) rootView.findViewById(R.id.tv_slow);
        normalImage = (ImageView) rootView.findViewById(R.id.iv_normal);
        normalText = (TextView) rootView.findViewById(R.id.tv_normal);
        quickImage = (ImageView) rootView.findViewById(R.id.iv_quick);
        quickText = (TextView) rootView.findViewById(R.id.tv_quick);
        ssidText = (TextView) rootView.findViewById(R.id.tv_ssid);
        bssidText = (TextView) rootView.findViewById(R.id.tv_bssid);
        serverAddressText = (TextView) rootView.findViewById(R.id.tv_server_address);

        restartTestText = (TextView) rootView.findViewById(R.id.tv_restart_test);
        progressBar = (ImageView) rootView.findViewById(R.id.speed_progress_bar);
        slowResultText = (TextView) rootView.findViewById(R.id.speed_result_slow);
        normalResultText = (TextView) rootView.findViewById(R.id.speed_result_normal);
        fastResultText = (TextView) rootView.findViewById(R.id.speed_result_fast);
        restartTestText.setOnClickListener(this);
    }

    private void updateSpeedLevel(){
        int pingScore = WifiScoreCalculator.scoreInternetDelay(MathUtils.truncateToInt(delay));
        int downloadScore = WifiScoreCalculator.scoreDownload(download, false);
        int uploadScore = WifiScoreCalculator.scoreUpload(upload, false);
        // a negative delay means no ping result, so it adds nothing to the total
        int total = uploadScore + downloadScore + (delay < 0 ? 0 : pingScore);

        // Example: scores of 90, 80 and 70 total 240, and 240 divided by 3 gives 80. That is at
        // least 70 but below 85, so the normal level is shown. When delay is negative the total
        // still divides by 3, so a missing ping lowers the average.
        int av = MathUtils.divideInts(MathUtils.truncateToInt(total), 3);

        if (av >= 85) {
            showFastLevel();
        } else if (av >= 70) {
            showNormalLevel();
        } else if (av >= 0) {
            showSlowLevel();
        }
    }

    /**
     * Each show method sets all three segment images, all three label colours, the progress image
     * and all three result visibilities. Exactly one result text is visible afterwards, and
     * anything left from an earlier level is overwritten.
     */
    private void showSlowLevel() {
        slowImage.setImageResource(R.mipmap.speedbar_1);
        normalImage.setImageResource(R.mipmap.speedbar_gray2);
        quickImage.setImageResource(R.mipmap.speedbar_gray3);

        // Unlike the other two show methods, the slow level highlights its own label and greys out
        // the normal and quick labels.
        slowText.setTextColor(getActivity().getResources().getColor(R.color.title_text_color));
        normalText.setTextColor(getActivity().getResources().getColor(R.color.mgraymore));
        quickText.setTextColor(getActivity().getResources().getColor(R.color.mgraymore));
        progressBar.setImageResource(R.mipmap.speed_bar_slow);
        slowResultText.setVisibility(View.VISIBLE);

        normalResultText.setVisibility(View.INVISIBLE);
        fastResultText.setVisibility(View.INVISIBLE);
    }

    private void showFastLevel() {
        // All three segments are filled, and only the quick label gets title_text_color.
        slowImage.setImageResource(R.mipmap.speedbar_1);
        normalImage.setImageResource(R.mipmap.speedbar_2);
        quickImage.setImageResource(R.mipmap.speedbar_3);

        slowText.setTextColor(getActivity().getResources().getColor(R.color.mgraymore));
        normalText.setTextColor(getActivity().getResources().getColor(R.color.mgraymore));
        quickText.setTextColor(getActivity().getResources().getColor(R.color.title_text_color));
        progressBar.setImageResource(R.mipmap.speed_bar_fast);

        slowResultText.setVisibility(View.INVISIBLE);
        normalResultText.setVisibility(View.INVISIBLE);
        fastResultText.setVisibility(View.VISIBLE);

    }

    private void showNormalLevel() {
        // The first two segments are filled while the quick one stays gray, and only the normal
        // label is highlighted.
        slowImage.setImageResource(R.mipmap.speedbar_1);
        normalImage.setImageResource(R.mipmap.speedbar_2);
        quickImage.setImageResource(R.mipmap.speedbar_gray3);

        slowText.setTextColor(getActivity().getResources().getColor(R.color.mgraymore));
        normalText.setTextColor(getActivity().getResources().getColor(R.color.title_text_color));
        quickText.setTextColor(getActivity().getResources().getColor(R.color.mgraymore));
        progressBar.setImageResource(R.mipmap.speed_bar_normal);
        slowResultText.setVisibility(View.INVISIBLE);
        normalResultText.setVisibility(View.VISIBLE);
        fastResultText.setVisibility(View.INVISIBLE);
    }
}
