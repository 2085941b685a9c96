/*
 * Opens the app's greenDAO database on first use and keeps one DaoSession on it for the whole
 * process. getInstance must be called before getDaoSession, which returns null until then, and
 * only the first caller's Context is used to open the file.
 */
package com.evdanix.app.pthcore.dao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DBHelper {
    public static final String DB_NAME="putonghua.db"; //保存的DB名称
    private static final String DB_PASSWORD="password"; //DB密码
    private static final boolean ENCRYPTED = false; //是否对数据进行加密

    private static final int DB_VERSION = 1; //db的版本号
    private static volatile DBHelper mDaoManager = null;
    private static DaoSession mDaoSession = null;

    public static DBHelper getInstance(Context context){

        if(mDaoManager == null){
            synchronized (DBHelper.class){
                if(mDaoManager == null){
                    DBOpenHelper openHelper = new DBOpenHelper(context, DB_NAME);
                    // ENCRYPTED is false, so the plain writable database is opened and the
                    // password is never used.
                    Database db=ENCRYPTED ? openHelper.getEncryptedWritableDb(DB_PASSWORD) : openHelper.getWritableDb();
                    mDaoSession = new DaoMaster(db).newSession();
                    mDaoManager = new DBHelper();
                }
            }
        }
        return mDaoManager;
    }

    public DaoSession getDaoSession(){
        return mDaoSession;
    }
}
