// Replaces IPhxNetworkV5 of the Phoenix SDK (not served): builders of the HTTP and REST clients.
package com.huawei.cbg.phoenix.modules;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;

public interface IPhxNetworkV5 {
    HttpClient.Builder buildClient();

    RestClient.Builder create(String baseUrl, HttpClient client);
}
