package com.evdanix.app.putonghua.network;

/**
 * Client for the app-level calls (share contents, popup message, SKU welfare): they live on the
 * Ketang host, so it is KetangApiClient's service.
 */
public class ApiClient {

    public static ApiService getApiService() {
        return KetangApiClient.getApiService();
    }
}
