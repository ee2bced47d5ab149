/*
 * Times the stages of a Wi-Fi connection from NETWORK_STATE_CHANGED_ACTION broadcasts and hands
 * the results to listeners. onReceive reads each NetworkInfo detailed state and uses the swing
 * flags as a small state machine. The first and second CONNECTING, AUTHENTICATING and
 * OBTAINING_IPADDR each stamp a time, and the gaps between stamps are stored in apRelateParam as
 * association, authentication, key, DHCP and remaining time. The first CONNECTED passes the filled
 * parameters to the ParamCallback, and DISCONNECTED sends the last stage label to the
 * ErrorCallback; both paths end in resetData. The callbacks are called without null checks, so
 * they must be set before these states arrive.
 */
package com.huawei.acceptance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.huawei.acceptance.moduleu.wholenetworkaccept.manager.ApRelateParam;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.string.StringUtil;

public class APConnectBroadcastReiver extends BroadcastReceiver {
    /**
     * WiFi的一些关键参数
     */
    private ApRelateParam apRelateParam = new ApRelateParam();
    /**
     * 以下参数为了判断关键点
     */
    private boolean firstSwing = true;
    /**
     * secondSwing and thirdSwing become true in turn as CONNECTING repeats; thirdSwing stays set
     * until resetData, so every later CONNECTING only updates errorMes.
     */
    private boolean secondSwing = false;
    private boolean thirdSwing = false;
    /**
     * The first AUTHENTICATING stamps time3; fifthSwing is not cleared before a reset, so each
     * later one overwrites time4 and the authentication time.
     */
    private boolean fourthSwing = true;
    private boolean fifthSwing = false;
    /**
     * sixthSwing and seventhSwing let only the first two OBTAINING_IPADDR states be timed; later
     * ones are ignored until a reset.
     */
    private boolean sixthSwing = true;
    private boolean seventhSwing = false;
    // set once the second OBTAINING_IPADDR state has measured the DHCP time
    private boolean dhcpObtained = false;
    /**
     * Lets only the first CONNECTED after a reset build and send the report.
     */
    private boolean eighthSwing = true;
    /**
     * Stage timestamps in milliseconds; 0 means not yet recorded, which zeroTime checks before any
     * difference is taken.
     */
    private long time1 = 0;
    private long time2 = 0;
    private long time3 = 0;
    private long time4 = 0;
    private long time5 = 0;
    private long time6 = 0;
    private long time8 = 0;
    /**
     * resetData never touches beginTime, so once set it stays nonzero and the TimeCallback fires
     * at most once per receiver instance.
     */
    private long beginTime;

    public void setParamListener(ParamCallback paramListener) {
        this.paramListener = paramListener;
    }

    private ParamCallback paramListener;

    /**
     * Label of the latest stage reached, sent to the ErrorCallback on DISCONNECTED; resetData does
     * not clear it, only the DISCONNECTED branch does.
     */
    private String errorMes = "";

    public void setErrorListener(ErrorCallback errorListener) {
        this.errorListener = errorListener;
    }

    private ErrorCallback errorListener;

    public void setTimeListener(TimeCallback timeListener) {
        this.timeListener = timeListener;
    }

    private TimeCallback timeListener;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            NetworkInfo.DetailedState state = networkInfo.getDetailedState();
            if (DetailedState.CONNECTING.equals(state)) {
                Log.e("sym","connecting");
                if (zeroTime(beginTime)) {
                    beginTime = System.currentTimeMillis();
                    apRelateParam.setFirstAssociating(beginTime);
                    timeListener.onTime(beginTime);
                }
                if (firstSwing) {
                    Log.e("sym","1");
                    time1 = System.currentTimeMillis();
                    apRelateParam.setRoamingTime(time1);
                    firstSwing = false;
                    secondSwing = true;
                    errorMes = "isFirstConnecting";
                } else if (secondSwing) {
                    Log.e("sym","2");
                    time2 = System.currentTimeMillis();
                    if (!zeroTime(time1)) {
                        if (!zeroTime(time3)) {
                            // If an AUTHENTICATING came before this second CONNECTING, association
                            // ends at time3: time1 = 1000 and time3 = 1300 give 300 ms; otherwise
                            // time2 - time1 is used.
                            long associate = time3 - time1;
                            apRelateParam.setAssociateTime(associate);
                        } else {
                            long associate = time2 - time1;
                            apRelateParam.setAssociateTime(associate);
                            Log.e("sym","associate :" + associate);
                        }
                    }
                    secondSwing = false;
                    thirdSwing = true;
                    errorMes = "isSecondConnecting";
                } else if (thirdSwing) {
                    Log.e("sym","5");
                    errorMes = "isThirdConnecting";
                }
            } else if (DetailedState.AUTHENTICATING.equals(state)) {
                if (fourthSwing) {
                    Log.e("sym","3");
                    time3 = System.currentTimeMillis();
                    fourthSwing = false;
                    fifthSwing = true;
                    errorMes = "isFirstAuthen";
                } else if (fifthSwing) {
                    Log.e("sym","4");
                    time4 = System.currentTimeMillis();
                    if (!zeroTime(time3)) {
                        long associate = time4 - time3;
                        apRelateParam.setAuthenTime(associate);
                        Log.e("sym","authen :" + associate);
                    }
                    errorMes = "isSecondAuthen";
                }
            } else if (DetailedState.OBTAINING_IPADDR.equals(state)) {
                if (sixthSwing) {
                    Log.e("sym","6");
                    time5 = System.currentTimeMillis();
                    if (!zeroTime(time4)) {
                        // Key time runs from the latest AUTHENTICATING stamp to the first
                        // OBTAINING_IPADDR.
                        long associate = time5 - time4;
                        apRelateParam.setKeyTime(associate);
                        Log.e("sym","getkey :" + associate);
                    }
                    sixthSwing = false;
                    seventhSwing = true;
                    errorMes = "isFirstObtain";
                } else if (seventhSwing) {
                    Log.e("sym","7");
                    time6 = System.currentTimeMillis();
                    if (!zeroTime(time5)) {
                        long getDHCP = time6 - time5;
                        apRelateParam.setDhcpTime(getDHCP);
                        Log.e("sym","getDHCP :" + getDHCP);
                    }
                    dhcpObtained = true;
                    seventhSwing = false;
                    errorMes = "isSecondObtain";
                }
            } else if (DetailedState.CONNECTED.equals(state)) {
                if (eighthSwing) {
                    Log.e("sym","8");
                    time8 = System.currentTimeMillis();
                    if (!zeroTime(time6)) {
                        long associate = time8 - time6;
                        apRelateParam.setOtherTime(associate);
                        Log.e("sym","otherTime :" + associate);
                    }
                    // Without a second OBTAINING_IPADDR, the DHCP time is set to -1 instead of
                    // keeping its default.
                    if (!dhcpObtained) {
                        apRelateParam.setDhcpTime(-1);
                    }
                    apRelateParam.setEndTiming(time8);
                    reportParams(intent, apRelateParam);
                    // reportParams has already run resetData, which set eighthSwing back to true;
                    // clearing it here means later CONNECTED broadcasts are ignored until a
                    // DISCONNECTED resets the flags.
                    eighthSwing = false;
                }
            } else if (DetailedState.DISCONNECTED.equals(state)) {
                long reConnectTime = System.currentTimeMillis();
                apRelateParam.setReconnectTime(reConnectTime);
                LogUtil.getInstance().log("e","APconnect"," 掉线了 errorMes :"+errorMes);
                // An empty label means no stage was reached since the last DISCONNECTED, so no
                // error is reported.
                if (!StringUtil.isEmpty(errorMes)) {
                    errorListener.onError(errorMes);
                    Log.e("sym","errorMes :" + errorMes);
                    LogUtil.getInstance().log("e","APconnect","errorMes :"+errorMes);
                }

                errorMes = "";
                resetData();

            }
        }

    }

    /**
     * Sends the parameters before resetData replaces apRelateParam, so the listener gets the
     * object filled during this attempt.
     */
    private void reportParams(Intent intent, ApRelateParam apRelateParam) {
        paramListener.onParams(intent, apRelateParam);
        resetData();
    }

    /**
     * True when a timestamp still holds the unset value 0; the long argument is boxed to Long and
     * unboxed again for Long.compare.
     */
    private boolean zeroTime(Long times) {
        return Long.compare(times, 0) == 0;
    }

    /**
     * Puts every stage flag and timestamp except time2 and beginTime back to its start value and
     * swaps in a new ApRelateParam; time2 is always assigned right before its only use.
     */
    private void resetData() {
        apRelateParam = new ApRelateParam();
        firstSwing = true;
        secondSwing = false;
        fourthSwing = true;
        fifthSwing = false;
        thirdSwing = false;
        sixthSwing = true;
        seventhSwing = false;
        dhcpObtained = false;
        eighthSwing = true;
        time1 = 0;
        time3 = 0;
        time4 = 0;
        time5 = 0;
        time6 = 0;
        time8 = 0;
    }

    public interface ParamCallback {
        void onParams(Intent intent, ApRelateParam param);
    }

    public interface ErrorCallback {
        void onError(String errorM);
    }

    public interface TimeCallback{
        void onTime(Long time);
    }

}
