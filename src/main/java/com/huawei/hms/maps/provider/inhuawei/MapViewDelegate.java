package com.huawei.hms.maps.provider.inhuawei;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.maps.HuaweiMapOptions;
import com.huawei.hms.maps.MapClientIdentify;
import com.huawei.hms.maps.bbg;
import com.huawei.hms.maps.bbl;
import com.huawei.hms.maps.bbm;
import com.huawei.hms.maps.bbr;
import com.huawei.hms.maps.foundation.logpush.bac;
import com.huawei.hms.maps.foundation.utils.bag;
import com.huawei.hms.maps.internal.IMapViewDelegate;
import com.huawei.hms.maps.internal.IOnMapReadyCallback;
import com.huawei.hms.maps.provider.cache.bad;
import com.huawei.hms.maps.provider.cache.bah;
import com.huawei.hms.maps.provider.copyright.baa;
import com.huawei.hms.maps.provider.logpush.bab;
import com.huawei.hms.maps.provider.util.bae;
import com.huawei.hms.maps.provider.util.bai;
import com.huawei.hms.maps.provider.util.bak;
import com.huawei.hms.maps.provider.util.bao;
import com.huawei.hms.maps.provider.util.bap;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.map.mapapi.HWMap;

public class MapViewDelegate extends IMapViewDelegate.Stub {
    private static final String TAG = "IMapViewDelegate";

    private IHuaweiMapDelegate map;

    private IHuaweiMapDelegate huaweiMapDelegate;

    private HWMap hwMap;

    private baa copyright;

    private bbl mapViewImpl;

    private HuaweiMapOptions mapOptions;

    private bah requestCache;

    private bad indoorControlCache;

    private Context context;

    private boolean liteMode;


    public MapViewDelegate(Context context, HuaweiMapOptions mapOptions) {
        this(context, mapOptions, false);
    }

    /**
     * This overload takes a plain Context; the binder override below takes a wrapped one and
     * unwraps it first.
     */
    public void setActivity(Context activity) {
        MapClientIdentify.setAppContext(activity);
    }

    /**
     * liteMode is assigned before initialize, which reads it to choose between bbr and bbl.
     */
    public MapViewDelegate(Context context, HuaweiMapOptions mapOptions, boolean liteMode) {
        this.liteMode = liteMode;
        initialize(context, mapOptions);
    }

    @Override
    public IHuaweiMapDelegate getMap() {
        LogM.d(TAG, "getMap");
        return map;
    }

    @Override
    public void setActivity(IObjectWrapper activityWrapper) {
        // Unwrapped as a Context, so any Context subclass is accepted, not only an Activity.
        Context activity = (Context) ObjectWrapper.unwrap(activityWrapper);
        MapClientIdentify.setAppContext(activity);
    }

    private void initialize(Context context, HuaweiMapOptions mapOptions) {
        this.context = context;
        this.mapOptions = mapOptions;
        bae.b().a(this.mapOptions);
        // The implementation is built from the bbg options converted by bai.a. The style-enable
        // flag is forwarded only when mapOptions is non-null.
        bbg options = bai.a(mapOptions);
        LogM.d(TAG, "hwMapOptions litemode " + options.n());
        mapViewImpl = liteMode ? new bbr(this.context, options) : new bbl(this.context, options);

        if (null != mapOptions) {
            com.huawei.hms.maps.foundation.cache.baa.a(mapOptions.getStyleEnable());
        }
    }

    @Override
    public void getMapAsync(final IOnMapReadyCallback callback) {
        LogM.i(TAG, "getMapAsync");
        mapViewImpl.a(new bbm() {
            @Override
            public void onMapReady(@NonNull HWMap hwMap) {
                MapViewDelegate.this.hwMap = hwMap;

                // A single listener handles all four HWMap hooks, routing everything into the
                // requestCache created by onCreate, or null if onCreate has not run.
                bah.bac listener = new bah.bac(requestCache);
                MapViewDelegate.this.hwMap.setUrlRequestListener(listener);
                MapViewDelegate.this.hwMap.setUrlCancelListener(listener);
                MapViewDelegate.this.hwMap.setErrorReportListener(listener);
                MapViewDelegate.this.hwMap.setVmpChangedListener(listener);
                LogM.i(TAG, "onMapReady");
                MapViewDelegate.this.huaweiMapDelegate = new IHuaweiMapDelegate(MapViewDelegate.this.context, MapViewDelegate.this.hwMap);
                bao.a(MapViewDelegate.this.hwMap);
                // The overlays passed here are whatever the latest getMapView call created; they
                // are null if getMapView has not run.
                huaweiMapDelegate.setCopyrightDelegate(copyright);
                huaweiMapDelegate.setIndoorControlCache(indoorControlCache);
                huaweiMapDelegate.setCameraListener();
                map = huaweiMapDelegate;
                bae.b().a(huaweiMapDelegate);
                // A RemoteException from the client is logged, and bag.f() in finally still runs
                // after bag.e().
                try {
                    map.setOnMapLoadedCallback(null);
                    bag.e();
                    callback.onMapReady(map);
                } catch (RemoteException e) {
                    LogM.d(TAG, "RemoteException" + e);
                } finally {
                    bag.f();
                }
            }
        });
    }

    public View getMapView() {
        LogM.i(TAG, "getMapView");
        // Map type 1 is used when there are no options.
        if (null == mapOptions) {
            copyright = baa.a(context, 1);
        } else {
            copyright = baa.a(context, mapOptions.getMapType());
        }
        // Dark mode needs non-null options and a non-null TRUE from getDark(); a null Boolean is
        // treated as false.
        copyright.b(null != mapOptions && null != mapOptions.getDark() && mapOptions.getDark());
        mapViewImpl.addView(copyright.a());

        indoorControlCache = new bad(context, copyright.h());
        mapViewImpl.addView(indoorControlCache.a());

        return mapViewImpl;
    }

    @Override
    public IObjectWrapper getView() {
        // Goes through getMapView, so every getView call also adds a fresh pair of overlays.
        return ObjectWrapper.wrap(getMapView());
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        LogM.i(TAG, "onCreate");
        // Each onCreate replaces the cache; only a listener created after this line wraps the new
        // instance.
        requestCache = new bah();
        mapViewImpl.a(saveInstanceState);
    }

    @Override
    public void onDestroy() {
        LogM.i(TAG, "onDestroy");
        // Null if the map never became ready before destruction.
        if (null != huaweiMapDelegate) {
            huaweiMapDelegate.destroyHuaweiMapImpl();
        }
        // Dropping the overlays lets a later getMapView and onMapReady start from fresh objects.
        copyright = null;
        indoorControlCache = null;
        mapViewImpl.c();
    }

    @Override
    public void onEnterAmbient(Bundle bundle) {
        LogM.d(TAG, "onEnterAmbient");
    }

    @Override
    public void onExitAmbient() {
        LogM.d(TAG, "onExitAmbient");
    }

    @Override
    public void onLowMemory() {
        LogM.d(TAG, "onLowMemory");
    }

    @Override
    public void onPause() {
        LogM.i(TAG, "onPause");
        // bag.c() runs before the view is paused, and in onResume bag.d() runs before it is
        // resumed.
        bag.c();
        mapViewImpl.b();
    }

    @Override
    public void onResume() {
        LogM.i(TAG, "onResume");
        bag.d();
        mapViewImpl.a();
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        LogM.d(TAG, "onSaveInstanceState");
        mapViewImpl.b(saveInstanceState);
    }

    @Override
    public void onStart() {
        LogM.i(TAG, "onStart");
    }

    @Override
    public void onStop() {
        LogM.d(TAG, "onStop");
        // No stop call reaches the view implementation here; only these static calls run, in the
        // same order as the fragment delegate's onStop.
        bac.g();
        bab.a();
        com.huawei.hms.maps.provider.logpush.baa.g();
        bap.a(false);
        bak.a(false);

        bac.h();
        com.huawei.hms.maps.provider.logpush.baa.h();
    }

    @Override
    public void zOrderOnTop(boolean onTop) {
        LogM.d(TAG, "zOrderOnTop " + onTop);
    }
}
