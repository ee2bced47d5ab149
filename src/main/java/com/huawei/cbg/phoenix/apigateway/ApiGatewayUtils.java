/*
 * Static helpers that give the API gateway base URL and a REST client for the JWT endpoint;
 * PxMetaData.isProRunning() chooses between the production and test URL.
 */
package com.huawei.cbg.phoenix.apigateway;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.cache.PxMetaData;
import com.huawei.cbg.phoenix.https.common.PhxCoreProperty;
import com.huawei.hms.framework.network.restclient.converter.gson.GsonConverterFactory;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;

/**
 * ApiGateway工具访问
 */
@Keep
public class ApiGatewayUtils {
    /**
     * Throws so that the class is never instantiated, even through reflection.
     */
    private ApiGatewayUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 构建用于获取JWT令牌的RestClient
     *
     * @return RestClient
     */
    public static RestClient buildJwtRequestClient() {
        String baseUrl = getApiGatewayBaseUrl();
        // Builds on the shared networkV5 client setup, not on the interceptor's retry client, and
        // adds a Gson converter to parse JSON bodies such as JwtResponse.
        HttpClient.Builder builder = PhX.networkV5().buildClient();
        RestClient.Builder restBuilder = PhX.networkV5().create(baseUrl, builder.build());
        restBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        return restBuilder.build();
    }

    public static String getApiGatewayBaseUrl() {
        if (PxMetaData.isProRunning()) {
            return PhxCoreProperty.getInstance().getBaseApiGatewayUrlPro();
        } else {
            return PhxCoreProperty.getInstance().getBaseApiGatewayUrlSit();
        }
    }
}
