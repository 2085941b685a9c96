// Stand-in for Megvii's license manager (com.megvii.licensemanager.Manager). No license is fetched:
// the registered license managers are kept and the network call does nothing.
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    private final List<LivenessLicenseManager> managers = new ArrayList<>();

    public Manager(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager manager) {
        managers.add(manager);
    }

    public void takeLicenseFromNetwork(String uuid) {
    }
}
