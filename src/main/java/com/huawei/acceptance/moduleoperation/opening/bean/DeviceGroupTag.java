package com.huawei.acceptance.moduleoperation.opening.bean;

import java.io.Serializable;

/**
 * A label (tag) of a device group on the controller, as its tag list returns it.
 */
public class DeviceGroupTag implements Serializable {
    private static final long serialVersionUID = 1L;
}
