/*
 * Measures how long each phase of a Wi-Fi connection takes by watching network-state broadcasts.
 * onReceive routes CONNECTING, AUTHENTICATING and OBTAINING_IPADDR to handlers that stamp the time
 * on a phase's first broadcast and turn a later one into an interval stored in spParam. On
 * CONNECTED the remaining interval and end time are added, the filled ApRelateParam goes to the
 * StatsListener and the phase state is reset. On DISCONNECTED the last phase step goes to the
 * StateListener and the state is reset.
 */
package com.huawei.acceptance.modulewifitool.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.ApRelateParam;
import unnamed.NetworkStrings;

public class APConnectBroadcastReiver extends BroadcastReceiver {

    /**
     * Collects the intervals and timestamps of the current attempt; reset swaps in a new instance,
     * so the object handed to the StatsListener is not written to by later broadcasts.
     */
    private ApRelateParam spParam = new ApRelateParam();

    /**
     * Each phase uses a first/second flag pair: the phase's first broadcast stamps its start and
     * switches to the second flag, whose broadcasts produce the interval.
     */
    private boolean isFirstWifiConnecting = true;

    private boolean isSecondWifiConnecting = false;

    private boolean isFirstAuthen = true;

    private boolean isSecondAuthen = false;

    private boolean isThirdConnecting = false;

    private boolean isFirstobtain = true;

    private boolean isSecondobtain = false;

    private boolean isObtainedIP = false;

    /**
     * Lets only the first CONNECTED broadcast after a reset be reported.
     */
    private boolean isWifiConnected = true;

    private StatsListener statsListener;

    private DurationListener durationListener;

    private StateListener stateListener;

    /**
     * Each timer holds System.currentTimeMillis() once stamped; 0 means the event has not been
     * seen, which isZero checks before any subtraction.
     */
    private long firstWifiConnectingTimer = 0;

    private long secondWifiConnectingTimer = 0;

    private long firstAuthenTimer = 0;

    private long secondAuthenTimer = 0;

    private long firstObtainTimer = 0;

    private long secondobtainTimer = 0;

    private long netWorkConnectedTimer = 0;

    /**
     * Not cleared by reset, so the first-associating time and the duration callback are set only
     * on the first CONNECTING this receiver instance sees.
     */
    private long lastWifiStatreTimer = 0;

    /**
     * Name of the last phase step seen; reset leaves it alone, so the DISCONNECTED branch clears
     * it itself.
     */
    private String lastState = "";

    /**
     * Restores the flags and phase timers and replaces spParam; lastState, lastWifiStatreTimer and
     * secondWifiConnectingTimer keep their values.
     */
    private void reset() {
        spParam = new ApRelateParam();
        isFirstWifiConnecting = true;
        isSecondWifiConnecting = false;
        isFirstAuthen = true;
        isSecondAuthen = false;
        isThirdConnecting = false;
        isFirstobtain = true;
        isSecondobtain = false;
        isObtainedIP = false;
        isWifiConnected = true;

        firstWifiConnectingTimer = 0;
        firstAuthenTimer = 0;
        secondAuthenTimer = 0;
        firstObtainTimer = 0;
        secondobtainTimer = 0;
        netWorkConnectedTimer = 0;
    }

    private void handleAuthenticating() {
        if (isFirstAuthen) {
            firstAuthenTimer = System.currentTimeMillis();
            isFirstAuthen = false;
            isSecondAuthen = true;
            lastState = "isFirstAuthen";
        } else if (isSecondAuthen) {
            secondAuthenTimer = System.currentTimeMillis();
            if (!isZero(firstAuthenTimer)) {
                long authTime = secondAuthenTimer - firstAuthenTimer;
                spParam.setAuthenTime(authTime);
            }
            lastState = "isSecondAuthen";
        }
    }

    private void handleConnecting() {
        if (isZero(lastWifiStatreTimer)) {
            lastWifiStatreTimer = System.currentTimeMillis();
            spParam.setFirstAssociating(lastWifiStatreTimer);
            if (durationListener != null) {
                durationListener.onDuration(lastWifiStatreTimer);
            }
        }

        if (isFirstWifiConnecting) {
            firstWifiConnectingTimer = System.currentTimeMillis();
            spParam.setPortalTime(firstWifiConnectingTimer);
            isFirstWifiConnecting = false;
            isSecondWifiConnecting = true;
            lastState = "isFirstConnecting";
        } else if (isSecondWifiConnecting) {
            secondWifiConnectingTimer = System.currentTimeMillis();
            if (!isZero(firstWifiConnectingTimer)) {
                if (!isZero(firstAuthenTimer)) {
                    spParam.setAssociateTime(firstAuthenTimer - firstWifiConnectingTimer);
                } else {
                    spParam.setAssociateTime(secondWifiConnectingTimer - firstWifiConnectingTimer);
                }
            }
            isSecondWifiConnecting = false;
            isThirdConnecting = true;
            lastState = "isSecondConnecting";
        } else if (isThirdConnecting) {
            lastState = "isThirdConnecting";
        }
    }

    private void handleObtainingIp() {
        // keyTime spans from the latest AUTHENTICATING to the first OBTAINING_IPADDR and is set
        // only when a second AUTHENTICATING was seen.
        if (isFirstobtain) {
            firstObtainTimer = System.currentTimeMillis();
            if (!isZero(secondAuthenTimer)) {
                long keyTime = firstObtainTimer - secondAuthenTimer;
                spParam.setKeyTime(keyTime);
            }
            isFirstobtain = false;
            isSecondobtain = true;
            lastState = "isFirstObtain";
        } else if (isSecondobtain) {
            secondobtainTimer = System.currentTimeMillis();
            if (!isZero(firstObtainTimer)) {
                long dHcpTime = secondobtainTimer - firstObtainTimer;
                spParam.setDhcpTime(dHcpTime);
            }
            // Marks that a DHCP interval exists; without it the CONNECTED branch stores -1 as the
            // DHCP time.
            isObtainedIP = true;
            lastState = "isSecondObtain";
        }
    }

    private void notifyResult(Intent intent, ApRelateParam spParam) {
        if (statsListener != null) {
            statsListener.onStats(intent, spParam);
        }
        reset();
    }

    private boolean isZero (Long time) {
        return Long.compare(time, 0l) == 0;
    }

    public interface StatsListener {
        void onStats(Intent intent, ApRelateParam spParam);
    }

    public interface DurationListener {
        void onDuration(Long state);
    }

    public interface StateListener {
        void onState(String state);
    }

    public void setStatsListener(StatsListener statsListener) {
        this.statsListener = statsListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setDurationListener(DurationListener durationListener) {
        this.durationListener = durationListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        SafeIntent safeIntent = new SafeIntent(intent);

        String ACTION = safeIntent.getAction();
        if (!ACTION.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            return;
        }

        NetworkInfo networkInfo = safeIntent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfo == null) {
            return;
        }
        NetworkInfo.DetailedState detailStat = networkInfo.getDetailedState();
        if (NetworkInfo.DetailedState.CONNECTING.equals(detailStat)) {
            handleConnecting();
        } else if (NetworkInfo.DetailedState.AUTHENTICATING.equals(detailStat)) {
            handleAuthenticating();
        } else if (NetworkInfo.DetailedState.OBTAINING_IPADDR.equals(detailStat)) {
            handleObtainingIp();
        } else if (NetworkInfo.DetailedState.CONNECTED.equals(detailStat)) {
            if (isWifiConnected) {
                netWorkConnectedTimer = System.currentTimeMillis();

                // The remaining time runs from the second OBTAINING_IPADDR to now, e.g. 3000 to
                // 3400 gives 400.
                if (!isZero(secondobtainTimer)) {
                    long needTime = netWorkConnectedTimer - secondobtainTimer;
                    spParam.setOtherTime(needTime);
                }

                if (!isObtainedIP) {
                    spParam.setDhcpTime(-1L);
                }

                spParam.setEndTiming(netWorkConnectedTimer);
                notifyResult(safeIntent, spParam);

                // Set after notifyResult, whose reset makes it true again, so further CONNECTED
                // broadcasts are ignored until DISCONNECTED calls reset.
                isWifiConnected = false;
            }
        } else if (NetworkInfo.DetailedState.DISCONNECTED.equals(detailStat)) {
            long disconnectedTimer = System.currentTimeMillis();

            spParam.setRoamTime(disconnectedTimer);

            // Reports how far the attempt got, e.g. isSecondAuthen if the link dropped during
            // authentication; after a completed connection it is still the step seen before
            // CONNECTED.
            if (!NetworkStrings.isNullOrEmpty(lastState) && stateListener != null) {
                stateListener.onState(lastState);
            }
            lastState = "";
            reset();
        }
    }
}
