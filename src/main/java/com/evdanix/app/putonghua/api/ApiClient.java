package com.evdanix.app.putonghua.api;

import com.evdanix.app.putonghua.network.ApiService;

/**
 * Client of the SKU configuration calls; the same host and service as network.ApiClient.
 */
public class ApiClient {

    public static ApiService getApiService() {
        return com.evdanix.app.putonghua.network.ApiClient.getApiService();
    }
}
