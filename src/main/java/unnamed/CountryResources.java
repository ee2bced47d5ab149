package unnamed;

import com.huawei.acceptance.moduleoperation.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Display names of the country codes an AP reports; codes not listed are shown as they are.
 */
public final class CountryResources {
    public static final Map<String, Integer> NAME_RES_IDS = new HashMap<>();

    static {
        NAME_RES_IDS.put("CN", R.string.leader_country_cn);
        NAME_RES_IDS.put("US", R.string.leader_country_us);
        NAME_RES_IDS.put("GB", R.string.leader_country_gb);
        NAME_RES_IDS.put("DE", R.string.leader_country_de);
        NAME_RES_IDS.put("FR", R.string.leader_country_fr);
        NAME_RES_IDS.put("JP", R.string.leader_country_jp);
    }

    private CountryResources() {
    }
}
