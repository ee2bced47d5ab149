// Stand-in for HMS Map Kit's IMapFragmentDelegate (not served): the map fragment's calls across
// the kit boundary; Stub is the kit's side, a Binder in the app's process.
package com.huawei.hms.maps.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.maps.HuaweiMapOptions;
import com.huawei.hms.maps.provider.inhuawei.IHuaweiMapDelegate;

public interface IMapFragmentDelegate {
    IHuaweiMapDelegate getMap() throws RemoteException;

    void getMapAsync(IOnMapReadyCallback callback) throws RemoteException;

    boolean isReady() throws RemoteException;

    void onAttach(IObjectWrapper activity) throws RemoteException;

    void onInflate(IObjectWrapper activity, HuaweiMapOptions options, Bundle savedInstanceState) throws RemoteException;

    void onCreate(Bundle savedInstanceState) throws RemoteException;

    IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle savedInstanceState)
        throws RemoteException;

    void onStart() throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onStop() throws RemoteException;

    void onSaveInstanceState(Bundle outState) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onEnterAmbient(Bundle ambientDetails) throws RemoteException;

    void onExitAmbient() throws RemoteException;

    void onDestroyView() throws RemoteException;

    void onDestroy() throws RemoteException;

    void zOrderOnTop(boolean onTop) throws RemoteException;

    /**
     * Here Stub is a bare abstract Binder with no asInterface or onTransact, unlike an
     * AIDL-generated stub, so it decodes no incoming calls from parcels.
     */
    abstract class Stub extends Binder implements IMapFragmentDelegate {
    }
}
