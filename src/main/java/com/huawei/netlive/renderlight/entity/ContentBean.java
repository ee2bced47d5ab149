/*
 * Serializable holder for one resource's content: a bounding box plus path and uri strings, set
 * and read through plain accessors with no checks. Java serialization of an instance succeeds only
 * if the BoxVBean it holds is itself Serializable.
 */
package com.huawei.netlive.renderlight.entity;

import java.io.Serializable;

/**
 * 资源内容
 *
 */
public class ContentBean implements Serializable {
    private static final long serialVersionUID = -1884161646983782389L;

    private BoxVBean boundingVolume;
    private String path;
    private String uri;

    public BoxVBean getBoundingVolume() {
        return boundingVolume;
    }

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }

    public void setBoundingVolume(BoxVBean boundingVolume) {
        this.boundingVolume = boundingVolume;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
