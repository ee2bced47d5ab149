package com.huawei.hms.maps.provider.inhuawei;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.maps.HuaweiMapOptions;
import com.huawei.hms.maps.MapClientIdentify;
import com.huawei.hms.maps.bbg;
import com.huawei.hms.maps.bbm;
import com.huawei.hms.maps.bbq;
import com.huawei.hms.maps.bbs;
import com.huawei.hms.maps.foundation.logpush.bac;
import com.huawei.hms.maps.foundation.utils.bag;
import com.huawei.hms.maps.internal.IMapFragmentDelegate;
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

/**
 * Fragment代理类
 *
 */
public class MapFragmentDelegate extends IMapFragmentDelegate.Stub {

    private static final String TAG = "IMapFragmentDelegate";

    /**
     * Returned by getMap and set to the same object as huaweiMapDelegate, but only after that
     * delegate has been configured in onMapReady.
     */
    private IHuaweiMapDelegate map;

    /**
     * Kept so onDestroyView can destroy the map implementation; it stays null if the map never
     * became ready.
     */
    private IHuaweiMapDelegate huaweiMapDelegate;

    private baa copyright;

    /**
     * Chosen once in initialize and never replaced; the lifecycle calls are forwarded to it.
     */
    private bbq fragmentImpl;

    private HuaweiMapOptions mapOptions;

    private HWMap hwMap;

    private Context context;

    /**
     * Created in onCreate, or in onCreateView when onCreate has not run, and wrapped by the
     * listener installed on the HWMap when the map is ready.
     */
    private bah requestCache;

    /**
     * Built in onCreateView only when the implementation returns a ViewGroup, and set to null in
     * onDestroyView.
     */
    private bad indoorControlCache;

    private boolean liteMode;

    public MapFragmentDelegate(Context context, HuaweiMapOptions mapOptions) {
        // Uses the non-lite implementation.
        this(context, mapOptions, false);
    }

    public MapFragmentDelegate(Context context, HuaweiMapOptions mapOptions, boolean liteMode) {
        // Must be set before initialize, which reads it to choose the implementation class.
        this.liteMode = liteMode;
        initialize(context, mapOptions);
    }

    @Override
    public IHuaweiMapDelegate getMap() {
        LogM.d(TAG, "getMap: ");
        return map;
    }

    /**
     * Registers the options with bae.b() and converts them with bai.a into the bbg options the
     * implementation is built from. The style-enable flag is only passed on when mapOptions is
     * non-null.
     */
    private void initialize(Context context, HuaweiMapOptions mapOptions) {
        this.context = context;
        this.mapOptions = mapOptions;
        bae.b().a(this.mapOptions);
        com.huawei.hms.maps.foundation.cache.baa.b(context);
        bbg options = bai.a(mapOptions);
        LogM.i(TAG, "hwMapOptions litemode " + options.n());
        fragmentImpl = liteMode ? bbs.b(context, options) : bbq.a(context, options);
        if (null != mapOptions) {
            com.huawei.hms.maps.foundation.cache.baa.a(mapOptions.getStyleEnable());
        }
        LogM.d(TAG, "SupportMapFragmentImpl construct: ");
    }

    @Override
    public void getMapAsync(final IOnMapReadyCallback callback) {
        LogM.i(TAG, "getMapAsync");
        fragmentImpl.a(new bbm() {
            @Override
            public void onMapReady(@NonNull HWMap hwMap) {
                LogM.i(TAG, "onMapReady");
                MapFragmentDelegate.this.hwMap = hwMap;
                // One listener object serves all four HWMap hooks, so URL requests, cancels, error
                // reports and vmp changes all reach the same requestCache.
                bah.bac listener = new bah.bac(requestCache);
                MapFragmentDelegate.this.hwMap.setUrlRequestListener(listener);
                MapFragmentDelegate.this.hwMap.setUrlCancelListener(listener);
                MapFragmentDelegate.this.hwMap.setErrorReportListener(listener);
                MapFragmentDelegate.this.hwMap.setVmpChangedListener(listener);
                MapFragmentDelegate.this.huaweiMapDelegate = new IHuaweiMapDelegate(MapFragmentDelegate.this.context, MapFragmentDelegate.this.hwMap);
                bao.a(MapFragmentDelegate.this.hwMap);
                huaweiMapDelegate.setCopyrightDelegate(copyright);
                huaweiMapDelegate.setIndoorControlCache(indoorControlCache);
                huaweiMapDelegate.setCameraListener();
                map = huaweiMapDelegate;
                bae.b().a(huaweiMapDelegate);
                // A RemoteException from the client callback is only logged. bag.f() sits in
                // finally, so it runs after bag.e() whether or not the callback throws.
                try {
                    map.setOnMapLoadedCallback(null);
                    bag.e();
                    callback.onMapReady(map);
                } catch (RemoteException e) {
                    LogM.e(TAG, "getMapAsync error");
                } finally {
                    bag.f();
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public void onActivityCreated(Bundle saveInstanceState) {
        // Setting this class's loader means any custom Parcelable values in the bundle are loaded
        // with it. A null bundle is passed through unchanged.
        if (saveInstanceState != null) {
            saveInstanceState.setClassLoader(MapFragmentDelegate.class.getClassLoader());
        }
        fragmentImpl.onActivityCreated(saveInstanceState);
    }

    @Override
    public void onAttach(IObjectWrapper activityWrapper) {
        // The wrapped object must be an Activity, or the cast throws ClassCastException.
        Activity activity = (Activity) ObjectWrapper.unwrap(activityWrapper);
        MapClientIdentify.setAppContext(activity);
        fragmentImpl.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogM.i(TAG, "onCreate");
        // A fresh cache is created on every onCreate; the onMapReady listener wraps whichever
        // cache exists when the map becomes ready.
        requestCache = new bah();
        fragmentImpl.a();
    }

    @Override
    public IObjectWrapper onCreateView(IObjectWrapper layoutInflaterWrapper,
                                       IObjectWrapper viewGroupWrapper, Bundle savedInstanceState) {
        LogM.i(TAG, "onCreateView");
        // Covers hosts that reach onCreateView without having called onCreate.
        if (null == requestCache) {
            requestCache = new bah();
        }
        LayoutInflater layoutInflater = (LayoutInflater) ObjectWrapper.unwrap(layoutInflaterWrapper);
        ViewGroup viewGroup = (ViewGroup) ObjectWrapper.unwrap(viewGroupWrapper);
        View view = fragmentImpl.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (view instanceof ViewGroup) {
            // Without options, map type 1 is passed; otherwise the map type from the options is
            // used.
            if (null == mapOptions) {
                copyright = baa.a(context, 1);
            } else {
                copyright = baa.a(context, mapOptions.getMapType());
            }
            // Dark is true only when options exist and getDark() returns TRUE. A null Boolean
            // counts as false instead of throwing on unboxing.
            copyright.b(null != mapOptions && null != mapOptions.getDark() && mapOptions.getDark());
            ((ViewGroup) view).addView(copyright.a());

            indoorControlCache = new bad(context, copyright.h());
            ((ViewGroup) view).addView(indoorControlCache.a());
        }
        return ObjectWrapper.wrap(view);
    }

    @Override
    public void onDestroy() {
        LogM.i(TAG, "onDestroy");
        fragmentImpl.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogM.i(TAG, "onDestroyView");
        // Null when onDestroyView comes before onMapReady has ever run.
        if (null != huaweiMapDelegate) {
            huaweiMapDelegate.destroyHuaweiMapImpl();
        }
        // Clearing both overlays means the next onCreateView builds fresh ones, and a later
        // onMapReady cannot pick up these stale instances.
        copyright = null;
        indoorControlCache = null;
        fragmentImpl.onDestroyView();
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetailsBundle) {
        fragmentImpl.a(ambientDetailsBundle);
    }

    @Override
    public void onExitAmbient() {
        fragmentImpl.b();
    }

    @Override
    public void onInflate(IObjectWrapper activityWrapper, HuaweiMapOptions mapOptions, Bundle savedInstanceState) {
        // The thread policy is relaxed to permitAll only while inflating. Because it is restored
        // in finally, the caller's policy comes back even if inflation throws, and disk or network
        // work during inflation raises no StrictMode violation.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        StrictMode.ThreadPolicy newPolicy = (new StrictMode.ThreadPolicy.Builder(oldPolicy)).permitAll().build();
        StrictMode.setThreadPolicy(newPolicy);
        try {
            Context activity = (Context) ObjectWrapper.unwrap(activityWrapper);
            fragmentImpl.onInflate(activity, null, savedInstanceState);
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
        LogM.d(TAG, "onInflate: ");
    }

    @Override
    public void onLowMemory() {
        fragmentImpl.onLowMemory();
        LogM.d(TAG, "onLowMemory: ");
    }

    @Override
    public void onPause() {
        LogM.i(TAG, "onPause");
        bag.c();
        fragmentImpl.onPause();
    }

    @Override
    public void onResume() {
        LogM.i(TAG, "onResume");
        bag.d();
        fragmentImpl.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        if (null != saveInstanceState) {
            saveInstanceState.setClassLoader(MapFragmentDelegate.class.getClassLoader());
        }
        fragmentImpl.onSaveInstanceState(saveInstanceState);
    }

    @Override
    public void onStart() {
        LogM.d(TAG, "onStart");
        fragmentImpl.onStart();
    }

    @Override
    public void onStop() {
        LogM.d(TAG, "onStop");
        fragmentImpl.onStop();

        // These static calls run only after the implementation has stopped, in this fixed order.
        bac.g();
        bab.a();
        com.huawei.hms.maps.provider.logpush.baa.g();
        bap.a(false);
        bak.a(false);
        bac.h();
        com.huawei.hms.maps.provider.logpush.baa.h();
    }

    /**
     * This is not an interface override; the arguments go straight to the implementation.
     */
    public void setArguments(Bundle fragmentArguments) {
        fragmentImpl.setArguments(fragmentArguments);
        LogM.d(TAG, "setArguments: ");
    }

    @Override
    public void zOrderOnTop(boolean onTop) {
        LogM.d(TAG, "zOrderOnTop " + onTop);
    }
}
