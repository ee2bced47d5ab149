/*
 * Shows WLAN figures refreshed once a second. onCreate starts the RSSI/noise and counter
 * collection in the two managers and schedules message 1005. Its handler reads their latest
 * values, writes them out as text lines and schedules itself again one second later. onDestroy
 * stops both managers and removes the pending message, which ends the loop.
 */
package com.huawei.acceptance.module.drivetest.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.module.drivetest.manager.WLStatusManager;
import com.huawei.acceptance.module.drivetest.manager.WLCountersManager;

public class WLStatusActivity extends BaseActivity implements Handler.Callback{

    private Handler handler;

    private TextView tv_wl_status;

    /**
     * Each of these values is set in handleMessage from the managers and is used only to build the
     * status text.
     */
    private int noise;

    private int rssi;

    private int txretrans;

    private int txframe;

    private int txerror;

    private int rxframe;

    private int rxerror;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wl_status);
        handler = new Handler(this);
        initView();
        startWLProcess();
        // The first refresh comes one second after start; from then on each refresh schedules the
        // next one.
        handler.sendEmptyMessageDelayed(1005,1000);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.tv_title_bar_back);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("WL Status");
        tv_wl_status = (TextView)findViewById(R.id.tv_wl_status);
    }

    private void startWLProcess() {
        WLStatusManager.getInstance().startRSSINoise();
        WLCountersManager.getInstance().startCounters();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        WLStatusManager.getInstance().stopTest();
        WLCountersManager.getInstance().stopTest();
        // Removing the pending 1005 message breaks the chain of refreshes; since onDestroy and the
        // handler both run on the main thread, no refresh is halfway through at this point.
        handler.removeMessages(1005);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == 1005){
            rssi = WLStatusManager.getInstance().getRSSI();
            noise = WLStatusManager.getInstance().getNoise();
            txretrans = WLCountersManager.getInstance().getTxretrans();
            txframe = WLCountersManager.getInstance().getTxframe();
            txerror = WLCountersManager.getInstance().getTxerror();
            rxframe = WLCountersManager.getInstance().getRxframe();
            rxerror = WLCountersManager.getInstance().getRxerror();
            StringBuffer sb = new StringBuffer();
            // The second line is the difference between RSSI and noise. Example: RSSI -60 and
            // noise -90 give "RSSI-noise= 30 db".
            sb.append("noise= " + noise + " dBm" + System.getProperty("line.separator"))
                    .append("RSSI-noise= " + (rssi - noise) + " db" + System.getProperty("line.separator"))
                    .append("txretrans= "+txretrans + System.getProperty("line.separator"))
                    .append("txframe= "+txframe + System.getProperty("line.separator"))
                    .append("txerror= "+txerror + System.getProperty("line.separator"))
                    .append("rxframe= "+rxframe + System.getProperty("line.separator"))
                    .append("rxerror= "+rxerror + System.getProperty("line.separator"));
            tv_wl_status.setText(sb.toString());
            // Rescheduling only from inside the handler keeps a single pending 1005 message at any
            // time.
            handler.sendEmptyMessageDelayed(1005,1000);
        }
        return false;
    }
}
