// Stand-in for HMS Map Kit's IOnMapReadyCallback (not served): the app's side of the map-ready
// call across the kit boundary.
package com.huawei.hms.maps.internal;

import android.os.RemoteException;

import com.huawei.hms.maps.provider.inhuawei.IHuaweiMapDelegate;

public interface IOnMapReadyCallback {
    void onMapReady(IHuaweiMapDelegate map) throws RemoteException;
}
