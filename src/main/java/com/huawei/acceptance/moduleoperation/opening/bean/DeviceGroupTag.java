package com.huawei.acceptance.moduleoperation.opening.bean;

import java.io.Serializable;

/**
 * A label (tag) of a device group on the controller, as its tag list returns it.
 */
public class DeviceGroupTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
