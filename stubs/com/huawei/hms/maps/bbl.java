// Stand-in for HMS Map Kit's map view (minified name bbl, not served): a plain view over the
// stand-in engine (HWMap), which draws nothing. It makes its map on create and hands it to
// each map-ready callback, at once if the map is there, else when it is made.
package com.huawei.hms.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.map.mapapi.HWMap;

import java.util.ArrayList;
import java.util.List;

public class bbl extends FrameLayout {
    protected final bbg options;
    private final List<bbm> callbacks = new ArrayList<>();
    private HWMap map;

    public bbl(Context context, bbg options) {
        super(context);
        this.options = options;
    }

    /** Asks for the map. */
    public void a(bbm callback) {
        if (map != null) {
            callback.onMapReady(map);
        } else {
            callbacks.add(callback);
        }
    }

    /** onCreate: makes the map and hands it to the callbacks waiting for it. */
    public void a(Bundle savedInstanceState) {
        map = new HWMap();
        for (bbm callback : callbacks) {
            callback.onMapReady(map);
        }
        callbacks.clear();
    }

    /** onResume. */
    public void a() {
    }

    /** onPause. */
    public void b() {
    }

    /** onSaveInstanceState. */
    public void b(Bundle outState) {
    }

    /** onDestroy: drops the map. */
    public void c() {
        map = null;
        callbacks.clear();
    }
}
