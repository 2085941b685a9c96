/*
 * Opens the word package database that ships in the app's assets and keeps one DaoSession on it,
 * first copying the database into the word package directory when the local file is missing or too
 * small. It also copies and unpacks the bundled audio zip. Both copies record done flags and the
 * saved package token in PthStorage, and getInstance reads that token to build the database path,
 * so a copy can switch which file is opened. setManagerIsNull lets the next getInstance rebuild
 * the session.
 */
package com.evdanix.app.pthcore.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evdanix.app.pthcore.analytics.PthStorage;
import com.evdanix.app.res.AppResourceConfig;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;


public class LocalDBManager {
    private static final String DB_PASSWORD="password"; //DB密码
    private static final boolean ENCRYPTED = false; //是否对数据进行加密

    private static final int DB_VERSION = 1; //db的版本号
    private static volatile LocalDBManager mDaoManager = null;
    private static DaoSession mDaoSession = null;

    public static LocalDBManager getInstance(Context context){

        if(mDaoManager == null){
            // Locks on DBHelper.class, so this setup and DBHelper's first open never run at the
            // same time.
            synchronized (DBHelper.class){
                if(mDaoManager == null){
                String dbPath=getAppDatabasesPath(context)+"pth_"+PthStorage.getSavedWordPackage(context)+".db";
                Log.e("db_path", dbPath);
                File file=new File(dbPath);
                Log.e("db_path","是否存在:"+file.exists());
                if(file.exists()){
                    Log.e("db_path","文件大小:"+file.length());
                    // A file under 100 * 1024 = 102400 bytes is treated as unfilled. For example,
                    // a 50 KB file triggers a copy, while a 200 KB file is opened as is.
                    if(file.length()<100*1024){
                        copySetsDB(context);
                        Log.e("db_path", "文件太小,进行拷贝");
                    }
                }else{
                    copySetsDB(context);
                    Log.e("db_path","没有数据库,进行拷贝");
                }
                // The path is rebuilt because copySetsDB may have saved hexTokenPrimary as the
                // word package, pointing the path at the newly copied file. If the copy's done
                // flag was already set, nothing is copied and the old file is opened, or created
                // empty by openOrCreateDatabase when absent.
                dbPath=getAppDatabasesPath(context)+"pth_"+PthStorage.getSavedWordPackage(context)+".db";
                SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                mDaoSession = new DaoMaster(db).newSession();
                mDaoManager = new LocalDBManager();
                }
            }
        }
        return mDaoManager;
    }
    /**
     * Only the manager is cleared here; getDaoSession keeps returning the old session until the
     * next getInstance replaces it.
     */
    public static void setManagerIsNull(){
        mDaoManager=null;
    }

    public DaoSession getDaoSession(){
        return mDaoSession;
    }


    public static void copySetsDB(Context context){
        try{
            // The flag key includes hexTokenPrimary, so a different bundled token copies again.
            // The flag is set only after both streams close without error, so a failed copy is
            // retried on the next call.
            if(! PthStorage.getFlag(context,"isdbCopyFinish"+AppResourceConfig.hexTokenPrimary)){
                Log.e("db_path", "拷贝中...");
                String assetsName="pth_"+AppResourceConfig.hexTokenPrimary+".db";
                File targetfile=new File(getAppDatabasesPath(context)+assetsName);
                File dataDir=targetfile.getParentFile();
                if(!dataDir.exists()){
                    if(!dataDir.mkdirs()){

                    }
                }
                // Any old file is deleted first. The mkdirs and delete results are ignored, and a
                // failure surfaces later as a stream exception that is logged.
                if(targetfile.exists()){
                    if(!targetfile.delete()){

                    }
                }
                InputStream fis = context.getAssets().open(assetsName);
                try {
                FileOutputStream fos = new FileOutputStream(targetfile);
                try {
                int length = 1024;
                byte[] buffer = new byte[length];
                int n;
                int total=0;
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
                // bytes is written as soon as it is read.
                while ((n = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, n);
                    total=total+n;
                }

                fos.flush();
                } finally {
                    fos.close();
                }
                } finally {
                    fis.close();
                }
                PthStorage.setFlag(context,"isdbCopyFinish"+AppResourceConfig.hexTokenPrimary,true);
                PthStorage.setSavedWordPackage(context, AppResourceConfig.hexTokenPrimary);
                Log.e("db_path", "拷贝成功");
            }
        }catch(Exception e){
            Log.e("SQLiteHelperOrm","copySetsDB e:"+e.toString());
        }
    }
    public static void copyAudio(Context context){
        try{
            // Unlike the database flag, this key carries no token, so once it is set the audio zip
            // is never copied again.
            if(! PthStorage.getFlag(context,"isAudioCopyFinish")){
                String assetsName="audio_"+AppResourceConfig.hexTokenSecondary+".zip";
                File targetfile=new File(PthStorage.getAudioPackageDir(context)+assetsName);
                File dataDir=targetfile.getParentFile();
                if(!dataDir.exists()){
                    if(!dataDir.mkdirs()){

                    }
                }
                if(targetfile.exists()){
                    if(!targetfile.delete()){

                    }
                }
                InputStream fis = context.getAssets().open(assetsName);
                try {
                FileOutputStream fos = new FileOutputStream(targetfile);
                try {
                int length = 1024;
                byte[] buffer = new byte[length];
                int n;
                int total=0;
                while ((n = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, n);
                    total=total+n;
                }

                fos.flush();
                } finally {
                    fos.close();
                }
                } finally {
                    fis.close();
                }
                net.lingala.zip4j.core.ZipFile zipArchive=new net.lingala.zip4j.core.ZipFile(targetfile.getPath());
                String savedAudiopackageName=PthStorage.getSavedAudioPackage(context);
                boolean isValid=zipArchive.isEncrypted();
                // Extraction and the done flag happen only when isEncrypted() returns false and the saved
                // package differs from hexTokenSecondary; otherwise the zip stays on disk and the
                // next call copies it again.
                if(!isValid&&!AppResourceConfig.hexTokenSecondary.equals(savedAudiopackageName)){
                    zipArchive.extractAll(PthStorage.getAudioPackageDir(context)+AppResourceConfig.hexTokenSecondary);
                    // The previous package's directory is removed only after the new one is
                    // extracted, so the old audio stays usable if extraction throws.
                    if(!TextUtils.isEmpty(PthStorage.getSavedAudioPackage(context))){
                        deleteDir(new File(PthStorage.getAudioPackageDir(context)+PthStorage.getSavedAudioPackage(context)));
                    }
                    targetfile.delete();
                    PthStorage.setFlag(context,"isAudioCopyFinish",true);
                    PthStorage.setSavedAudioPackage(context,AppResourceConfig.hexTokenSecondary);
                }

            }
        }catch(Exception e){
            Log.e("audioCopyErro","e:"+e.toString());
        }
    }

    /**
     * Renames the target to its path plus the current time in milliseconds, then deletes it depth
     * first, renaming each child the same way. It returns false at the first entry that cannot be
     * removed, leaving the rest in place. If the rename fails, the new name does not exist and the
     * call returns false.
     */
    public static boolean deleteDir(File dir) {
        // rename first so the old path is free immediately
        File to = new File(dir.getAbsolutePath()+System.currentTimeMillis());
        dir.renameTo(to);
        if (to.isDirectory()) {
            String[] children = to.list();
            for (int i=0; i<children.length; i++) {
                boolean success = deleteDir(new File(to, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return to.delete();
    }
    /**
     * Callers append file names directly, so the returned directory must end with a path
     * separator.
     */
    private static String getAppDatabasesPath(Context context){
        return PthStorage.getWordPackageDir(context);
    }
}
