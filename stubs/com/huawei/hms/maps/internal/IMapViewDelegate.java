// Stand-in for HMS Map Kit's IMapViewDelegate (not served): the map view's calls across the kit
// boundary; Stub is the kit's side, a Binder in the app's process.
package com.huawei.hms.maps.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.maps.provider.inhuawei.IHuaweiMapDelegate;

public interface IMapViewDelegate {
    IHuaweiMapDelegate getMap() throws RemoteException;

    void getMapAsync(IOnMapReadyCallback callback) throws RemoteException;

    void setActivity(IObjectWrapper activity) throws RemoteException;

    IObjectWrapper getView() throws RemoteException;

    void onCreate(Bundle savedInstanceState) throws RemoteException;

    void onStart() throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onStop() throws RemoteException;

    void onSaveInstanceState(Bundle outState) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onEnterAmbient(Bundle ambientDetails) throws RemoteException;

    void onExitAmbient() throws RemoteException;

    void onDestroy() throws RemoteException;

    void zOrderOnTop(boolean onTop) throws RemoteException;

    abstract class Stub extends Binder implements IMapViewDelegate {
    }
}
