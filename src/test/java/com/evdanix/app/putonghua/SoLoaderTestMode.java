package com.evdanix.app.putonghua;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part of the start: Robolectric has no native library folder, so SoLoader (used by
 * Fresco) is put in test mode inside the sandbox before the Application starts.
 */
public class SoLoaderTestMode implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Class.forName("com.facebook.soloader.SoLoader", true, Thread.currentThread().getContextClassLoader())
                    .getMethod("setInTestMode").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
