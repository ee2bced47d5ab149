package com.huawei.acceptance.model.singletest;

import java.util.ArrayList;
import java.util.List;

/**
 * An internet test server as the older acceptance screens use it: its name, sponsor, distance,
 * the address shown and every address it can be reached at.
 */
public class InternetServer {
    private String name;

    private String sponsor;

    private double distance;

    private String url;

    private List<String> urlList = new ArrayList<>(2);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
