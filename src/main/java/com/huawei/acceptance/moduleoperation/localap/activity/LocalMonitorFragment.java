/*
 * Shows an access point's name, model, serial, MAC, public and LAN IPs, software version, boot
 * time and uptime from a DeviceDataBean, and opens ApToolActivity from a tool button. Each of the
 * three update methods writes a different subset of views. updateFullInfo writes all of them, but
 * writes the MAC only when it is non-empty. updateBasicInfo writes everything except the name and
 * the running time, and updateRunningTime writes only those two. All update methods use views
 * bound in onCreateView, so they need the view to exist first. The host supplies the session value
 * through the constructor and the name and password through setters, and all three are read when
 * the button is clicked.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDataBean;
import com.huawei.acceptance.libcommon.tools.device.DeviceIconUtil;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.moduleoperation.R;

import java.util.Locale;

/**
 * Lint's fragment check is suppressed because the host screen builds it with the constructor that
 * takes the session value.
 */
@SuppressLint("ValidFragment")
public class LocalMonitorFragment extends Fragment {

    private ImageView stateImage;

    private TextView apNameText;

    private TextView modelText;

    private TextView snText;

    private TextView macText;

    private TextView publicIpText;

    private TextView lanIpText;

    private TextView versionText;

    private TextView startTimeText;

    private TextView runningTimeText;

    private TextView toolButton;

    /**
     * Only the one-argument constructor sets this; after the no-argument constructor it stays
     * null.
     */
    private String sessionValue;

    private String apName;

    private String password;

    public LocalMonitorFragment() {
    }

    public LocalMonitorFragment(String sessionValue) {
        this.sessionValue = sessionValue;
    }

    private void setToolClickListener() {
        // The name and password are read at click time, so the latest values from the setters are
        // the ones sent.
        toolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ApToolActivity.class);
                // These extra keys and the flag value 1 have to match what ApToolActivity reads.
                intent.putExtra("flag", 1);
                intent.putExtra("sessionvalue", sessionValue);
                intent.putExtra("name", getApName());
                intent.putExtra("password", getPassword());
                getActivity().startActivity(intent);
            }
        });
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_monitor, container, false);
        initViews(view);
        setToolClickListener();
        return view;
    }

    public String getApName() {
        return apName;
    }

    public void updateFullInfo(DeviceDataBean data) {
        if (data != null) {
            // An empty or null MAC keeps the text already shown; the fields below are overwritten
            // even with null values.
            if (!NetworkStrings.isNullOrEmpty(data.getMac())) {
                macText.setText(data.getMac());
            }
            apNameText.setText(data.getSysName());
            modelText.setText(data.getEntPhysicalName());
            snText.setText(data.getEntPhysicalSerialNum());
            publicIpText.setText(data.getHwIpAdEntAddr());
            lanIpText.setText(data.getHwLanIpAdEntAddr());
            versionText.setText(data.getEntPhysicalSoftwareRev());
            // Boot time is now minus the uptime in milliseconds: an uptime of 3600000 gives a time
            // one hour before now. A null or non-numeric uptime makes Long.parseLong throw
            // NumberFormatException.
            startTimeText.setText(TimeUtils.formatTime(System.currentTimeMillis() - Long.parseLong(data.getSysUpTime()),
                    "yyyy-MM-dd kk:mm:ss"));
            runningTimeText.setText(formatDuration(Long.parseLong(data.getSysUpTime())));
            // The state icon is chosen from the model name, not from any online or offline flag.
            stateImage.setImageResource(DeviceIconUtil.getInstance().getDeviceIcon(data.getEntPhysicalName()));
        }
    }

    /**
     * Refreshes only the name and the running time, for periodic uptime updates without rewriting
     * the other fields.
     */
    public void updateRunningTime(DeviceDataBean data) {
        if (data != null) {
            apNameText.setText(data.getSysName());
            runningTimeText.setText(formatDuration(Long.parseLong(data.getSysUpTime())));
        }
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    /**
     * Formats a duration in milliseconds as hh:mm:ss. LocalAPActivity uses it for the uptime line
     * of the shared device info.
     */
    static String formatDuration(long millis) {
        // Integer division drops the milliseconds, so 3725999 ms gives "01:02:05". Hours do not
        // wrap at 24, so 90000 s gives "25:00:00".
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    private void initViews(View parentView) {
        stateImage = (ImageView) parentView.findViewById(R.id.localap_image_state);
        apNameText = (TextView) parentView.findViewById(R.id.localap_text_apname);
        modelText = (TextView) parentView.findViewById(R.id.localap_textview_model);
        snText = (TextView) parentView.findViewById(R.id.localap_text_sn);
        macText = (TextView) parentView.findViewById(R.id.localap_text_mac);
        publicIpText = (TextView) parentView.findViewById(R.id.localap_text_publicip);
        lanIpText = (TextView) parentView.findViewById(R.id.localap_text_lanip);
        versionText = (TextView) parentView.findViewById(R.id.localap_text_version);
        startTimeText = (TextView) parentView.findViewById(R.id.localap_text_starttime);
        runningTimeText = (TextView) parentView.findViewById(R.id.localap_text_runningtime);
        toolButton = (TextView) parentView.findViewById(R.id.localap_text_tool);
    }

    /**
     * Unlike updateFullInfo, this writes the MAC even when it is empty and leaves the name and
     * running time untouched.
     */
    public void updateBasicInfo(DeviceDataBean data) {
        if (data != null) {
            macText.setText(data.getMac());
            modelText.setText(data.getEntPhysicalName());
            snText.setText(data.getEntPhysicalSerialNum());
            publicIpText.setText(data.getHwIpAdEntAddr());
            lanIpText.setText(data.getHwLanIpAdEntAddr());
            versionText.setText(data.getEntPhysicalSoftwareRev());
            startTimeText.setText(TimeUtils.formatTime(System.currentTimeMillis() - Long.parseLong(data.getSysUpTime()),
                    "yyyy-MM-dd kk:mm:ss"));
            stateImage.setImageResource(DeviceIconUtil.getInstance().getDeviceIcon(data.getEntPhysicalName()));
        }
    }
}
