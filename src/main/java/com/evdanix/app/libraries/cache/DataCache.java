/*
 * Keeps strings on disk, one file per key in a directory, with one shared store per directory
 * path. get creates or reuses the instance for a directory. put writes a value as UTF-8 into a
 * file named after the key's hash code, getAsString reads that file back, and clear empties the
 * directory. Every instance method is synchronized, so calls that go through the same directory
 * never interleave.
 */
package com.evdanix.app.libraries.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A small string store on disk: one file per key in a directory, kept across process restarts.
 */
public class DataCache {

    /**
     * Keyed by absolute path, so two File objects naming the same directory share one instance and
     * one lock.
     */
    private static final Map<String, DataCache> INSTANCES = new HashMap<>();

    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** The store in the given directory (one instance per directory). */
    public static synchronized DataCache get(File dir) {
        String key = dir.getAbsolutePath();
        DataCache cache = INSTANCES.get(key);
        if (cache == null) {
            cache = new DataCache(dir);
            INSTANCES.put(key, cache);
        }
        return cache;
    }

    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        // A null value removes the key, so a later getAsString returns null for it.
        if (value == null) {
            file.delete();
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            // A failed write deletes the file, so a partial value is never read back.
            file.delete();
        } finally {
            close(out);
        }
    }

    /** The stored text, or null when nothing is stored under the key. */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized to the file's length. If the stream ends first, the loop stops
            // and only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** Removes every stored key. */
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        // The file name is the key's hash code in decimal, so key "a" gives file "97". A null key
        // throws NullPointerException here.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
