// Stand-in for the Baidu map SDK (not served by a registry): the map keeps the markers added to it
// and the place it was last moved to, and hands marker taps and drags to the listeners.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    private final UiSettings uiSettings = new UiSettings();

    private final List<Marker> markers = new ArrayList<>();

    private OnMarkerClickListener markerClickListener;

    private OnMarkerDragListener markerDragListener;

    private LatLng center;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Marker marker = new Marker((MarkerOptions) options, this);
        markers.add(marker);
        return marker;
    }

    public void setMapStatus(MapStatusUpdate update) {
        center = update.target;
    }

    public void clear() {
        markers.clear();
    }

    /**
     * The markers on the map, oldest first.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public LatLng getCenter() {
        return center;
    }

    boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    void dragMarker(Marker marker, LatLng to) {
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
