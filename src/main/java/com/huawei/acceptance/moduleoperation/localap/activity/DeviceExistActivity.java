/*
 * Shows the details of one device passed in the launching intent as the serializable extra
 * newDeviceDetail. onCreate binds the title bar and text views, then fillDeviceInfo copies the
 * bean's fields into them. Along the way it turns the status code into a label, hides zero
 * coordinates and formats the startup time and run time. Without the extra, the views keep their
 * layout text.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import unnamed.DateUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.secure.android.common.intent.SafeIntent;

public class DeviceExistActivity extends BaseActivity {
    private TitleBar titleBar;

    private TextView deviceNameView;

    private TextView esnView;

    private TextView macView;

    private TextView typeView;

    private TextView statusView;

    private TextView groupView;

    private TextView gisView;

    private TextView startTimeView;

    private TextView runTimeView;

    private TextView versionView;

    private DeviceDataByEsnBean deviceData;

    private void initView() {
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_device_detail_header, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deviceNameView = (TextView)findViewById(R.id.device_name);
        esnView = (TextView)findViewById(R.id.device_esn);
        macView = (TextView)findViewById(R.id.device_mac);
        typeView = (TextView)findViewById(R.id.device_type);
        statusView = (TextView)findViewById(R.id.device_status);
        groupView = (TextView)findViewById(R.id.group_name);
        gisView = (TextView)findViewById(R.id.gis_position);
        startTimeView = (TextView)findViewById(R.id.start_time);
        runTimeView = (TextView)findViewById(R.id.run_time);
        versionView = (TextView)findViewById(R.id.device_version);
    }

    /**
     * Maps codes 0 to 4 to normal, alarm, malfunction, offline and unregistered; any other code,
     * including the 5 used for a missing status, leaves the status text as it was.
     */
    private void showStatus(int status) {
        if (status == 0) {
            statusView.setText(ResourceUtil.getString(R.string.device_exist_device_normal, this));
        } else if (status == 1) {
            statusView.setText(ResourceUtil.getString(R.string.device_exist_device_alarm, this));
        } else if (status == 2) {
            statusView.setText(ResourceUtil.getString(R.string.device_exist_device_malfunction, this));
        } else if (status == 3) {
            statusView.setText(ResourceUtil.getString(R.string.device_exist_device_offline, this));
        } else if (status == 4) {
            statusView.setText(ResourceUtil.getString(R.string.device_exist_device_unregister, this));
        }
    }

    private void fillDeviceInfo() {
        SafeIntent safeIntent = getIntent();
        if (safeIntent != null) {
            deviceData = (DeviceDataByEsnBean)safeIntent.getSerializableExtra("newDeviceDetail");
            if (deviceData != null) {
                deviceNameView.setText(deviceData.getDeviceName());
                esnView.setText(deviceData.getEsn());
                macView.setText(deviceData.getMac());
                typeView.setText(deviceData.getType());
                groupView.setText(deviceData.getDeviceGroupName());
                // 经纬度
                if ((deviceData.getGisLat() != null) && (!deviceData.getGisLat().equals("0"))
                    && (!deviceData.getGisLat().equals("0.0")) && (deviceData.getGisLon() != null) && (
                    !deviceData.getGisLon().equals("0")) && (!deviceData.getGisLon().equals("0.0"))) {
                    // Coordinates are shown only when latitude and longitude are both present and
                    // neither is "0" or "0.0"; for example latitude 31.2 with longitude 0.0 clears
                    // the field.
                    gisView.setText(ResourceUtil.getString(R.string.device_exist_gis_latitude, this) + " "
                        + deviceData.getGisLat() + " , "
                        + ResourceUtil.getString(R.string.device_exist_gis_longtitude, this) + " "
                        + deviceData.getGisLon());
                } else {
                    gisView.setText("");
                }
                // A null status becomes 5, which showStatus does not map.
                showStatus((deviceData.getStatus() == null) ? 5 : Integer.valueOf(deviceData.getStatus()));
                // 开机时间
                String upTime = deviceData.getStartupTime();
                // Stays 0 when parsing fails, including for a null string, which Long.parseLong
                // rejects with NumberFormatException; the catch clears the view and the positive
                // check below then skips formatting.
                long upTimeLong = 0;
                try {
                    upTimeLong = Long.parseLong(upTime);
                } catch (NumberFormatException e) {
                    startTimeView.setText("");
                }
                // Zero or negative values are not formatted, so the view keeps whatever it already
                // shows.
                if (upTimeLong > 0) {
                    startTimeView.setText(TimeUtils.formatTime(upTimeLong, "yyyy-MM-dd HH:mm:ss"));
                }

                // 运行时间
                String runTime = deviceData.getRunTime();
                // Same handling as the startup time: an unparsable or null value clears the view
                // and leaves 0, which skips formatting.
                long runTimeLong = 0;
                try {
                    runTimeLong = Long.parseLong(runTime);
                } catch (NumberFormatException e) {
                    runTimeView.setText("");
                }

                if (runTimeLong > 0) {
                    runTimeView.setText(DateUtils.formatDuration(this, runTimeLong));
                }
                versionView.setText(deviceData.getVersion());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_exist);
        initView();
        fillDeviceInfo();
    }
}
