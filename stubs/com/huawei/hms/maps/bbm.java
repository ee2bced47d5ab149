// Stand-in for HMS Map Kit's internal map-ready callback (minified name bbm, not served).
package com.huawei.hms.maps;

import com.huawei.map.mapapi.HWMap;

public interface bbm {
    void onMapReady(HWMap hwMap);
}
