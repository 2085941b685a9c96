package com.evdanix.video.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Download storage: the removable SD card (second external files dir) and free space.
 */
public class StorageUtils {

    /**
     * The root of the removable card's app folder, or null when there is none.
     */
    public static String getExtSdCardPath(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; dirs != null && i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir != null && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                return dir.getAbsolutePath();
            }
        }
        return null;
    }

    public static boolean isExtSdCardAvailable(Context context) {
        return getExtSdCardPath(context) != null;
    }

    /**
     * Free space at path as "可用 1.2 GB / 共 16 GB" ("" when the path cannot be read).
     */
    public static String formatSize(String path) {
        if (path == null || !new File(path).exists()) {
            return "";
        }
        try {
            StatFs stat = new StatFs(path);
            long free = stat.getAvailableBytes();
            long total = stat.getTotalBytes();
            return "可用 " + readable(free) + " / 共 " + readable(total);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String readable(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.US, unit == 0 ? "%.0f %s" : "%.1f %s", size, units[unit]);
    }
}
