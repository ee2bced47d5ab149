// Stand-in for HMS Map Kit's map fragment implementation (minified name bbq, not served): the
// fragment's steps over a map view of the stand-in engine (bbl), which draws nothing. a() is
// onCreate, a(Bundle) and b() enter and leave ambient mode.
package com.huawei.hms.maps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class bbq {
    protected final Context context;
    protected final bbg options;
    private final List<bbm> callbacks = new ArrayList<>();
    private Bundle arguments;
    private bbl view;

    protected bbq(Context context, bbg options) {
        this.context = context;
        this.options = options;
    }

    public static bbq a(Context context, bbg options) {
        return new bbq(context, options);
    }

    protected bbl newView(Context context) {
        return new bbl(context, options);
    }

    /** Asks for the map: handed over once the view is made. */
    public void a(bbm callback) {
        if (view != null) {
            view.a(callback);
        } else {
            callbacks.add(callback);
        }
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public void onInflate(Context activity, AttributeSet attrs, Bundle savedInstanceState) {
    }

    public void onAttach(Activity activity) {
    }

    /** onCreate. */
    public void a() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = newView(inflater != null ? inflater.getContext() : context);
        view.a(savedInstanceState);
        for (bbm callback : callbacks) {
            view.a(callback);
        }
        callbacks.clear();
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        if (view != null) {
            view.a();
        }
    }

    public void onPause() {
        if (view != null) {
            view.b();
        }
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (view != null) {
            view.b(outState);
        }
    }

    public void onLowMemory() {
    }

    /** Enters ambient mode. */
    public void a(Bundle ambientDetails) {
    }

    /** Leaves ambient mode. */
    public void b() {
    }

    public void onDestroyView() {
        if (view != null) {
            view.c();
            view = null;
        }
    }

    public void onDestroy() {
        callbacks.clear();
    }
}
