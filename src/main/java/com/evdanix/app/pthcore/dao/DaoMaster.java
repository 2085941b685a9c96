/*
 * Registers the six DAO classes with greenDAO under schema version 2, builds DaoSession objects
 * from that registry, and creates or drops every table. Open helpers pass SCHEMA_VERSION to
 * Android, which calls onCreate on a new file and onUpgrade when the stored version is lower.
 * OpenHelper leaves upgrading to subclasses, while DevOpenHelper wipes and recreates all tables.
 */
package com.evdanix.app.pthcore.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes Android call onUpgrade on every existing file whose stored version
     * is lower, for example going from 1 to 2.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PTHTitleDao.createTable(db, ifNotExists);
        PTHContentDao.createTable(db, ifNotExists);
        PTHContentDetailDao.createTable(db, ifNotExists);
        UserSubscribeDao.createTable(db, ifNotExists);
        PTHGroupDao.createTable(db, ifNotExists);
        MsgInfoDao.createTable(db,ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PTHTitleDao.dropTable(db, ifExists);
        PTHContentDao.dropTable(db, ifExists);
        PTHContentDetailDao.dropTable(db, ifExists);
        UserSubscribeDao.dropTable(db, ifExists);
        PTHGroupDao.dropTable(db,ifExists);
        MsgInfoDao.dropTable(db,ifExists);
    }

    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Any upgrade through this helper drops all tables, so stored rows are lost.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Every DAO that DaoSession looks up must be registered here, since DaoSession clones each
     * config by class and would fail on a missing entry.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PTHTitleDao.class);
        registerDaoClass(PTHContentDao.class);
        registerDaoClass(PTHContentDetailDao.class);
        registerDaoClass(UserSubscribeDao.class);
        registerDaoClass(PTHGroupDao.class);
        registerDaoClass(MsgInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope makes a session return the same entity object for the same key until the
        // session is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only on a fresh file, so no IF NOT EXISTS guard is used, and an
            // existing table here would make the SQL fail.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so that tables absent from the old file do not abort the
            // upgrade, then recreates them all through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
