/*
 * Holds the settings used to create a layer: data type, data key, style path and a reuse list.
 */
package com.huawei.map.maplayer;

import java.util.Arrays;
import java.util.List;

public class LayerOption {
    public static final int POINT_LAYER_TYPE = 0;
    int dataType;

    String dataKey;

    String stylePath;

    List<Integer> reuseArray;

    public LayerOption(int dataType, String dataKey,
                       String stylePath, List<Integer> reuseArray) {
        this.dataType = dataType;
        this.dataKey = dataKey;
        this.stylePath = stylePath;
        this.reuseArray = reuseArray;
        // A null list, or one containing any null, is replaced as a whole by a fixed-size list of
        // 25 values. Otherwise the caller's list is kept by reference.
        if (reuseArray == null || reuseArray.contains(null)) {
            this.reuseArray = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 12,
                    12, 14, 14, 16, 16, 16, 16,16, 16, 16, 16,16);
        }
    }

    public int getDataType() {
        return dataType;
    }

    public String getDataKey() {
        return dataKey;
    }

    public String getStylePath() {
        return stylePath;
    }

    public List<Integer> getReuseArray() {
        return reuseArray;
    }
}
