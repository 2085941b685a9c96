package com.evdanix.app.pthcore.base;

import android.os.Bundle;

/**
 * An activity that restores its own state registers itself through
 * {@link BaseActivity#setBaseActivityEx(BundleSaver)}; BaseActivity hands it the saved bundle.
 */
public interface BundleSaver {

    void hasSaveBundle(Bundle savedInstanceState);
}
