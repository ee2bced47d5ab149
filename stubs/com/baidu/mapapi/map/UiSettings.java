// Stand-in for the Baidu map SDK (not served by a registry): the map's gesture switches.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean rotateGestures = true;

    private boolean overlookingGestures = true;

    private boolean compass = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
