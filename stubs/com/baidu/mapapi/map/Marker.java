// Stand-in for the Baidu map SDK (not served by a registry): a marker on the map; a tap on it goes
// to the map's marker listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final BaiduMap map;

    private LatLng position;

    private final String title;

    private boolean visible = true;

    private final boolean draggable;

    Marker(MarkerOptions options, BaiduMap map) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.draggable = options.draggable;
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
     * A drag of the marker to a place, as the user's finger does: the map's drag listener hears its
     * start, the move and its end. A marker that is not draggable stays.
     */
    public void drag(LatLng to) {
        if (draggable) {
            map.dragMarker(this, to);
        }
    }

    /**
     * A tap on the marker.
     */
    public boolean performClick() {
        return map.clickMarker(this);
    }
}
