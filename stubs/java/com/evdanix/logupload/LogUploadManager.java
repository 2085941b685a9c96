// Stand-in for the maker's log-upload library (com.evdanix.logupload.LogUploadManager).
// Upload is not rebuilt: it collects the log files in the given folders whose names match the
// pattern and logs what would be sent.
package com.evdanix.logupload;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogUploadManager {
    private static LogUploadManager instance;

    public static synchronized LogUploadManager getInstance() {
        if (instance == null) {
            instance = new LogUploadManager();
        }
        return instance;
    }

    public void upload(List<String> netWorkUrls, StringBuffer extra, String user, List<String> folders,
                       String fileNamePattern) {
        List<File> files = new ArrayList<File>();
        for (String folder : folders) {
            File[] inFolder = new File(folder).listFiles();
            if (inFolder == null) {
                continue;
            }
            for (File file : inFolder) {
                if (file.isFile() && file.getName().matches(fileNamePattern)) {
                    files.add(file);
                }
            }
        }
        Log.i("LogUploadManager", "not uploaded (no log server): " + files.size() + " files for " + user
                + " " + netWorkUrls);
    }
}
