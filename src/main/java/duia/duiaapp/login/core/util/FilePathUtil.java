/*
 * Returns absolute paths for three fixed image names in a face folder under the app cache dir, and
 * creates the folder the first time it is needed.
 */
package duia.duiaapp.login.core.util;

import java.io.File;

import duia.duiaapp.login.core.helper.ContextHolder;

/**
 * 人脸检测截图的保存位置（应用缓存目录下的 face 文件夹）
 */
public class FilePathUtil {

    private static String facePath(String name) {
        // The path is rebuilt on each call, so a given name maps to the same file every time.
        File dir = new File(ContextHolder.getContext().getCacheDir(), "face");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }

    public static String bestImagePath() {
        return facePath("image_best.jpg");
    }

    public static String envImagePath() {
        return facePath("image_env.jpg");
    }

    public static String actionImagePath() {
        return facePath("image_action1.jpg");
    }
}
