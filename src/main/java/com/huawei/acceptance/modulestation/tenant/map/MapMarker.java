package com.huawei.acceptance.modulestation.tenant.map;

import android.view.View;

/**
 * A device drawn on the floor map: its ESN, its place on the map picture and the view that marks
 * it.
 */
public class MapMarker {
    private String esn;

    private float positionX;

    private float positionY;

    private View markerView;

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public float getPositionX() {
        return positionX;
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public View getMarkerView() {
        return markerView;
    }

    public void setMarkerView(View markerView) {
        this.markerView = markerView;
    }
}
