/*
 * Static, read-only lookup tables from string keys to Android mipmap resource ids, built once when
 * the class loads and published as unmodifiable views. One map gives each ID_ key a pair of icon
 * ids, and the other gives each cloud key a single id. Keys that are not listed return null from
 * get.
 */
package unnamed;

import com.huawei.acceptance.moduleplanner.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

public class IconRegistry {

    /**
     * Each list holds two ids, the _normal resource first and the _select resource second, so
     * index 0 or 1 picks the variant.
     */
    public static final Map<String, List<Integer>> iconResourceLists;
    public static final Map<String, Integer> cloudIconResources;
    
    static {
        // Only the unmodifiable view built below leaves this block, so no code can add entries
        // after class initialisation.
        Map<String, List<Integer>> map = new HashedMap();
        // ID_AP, ID_AP_SHOW and ID_AP_NAME share the same pair, as do ID_OBSTACLE and
        // ID_OBSTACLE_SHOW.
        map.put("ID_AP", Arrays.asList(R.mipmap.ic_ap_normal, R.mipmap.ic_ap_select));
        map.put("ID_AP_SHOW", Arrays.asList(R.mipmap.ic_ap_normal, R.mipmap.ic_ap_select));
        map.put("ID_CH", Arrays.asList(R.mipmap.ic_ch_normal, R.mipmap.ic_ch_select));
        map.put("ID_OBSTACLE", Arrays.asList(R.mipmap.ic_obstacle_normal, R.mipmap.ic_obstacle_select));
        map.put("ID_OBSTACLE_SHOW", Arrays.asList(R.mipmap.ic_obstacle_normal, R.mipmap.ic_obstacle_select));
        map.put("ID_RSSI", Arrays.asList(R.mipmap.ic_rssi_normal, R.mipmap.ic_rssi_select));
        map.put("ID_PHY", Arrays.asList(R.mipmap.ic_phy_normal, R.mipmap.ic_phy_select));
        map.put("ID_APP", Arrays.asList(R.mipmap.ic_app_normal, R.mipmap.ic_app_select));
        map.put("ID_SNR", Arrays.asList(R.mipmap.ic_snr_normal, R.mipmap.ic_snr_select));
        map.put("ID_SINR", Arrays.asList(R.mipmap.ic_sinr_normal, R.mipmap.ic_sinr_select));
        map.put("ID_ROTATION", Arrays.asList(R.mipmap.ic_rotation_normal, R.mipmap.ic_rotation_select));
        map.put("ID_AP_NAME", Arrays.asList(R.mipmap.ic_ap_normal, R.mipmap.ic_ap_select));
        // Calling put or remove on the exposed map throws UnsupportedOperationException.
        iconResourceLists = Collections.unmodifiableMap(map);

        // Each key combines a prefix (ap, apAX, ru, ruAX, ruMark or ruAXMark) with a digit from 1
        // to 5. The digits map to blue, red, green, yellow and black resources in that order, and
        // the AX prefixes select the wifi6 resources.
        Map<String, Integer> cloud = new HashedMap();
        cloud.put("ap1", R.mipmap.cloud_ap_blue);
        cloud.put("ap2", R.mipmap.cloud_ap_red);
        cloud.put("ap3", R.mipmap.cloud_ap_green);
        cloud.put("ap4", R.mipmap.cloud_ap_yellow);
        cloud.put("ap5", R.mipmap.cloud_ap_black);
        cloud.put("apAX1", R.mipmap.cloud_ap_blue_wifi6);
        cloud.put("apAX2", R.mipmap.cloud_ap_red_wifi6);
        cloud.put("apAX3", R.mipmap.cloud_ap_green_wifi6);
        cloud.put("apAX4", R.mipmap.cloud_ap_yellow_wifi6);
        cloud.put("apAX5", R.mipmap.cloud_ap_black_wifi6);
        cloud.put("ru1", R.mipmap.cloud_ru_blue);
        cloud.put("ru2", R.mipmap.cloud_ru_red);
        cloud.put("ru3", R.mipmap.cloud_ru_green);
        cloud.put("ru4", R.mipmap.cloud_ru_yellow);
        cloud.put("ru5", R.mipmap.cloud_ru_black);
        cloud.put("ruAX1", R.mipmap.cloud_ru_blue_wifi6);
        cloud.put("ruAX2", R.mipmap.cloud_ru_red_wifi6);
        cloud.put("ruAX3", R.mipmap.cloud_ru_green_wifi6);
        cloud.put("ruAX4", R.mipmap.cloud_ru_yellow_wifi6);
        cloud.put("ruAX5", R.mipmap.cloud_ru_black_wifi6);
        cloud.put("ruMark1", R.mipmap.cloud_ru_blue_mark);
        cloud.put("ruMark2", R.mipmap.cloud_ru_red_mark);
        cloud.put("ruMark3", R.mipmap.cloud_ru_green_mark);
        cloud.put("ruMark4", R.mipmap.cloud_ru_yellow_mark);
        cloud.put("ruMark5", R.mipmap.cloud_ru_black_mark);
        cloud.put("ruAXMark1", R.mipmap.cloud_ru_blue_wifi6_mark);
        cloud.put("ruAXMark2", R.mipmap.cloud_ru_red_wifi6_mark);
        cloud.put("ruAXMark3", R.mipmap.cloud_ru_green_wifi6_mark);
        cloud.put("ruAXMark4", R.mipmap.cloud_ru_yellow_wifi6_mark);
        cloud.put("ruAXMark5", R.mipmap.cloud_ru_black_wifi6_mark);
        cloudIconResources = Collections.unmodifiableMap(cloud);
    }
}
