package com.evdanix.app.putonghua.network;

/**
 * Client on the app API host (e.g. the new-user welfare of a SKU): DuiaApiClient's service.
 */
public class AppApiClient {

    public static ApiService getApiService() {
        return DuiaApiClient.getApiService();
    }
}
