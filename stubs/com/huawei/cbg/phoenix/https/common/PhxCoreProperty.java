// Replaces PhxCoreProperty of the Phoenix SDK (not served): the API gateway addresses, read from
// the manifest's meta-data "phx_api_gateway_pro" and "phx_api_gateway_sit".
package com.huawei.cbg.phoenix.https.common;

import com.huawei.cbg.phoenix.cache.PxMetaData;

public final class PhxCoreProperty {
    private static final PhxCoreProperty INSTANCE = new PhxCoreProperty();

    private PhxCoreProperty() {
    }

    public static PhxCoreProperty getInstance() {
        return INSTANCE;
    }

    public String getBaseApiGatewayUrlPro() {
        return PxMetaData.getMetaDataString("phx_api_gateway_pro");
    }

    public String getBaseApiGatewayUrlSit() {
        return PxMetaData.getMetaDataString("phx_api_gateway_sit");
    }
}
