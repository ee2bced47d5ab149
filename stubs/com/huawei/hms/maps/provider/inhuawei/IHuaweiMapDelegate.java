// Stand-in for HMS Map Kit's map delegate (IHuaweiMapDelegate, not served): the map handed to the
// app when it is ready, over the stand-in engine (HWMap), which draws nothing. It keeps the
// copyright and indoor controls put beside the map and the map-loaded callback.
package com.huawei.hms.maps.provider.inhuawei;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.maps.provider.cache.bad;
import com.huawei.hms.maps.provider.copyright.baa;
import com.huawei.map.mapapi.HWMap;

public class IHuaweiMapDelegate {
    /** Told when the map has loaded. */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final Context context;
    private HWMap hwMap;
    private baa copyright;
    private bad indoorControl;
    private OnMapLoadedCallback loadedCallback;

    public IHuaweiMapDelegate(Context context, HWMap hwMap) {
        this.context = context;
        this.hwMap = hwMap;
    }

    public void setCopyrightDelegate(baa copyright) {
        this.copyright = copyright;
    }

    public void setIndoorControlCache(bad indoorControl) {
        this.indoorControl = indoorControl;
    }

    /** Listens to the camera's moves: the stand-in's camera does not move. */
    public void setCameraListener() {
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) throws RemoteException {
        loadedCallback = callback;
    }

    /** Lets go of the engine's map. */
    public void destroyHuaweiMapImpl() {
        hwMap = null;
        loadedCallback = null;
    }
}
