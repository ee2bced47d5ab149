package unnamed;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the leader AP's blocking requests, built on first use with the app's
 * own trust (ClientFactory: the bundled certificates only).
 */
public final class HttpClientProvider {
    private static OkHttpClient client;

    private HttpClientProvider() {
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = ClientFactory.createClientBuilder(30L).build();
        }
        return client;
    }
}
