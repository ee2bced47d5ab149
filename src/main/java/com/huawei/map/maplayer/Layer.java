/*
 * Wraps an ILayer and forwards id lookup, removal, data key, data reuse, pick listener and style
 * path to it. Every method does nothing when the wrapped layer is null, and getId returns an empty
 * string in that case.
 */
package com.huawei.map.maplayer;

import com.huawei.hms.maps.ILayer;
import com.huawei.hms.maps.PickListener;

import java.util.List;

public class Layer {
    /**
     * May be null; all methods check it before use.
     */
    ILayer iLayer;

    public Layer(ILayer iLayer) {
        this.iLayer = iLayer;
    }

    /**
     * get layer id
     * @return layer id
     */
    public String getId(){
        // The wrapped id gets a "layer." prefix, e.g. 3 gives "layer.3".
        if (iLayer != null){
           return "layer." + iLayer.getId();
        }
        return "";
    }

    /**
     * remove layer
     */
    public void remove() {
        if (iLayer != null) {
            iLayer.remove();
        }
    }

    /**
     * setDataKey
     * @param dataKey String
     */
    public void setDataKey(String dataKey) {
        if (iLayer != null){
            iLayer.setDataKey(dataKey);
        }
    }

    /**
     * setDataReuse
     * @param reuseArray List<Integer>
     */
    public void setDataReuse(List<Integer> reuseArray) {
        if (iLayer != null){
            iLayer.setDataReuse(reuseArray);
        }
    }

    /**
     * setPickListener
     * @param listener PickListener
     */
    public void setPickListener(PickListener listener) {
        if (iLayer != null){
            iLayer.setPickListener(listener);
        }
    }

    /**
     * setStylePath
     * @param stylePath style path
     */
    public void setStylePath(String stylePath) {
        if (iLayer != null){
            iLayer.setStylePath(stylePath);
        }
    }
}
