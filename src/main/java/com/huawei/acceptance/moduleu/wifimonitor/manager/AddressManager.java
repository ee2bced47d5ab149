/*
 * Turns the device's current position into a readable address string and delivers it, or a
 * localized failure text, through an AddressCallBack. startLocal stores the context and callback
 * in the shared singleton and then calls getLocation. getLocation posts a 10-second timeout
 * message and starts a GpsLocalService. The service callback either uses the provider's address
 * text or reverse-geocodes the raw coordinates, strips the leading province or admin-area part,
 * and cancels the timeout.
 */
package com.huawei.acceptance.moduleu.wifimonitor.manager;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.drivetest.service.GpsLocalService;
import com.huawei.acceptance.module.drivetest.service.LocalBack;
import com.huawei.wlanapp.util.commonutil.GetRes;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AddressManager {
    private static final Object LOCK = new Object();
    private static AddressManager instance = null;
    private static final int FAIL_LOCAL = 1032;
    private static final int MAX_RESULTS = 1;
    private GpsLocalService gpsService;
    /**
     * Every startLocal call overwrites these, so a newer request replaces the receiver of any
     * result still pending.
     */
    private AddressCallBack callBack;
    private Context context;
    /**
     * Bound to the main looper, so the timeout failure is delivered on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FAIL_LOCAL) {
                if (callBack != null) {
                    callBack.sendAddressCallBack(GetRes.getString(R.string.acceptance_drive_lcoal_fail));
                    stopLocation();
                }
            }
        }
    };

    public static AddressManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new AddressManager();
            }
            return instance;
        }
    }

    /**
     * Must be called before getLocation or getAddress, because both read the context field set
     * here.
     */
    public void startLocal(Context context, AddressCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        getLocation();
    }

    public void getLocation() {
        // Unless a success or error callback removes it within 10000 ms, this message makes the
        // handler report failure and stop location.
        handler.sendEmptyMessageDelayed(FAIL_LOCAL, 10000);
        gpsService = new GpsLocalService(context, new GpsLocalService.Callback() {
            @Override
            public void onLocationGetSuccess(LocalBack localBack) {
                String tempAdd;
                // When the service reference is null, no result is sent, but the timeout below is
                // still cleared.
                if (gpsService != null) {
                    if (localBack.getaMapLocation() != null) {
                        String province = localBack.getaMapLocation().getProvince();
                        AcceptanceLogger.getInstence().log("e", "sym province ", province);
                        Log.e("sym", "province :" + province);
                        String address = localBack.getaMapLocation().getAddress();
                        AcceptanceLogger.getInstence().log("e", "sym address ", address);
                        Log.e("sym", "address :" + address);
                        // Drops the province and anything before it. With address "P City Road"
                        // and province "P", split gives ["", " City Road"], and joining the pieces
                        // from index 1 yields " City Road". If the province is absent, split
                        // yields one element and the full address is kept.
                        String[] add = (province == null || province.isEmpty()) ? null : address.split(province);
                        String showAdd = address;
                        StringBuffer tempAdd_sb = new StringBuffer();
                        if (add != null && add.length > 1) {
                            for (int i = 1; i < add.length; i++) {
                                tempAdd_sb.append(add[i]);
                            }
                            showAdd = tempAdd_sb.toString();
                        }
                        callBack.sendAddressCallBack(showAdd);
                    } else if (localBack.getLocation() != null) {
                        // Fallback when only raw coordinates exist; a null geocoder result becomes
                        // the failure text.
                        Address addss = getAddress(localBack.getLocation().getLatitude(),
                                localBack.getLocation().getLongitude());
                        if (addss != null) {
                            tempAdd = getAddressLine(addss);
                            callBack.sendAddressCallBack(tempAdd);
                        } else {
                            callBack.sendAddressCallBack(GetRes.getString(R.string.acceptance_drive_lcoal_fail));
                        }
                    } else {
                        callBack.sendAddressCallBack(GetRes.getString(R.string.acceptance_drive_lcoal_fail));
                    }
                    gpsService.stopLocation();
                }
                // Cancels the pending timeout so a late failure message cannot follow a delivered
                // result.
                handler.removeMessages(FAIL_LOCAL);
            }

            @Override
            public void onLocationGetError() {
                if (gpsService != null) {
                    gpsService.stopLocation();
                }
                callBack.sendAddressCallBack(GetRes.getString(R.string.acceptance_drive_lcoal_fail));
                handler.removeMessages(FAIL_LOCAL);
            }
        });
        gpsService.startGps();
    }

    public void stopLocation() {
        if (gpsService != null) {
            gpsService.stopLocation();
        }
        // A null argument removes every pending message on this handler, including the timeout.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Blocking Geocoder lookup in the default locale for at most one match. Returns null when
     * there is no match or when an IOException is logged.
     */
    public Address getAddress(double latitude, double longitude) {
        Address address = null;

        Geocoder gc = new Geocoder(context, Locale.getDefault());

        try {
            List<Address> locationList = gc.getFromLocation(latitude, longitude, MAX_RESULTS);
            if (locationList != null && !locationList.isEmpty()) {
                address = locationList.get(0);
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error", AddressManager.class.getName(), e.toString());
        }

        return address;
    }

    public String getAddressLine(Address address) {
        String temp = "";
        String add = null;
        int i = 0;

        while (address.getAddressLine(i) != null) {
            add = address.getAddressLine(i);
            temp += add;
            i++;
        }

        String area = address.getAdminArea();
        String showAdd = temp;
        String[] add1 = (area == null || area.isEmpty()) ? null : temp.split(area);
        String tempAdd1 = null;
        if (add1 != null && add1.length > 1) {
            StringBuffer tempAdd1_sb = new StringBuffer();
            for (int j = 1; j < add1.length; j++) {
                tempAdd1_sb.append(add1[j]);
            }
            tempAdd1 = tempAdd1_sb.toString();
            showAdd = tempAdd1;
        }
        return showAdd;
    }

    public interface AddressCallBack {
        public void sendAddressCallBack(String str);
    }
}
