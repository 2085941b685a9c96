// Stand-in for the Meiqia customer-service SDK (com.meiqia.core.callback.SimpleCallback).
package com.meiqia.core.callback;

public interface SimpleCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
