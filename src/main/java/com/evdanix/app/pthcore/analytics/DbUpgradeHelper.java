/*
 * Rebuilds greenDAO tables in their new form while keeping the rows the old and new forms share.
 * migrateTables makes three passes over the given DAO classes. The first renames each existing
 * table to its name plus _TEMP. The second calls each DAO's static createTable. The third copies
 * the shared columns out of each temp table and then drops it. A table that did not exist before
 * is only created, and tableExists and columnsOf read the schema for these passes.
 */
package com.evdanix.app.pthcore.analytics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrades greenDAO tables while keeping their rows: each table is renamed, created again in its
 * new form, and the columns both forms have are copied back.
 */
public class DbUpgradeHelper {

    @SafeVarargs
    public static void migrateTables(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        List<String> renamed = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(database, daoClass).tablename;
            if (tableExists(db, table)) {
                // A leftover _TEMP table is dropped first so that the rename cannot clash with it.
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + "_TEMP\"");
                renamed.add(table);
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // createTable is found by reflection and called with ifNotExists true. Any failure
                // is rethrown as IllegalStateException, which ends the migration at that class.
                Method create = daoClass.getMethod("createTable", Database.class, boolean.class);
                create.invoke(null, database, true);
            } catch (Exception e) {
                throw new IllegalStateException("Can not create the table of " + daoClass.getName(), e);
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(database, daoClass);
            String table = config.tablename;
            // Only tables renamed in the first pass have a temp copy to read from.
            if (!renamed.contains(table)) {
                continue;
            }
            List<String> oldColumns = columnsOf(db, table + "_TEMP");
            List<String> common = new ArrayList<>();
            // Only columns present in both the new DAO and the old table are copied. For example,
            // new columns id, title and order against old columns id and title copies id and
            // title, and order gets no value from the copy.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    common.add("\"" + column + "\"");
                }
            }
            if (!common.isEmpty()) {
                String columns = android.text.TextUtils.join(",", common);
                db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + table + "_TEMP\"");
            }
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(SQLiteDatabase db, String table) {
        // LIMIT 0 returns no rows but still reports the table's column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }
}
