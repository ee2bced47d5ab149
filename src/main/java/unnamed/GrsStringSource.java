/*
 * Builds service addresses from base URLs looked up through the injected capability's
 * synGetGrsUrl.
 */
package unnamed;

import com.huawei.wisesecurity.ucs.credential.outer.GrsCapability;

public class GrsStringSource implements StringSource{
    @Override
    public String getKey() {
        return grsCapability.synGetGrsUrl("com.huawei.tsms", "ROOT")
                + "/tsms/v2/credentials";
    }

    @Override
    public String getValue() {
        return grsCapability.synGetGrsUrl("com.huawei.cloud.hianalytics.v2", "ROOT");
    }

    public GrsCapability grsCapability;


    @Override
    public String combine(String moduleName, String categoryId) {
        // No slash is added after the CDN base, so combine(m, c) gives that base followed by
        // tsms/m/c.
        return grsCapability.synGetGrsUrl("com.huawei.tsms", "CDN") + "tsms/"
                + moduleName + "/" + categoryId;
    }
    public GrsStringSource(GrsCapability grsCapability) {
        this.grsCapability = grsCapability;
    }
}
