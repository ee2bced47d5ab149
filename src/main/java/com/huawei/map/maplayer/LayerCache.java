/*
 * Keeps JsBridge objects in a map keyed by their own getId, so they can be fetched or removed by
 * id. It can also report whether any stored bridge has a listener.
 */
package com.huawei.map.maplayer;

import com.huawei.hms.maps.JsBridge;

import java.util.HashMap;
import java.util.Map;

public class LayerCache {
    Map<Integer, JsBridge> layerCache = new HashMap<>();

    public void add(JsBridge jsBridge) {
        if (jsBridge == null) {
            return;
        }
        // Null is ignored, and a bridge with an id already present replaces the earlier one.
        layerCache.put(jsBridge.getId(), jsBridge);
    }

    public JsBridge get(int id) {
        return layerCache.get(id);
    }

    public void remove(int id) {
        layerCache.remove(id);
    }

    /**
     * Returns false for an empty cache.
     */
    public boolean hasListener() {
        for (JsBridge jsBridge : layerCache.values()) {
            if (jsBridge.getListener() != null) {
                return true;
            }
        }
        return false;
    }
}
