package com.evdanix.nps_sdk.api;

/**
 * Answer of a share-text load: the doc, or null when it failed.
 */
public interface ShareDocCallback {
    void onResult(Object doc);
}
