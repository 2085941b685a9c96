/*
 * Two file helpers: one unpacks a zip into a folder, the other writes text to a file. upZipFile
 * streams every entry through one shared 8 KB buffer after checking the entry's canonical target
 * path against the folder. writeFileFromString creates missing parent folders and reports failure
 * as false rather than throwing.
 */
package duia.living.sdk.core.helper.common;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {

    /**
     * Unpacks the zip into folderPath (created if missing). Entries that would land outside the
     * folder are refused.
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File folder = new File(folderPath);
        // Throws only when the folder is missing and cannot be created.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folderPath);
        }
        // The trailing separator stops a sibling from passing the prefix test: with root
        // "/data/res/", the path "/data/res2/a" does not match.
        String root = folder.getCanonicalPath() + File.separator;
        ZipFile zf = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named "../x" maps outside
                // the root and stops the whole unzip; entries already written stay on disk.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are created here because a zip can list a file before its directory
                // entry, or without one.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zf.getInputStream(entry);
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Closed after each entry, so open files do not pile up across a large
                    // archive.
                    in.close();
                    out.close();
                }
            }
        } finally {
            // In finally, so the archive is released even when a bad entry throws.
            zf.close();
        }
    }

    /**
     * Writes (or appends) the text to the file, creating its folder. Returns false on failure.
     */
    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        if (filePath == null || content == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Returns false only when a missing parent folder cannot be created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileWriter writer = null;
        try {
            // With append false, an existing file is truncated before writing.
            writer = new FileWriter(file, append);
            writer.write(content);
            // Closing here flushes inside the try, so a flush error is caught and gives false; the
            // close in finally then runs again, which Writer allows.
            writer.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
