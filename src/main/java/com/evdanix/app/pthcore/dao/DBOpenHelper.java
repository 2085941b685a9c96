/*
 * Opens the database through DaoMaster's schema setup. When the stored version is older, it hands
 * the raw SQLite database and five DAO classes to DbUpgradeHelper instead of dropping tables.
 */
package com.evdanix.app.pthcore.dao;

import android.content.Context;

import com.evdanix.app.pthcore.analytics.DbUpgradeHelper;
import com.tencent.mars.xlog.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

public class DBOpenHelper extends DaoMaster.OpenHelper {

    public DBOpenHelper(Context context, String name){
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("DBOpenHelper", "db version update from "+oldVersion+" to "+newVersion);
        if(oldVersion<newVersion){//当app端的版本号比数据库中保存的版本号大时，才进行数据库版本更新
            // The cast needs greenDAO's plain StandardDatabase wrapper, which DBHelper passes
            // because it opens without encryption.
            StandardDatabase sdb = (StandardDatabase)db;
            DbUpgradeHelper.migrateTables(sdb.getSQLiteDatabase(),
                    PTHGroupDao.class,
                    PTHTitleDao.class,
                    PTHContentDetailDao.class,
                    PTHContentDao.class,
                    MsgInfoDao.class);
        }
    }
}
