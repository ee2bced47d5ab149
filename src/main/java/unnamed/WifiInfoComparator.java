/*
 * Orders WifiInfo entries newest first by getTime, breaks ties by higher RSSI first and puts nulls
 * after non-null entries; the constructor argument is unused.
 */
package unnamed;

import com.huawei.location.nlp.network.request.wifi.WifiInfo;

import java.util.Comparator;

class WifiInfoComparator implements Comparator {

    WifiInfoComparator(WifiInfoSource source) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        WifiInfo wifiInfo1 = (WifiInfo) o1;
        WifiInfo wifiInfo2 = (WifiInfo) o2;
        // Two nulls compare as equal; a null first argument returns 1, so it sorts after a
        // non-null one.
        if (wifiInfo1 != null || wifiInfo2 != null) {
            if (wifiInfo1 != null) {
                if (wifiInfo2 == null || wifiInfo1.getTime() > wifiInfo2.getTime()
                        || (wifiInfo1.getTime() == wifiInfo2.getTime() && wifiInfo1.getRssi() > wifiInfo2.getRssi())) {
                    return -1;
                }
                if (wifiInfo1.getTime() == wifiInfo2.getTime() && wifiInfo1.getRssi() == wifiInfo2.getRssi()) {
                    return 0;
                }
            }
            return 1;
        }
        return 0;
    }
}
