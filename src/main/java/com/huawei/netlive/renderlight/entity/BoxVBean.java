package com.huawei.netlive.renderlight.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A tile's bounding volume as 3D Tiles writes a box: its centre and three half-axis vectors,
 * twelve numbers, filled by Gson.
 */
public class BoxVBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Double> box;
}
