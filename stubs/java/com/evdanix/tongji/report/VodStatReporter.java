// Stand-in for the maker's statistics library (com.evdanix.tongji.report.VodStatReporter): the
// live/replay statistics are logged, not uploaded.
package com.evdanix.tongji.report;

import android.util.Log;

public class VodStatReporter {

    /** A class-live share: user, SKU, class type, class. */
    public static void report(int userId, int skuId, String skuName, int classTypeId, String className,
                              int classId, String classNo) {
        Log.i("VodStatReporter", "share user=" + userId + " sku=" + skuId + " " + skuName + " classType="
                + classTypeId + " class=" + classId + " " + className + " " + classNo);
    }
}
