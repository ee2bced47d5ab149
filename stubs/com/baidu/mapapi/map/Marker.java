// Stand-in for the Baidu map SDK (not served by a registry): a marker on the map; a tap on it goes
// to the map's marker listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final BaiduMap map;

    private LatLng position;

    private final String title;

    private boolean visible = true;

    Marker(MarkerOptions options, BaiduMap map) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * A tap on the marker.
     */
    public boolean performClick() {
        return map.clickMarker(this);
    }
}
