// Stand-in for the maker's log-upload library (com.evdanix.logupload.LogUploadManager). The maker's
// log server cannot be had: the log files in the given folders whose names match the pattern are
// posted, one request each (user, file name, text), to `log/upload` on the stand-in REST server that
// the setting `pth.api.baseUrl` names; without that setting they are only counted in the log.
package com.evdanix.logupload;

import android.util.Log;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    public void upload(List<String> netWorkUrls, StringBuffer extra, final String user, List<String> folders,
                       String fileNamePattern) {
        final List<File> files = new ArrayList<File>();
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
        final String server = System.getProperty("pth.api.baseUrl");
        if (server == null) {
            Log.i("LogUploadManager", "not uploaded (no log server): " + files.size() + " files for " + user);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    try {
                        post(server + "log/upload", "user=" + URLEncoder.encode(String.valueOf(user), "UTF-8")
                                + "&fileName=" + URLEncoder.encode(file.getName(), "UTF-8")
                                + "&content=" + URLEncoder.encode(new String(Files.readAllBytes(file.toPath()),
                                StandardCharsets.UTF_8), "UTF-8"));
                    } catch (Exception e) {
                        Log.e("LogUploadManager", "upload of " + file + " failed", e);
                    }
                }
            }
        }, "log-upload").start();
    }

    private static void post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        Log.i("LogUploadManager", "uploaded to " + url + ": " + connection.getResponseCode());
        connection.disconnect();
    }
}
