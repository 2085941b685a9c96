/*
 * Small file helpers for app storage. Each one takes a directory path and a file name joined with
 * "/", and the create, append and read helpers print IOExceptions instead of throwing them.
 * getFilesDirPath gives the app's private files directory to use as a base path.
 */
package com.evdanix.app.putonghua.activity.areaNew.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

@SuppressWarnings("unused")
public class FileUtils2 {

    public static final String getFilesDirPath(Context context){
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean createFile(String path, String name) {
        boolean flag;
        String filePath = path+"/"+name;
        File dirFile = new File(path);
        // Missing parent directories are created first, and the result of mkdirs is not checked;
        // an IOException from createNewFile then yields false.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myFile = new File(filePath);
        if (!myFile.exists()) {
            try {
                flag = myFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                flag = false;
            }
        }else{
            // A file that already exists counts as success.
            flag = true;
        }
        return flag;
    }

    public static void appendToFile(String content,String path,String name) {
        String filePath = path+"/"+name;
        File file = new File(filePath);
        try {
            // Mode "rw" creates the file if it is absent; seeking to the current length makes the
            // write an append, in the platform default charset.
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            raf.seek(file.length());
            raf.write(content.getBytes());
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static String readFile(String path,String name) {
        StringBuffer sb=null;
        FileInputStream fis = null;
        try {
             fis = new FileInputStream(new File(path + "/" + name));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file reads as an empty string.
            return "";
        }
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(fis, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);
        sb = new StringBuffer("");
        String temp = null;
        try {
            while ((temp = br.readLine()) != null) {
                // readLine drops line breaks, so "a\nb" comes back as "ab".
                sb.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static boolean deleteFile(String filePath,String fileName) {
        File file = new File(filePath+"/"+fileName);
        if (!file.isFile()) {
            // True is returned whether or not a file was there; the result of delete() is not
            // read.
            return true;
        }
        file.delete();
        return true;
    }

    public static boolean fileExists(String filePath,String fileName) {
        return new File(filePath+"/"+fileName).exists();
    }

}
