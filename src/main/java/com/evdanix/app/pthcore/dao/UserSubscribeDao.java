/*
 * Maps UserSubscribe objects to rows of the "UserSubscribe" table through greenDAO's AbstractDao,
 * which calls these methods as it inserts, updates and queries. Unlike the primitive keys of the
 * other tables, the id here is a nullable Long on an AUTOINCREMENT column. A subscription saved
 * with a null id is left for SQLite to number, and the new row id is then written back into the
 * entity. hasKey tells the two states apart by whether the id is still null.
 */
package com.evdanix.app.pthcore.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "UserSubscribe" (subscribed live lesson).
*/
public class UserSubscribeDao extends AbstractDao<UserSubscribe, Long> {

    public static final String TABLENAME = "UserSubscribe";

    /**
     * Properties of entity UserSubscribe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Long.class rather than long.class marks the key as nullable, which the null checks on id
         * throughout this class depend on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property User_id = new Property(1, long.class, "user_id", false, "user_id");
        public final static Property Live_id = new Property(2, long.class, "live_id", false, "live_id");
    }


    public UserSubscribeDao(DaoConfig config) {
        super(config);
    }
    
    public UserSubscribeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick ids that are not reused from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"UserSubscribe\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" INTEGER NOT NULL ," + // 1: user_id
                "\"live_id\" INTEGER NOT NULL );"); // 2: live_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserSubscribe\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSubscribe entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so SQLite assigns the next id on insert; a set id
        // is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getLive_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSubscribe entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Same bindings as the DatabaseStatement variant above; the two must change together.
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getLive_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor row; a NULL id is read as
        // null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserSubscribe readEntity(Cursor cursor, int offset) {
        UserSubscribe entity = new UserSubscribe(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // user_id
            cursor.getLong(offset + 2) // live_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserSubscribe entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getLong(offset + 1));
        entity.setLive_id(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserSubscribe entity, long rowId) {
        // Example: inserting new UserSubscribe(null, 5, 9) into a table whose highest id so far is
        // 3 gives rowId 4, which becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserSubscribe entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserSubscribe entity) {
        // A new entity with a null id returns false; after insert sets the id, it returns true.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
