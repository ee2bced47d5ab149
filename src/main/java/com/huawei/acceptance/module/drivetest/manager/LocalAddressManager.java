/*
 * Keeps a readable location up to date by requesting an address, retrying 5 s after a failure or
 * timeout and refreshing 60 s after a success. Messages 1031 (timeout) and 1032 (next request)
 * drive this cycle on the main looper. The attempt counter discards callbacks from requests that
 * were cancelled or already answered.
 */
package com.huawei.acceptance.module.drivetest.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.acceptance.R;
import unnamed.LocationUtils;
import unnamed.NetworkStrings;

public class LocalAddressManager
{

    private static final Object LOCK = new Object();

    private static final int FAIL_LOCAL_SPACE = 5000;

    private static final int SUCCESS_LOCAL_SPACE = 60000;

    private static LocalAddressManager instance = null;

    /**
     * Last address found, or the failure string once an attempt fails before any address was
     * found.
     */
    private String localResult = "";

    /**
     * Set by startLocal and needed by every later call, including getLocal.
     */
    private Context context;

    private int attempt;

    public static LocalAddressManager getInstance()
    {
        synchronized (LOCK)
        {
            if (instance == null)
            {
                instance = new LocalAddressManager();
            }
            return instance;
        }
    }

    public void startLocal(Context context)
    {
        this.context = context;
        getLocation();
    }

    public String getLocal()
    {
        // Falls back to the failure string until an address arrives.
        return NetworkStrings.isNullOrEmpty(localResult) ? context.getResources().getString(R.string.acceptance_drive_lcoal_fail) : localResult;
    }

    /**
     * Invalidates any request in flight and removes both pending messages, which ends the cycle.
     */
    public void stopLogcat()
    {
        stopLocation();
        handler.removeMessages(1031);
        handler.removeMessages(1032);
    }

    private Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 1031)
            {
                // Timeout: the late answer is dropped and a new request follows in 5 s.
                stopLocation();
                handler.sendEmptyMessageDelayed(1032, FAIL_LOCAL_SPACE);
            } else if (msg.what == 1032)
            {
                getLocation();
            }


        }
    };

    public void getLocation()
    {
        // If no address arrives within 20 s, message 1031 stops this attempt.
        handler.sendEmptyMessageDelayed(1031, 20 * 1000);

        // Each attempt has its number; an answer that comes after stopLocation is dropped.
        final int current = ++attempt;
        new Thread(() -> LocationUtils.getInstance().requestAddress(context,
            (address, province, country) -> handler.post(() -> {
                if (current == attempt)
                {
                    // Bumps the number so a second callback for the same request is ignored.
                    attempt++;
                    onAddress(address);
                }
            }))).start();
    }

    private void onAddress(String address)
    {
        // An answer arrived, so the pending timeout must not also schedule a retry.
        handler.removeMessages(1031);
        if (!NetworkStrings.isNullOrEmpty(address))
        {
            localResult = address;
            handler.sendEmptyMessageDelayed(1032, SUCCESS_LOCAL_SPACE);
            return;
        }
        handler.sendEmptyMessageDelayed(1032, FAIL_LOCAL_SPACE);
        // A failure keeps an earlier good address rather than overwriting it.
        if (NetworkStrings.isNullOrEmpty(localResult))
        {
            localResult = context.getResources().getString(R.string.acceptance_drive_lcoal_fail);
        }
    }

    public void stopLocation()
    {
        attempt++;
    }
}
