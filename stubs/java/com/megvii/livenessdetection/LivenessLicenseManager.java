// Stand-in for Megvii's liveness license (com.megvii.livenessdetection.LivenessLicenseManager): holds nothing.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {
    public LivenessLicenseManager(Context context) {
    }
}
