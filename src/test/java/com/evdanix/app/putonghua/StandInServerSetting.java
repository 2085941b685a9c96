package com.evdanix.app.putonghua;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import standin.RestStandIn;

/**
 * The host's part of the start and the tests: starts the stand-in REST server (stubs/server) once
 * and points every client of the app at it through AppResourceConfig.apiBaseUrlOverride, before the
 * Application starts.
 */
public class StandInServerSetting implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        String url = RestStandIn.start();
        System.setProperty("pth.api.baseUrl", url);
        try {
            Class.forName("com.evdanix.app.res.AppResourceConfig", true, Thread.currentThread().getContextClassLoader())
                    .getField("apiBaseUrlOverride").set(null, url);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
