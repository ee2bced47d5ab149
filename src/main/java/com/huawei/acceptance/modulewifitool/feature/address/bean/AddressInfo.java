/*
 * Holds one address search result as plain fields with getters and setters: the name shown on the
 * row, the city, district and street text joined under it, and the place's map point. Every field
 * starts null, and no setter checks its value.
 */
package com.huawei.acceptance.modulewifitool.feature.address.bean;

import com.amap.api.services.core.LatLonPoint;

/**
 * One row of the address search: a point of interest's name, city, district, street details and
 * position.
 */
public class AddressInfo {
    private String title;

    private String city;

    private String district;

    private String detail;

    /**
     * The map search library's point type; the list adapter never shows it.
     */
    private LatLonPoint latLonPoint;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}
