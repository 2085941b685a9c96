/*
 * greenDAO data access for PTHContentDetail rows. createTable and dropTable manage a table with
 * the columns id, content_id and detail. bindValues writes an entity into statement slots 1 to 3,
 * and readKey and readEntity read the same columns back from the cursor, from offset to offset
 * plus 2. The Properties indexes, the column order, the bind slots and the cursor offsets must all
 * change together.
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
 * DAO for table "PTHContentDetail" (detail text of a content).
*/
public class PTHContentDetailDao extends AbstractDao<PTHContentDetail, Long> {

    public static final String TABLENAME = "PTHContentDetail";

    /**
     * Properties of entity PTHContentDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its index, Java type, property name, whether it is the primary key,
         * and column name. Only Id is the key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property Content_id = new Property(1, long.class, "content_id", false, "content_id");
        public final static Property Detail = new Property(2, String.class, "detail", false, "detail");
    }


    public PTHContentDetailDao(DaoConfig config) {
        super(config);
    }
    
    public PTHContentDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept. This is the form DbUpgradeHelper uses.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PTHContentDetail\" (" +
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"content_id\" INTEGER NOT NULL ," + // 1: content_id
                "\"detail\" TEXT);"); // 2: detail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PTHContentDetail\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PTHContentDetail entity) {
        // Bindings are cleared first, so a null detail leaves slot 3 as SQL NULL instead of an
        // earlier value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getContent_id());

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(3, detail);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PTHContentDetail entity) {
        // Must bind exactly as the DatabaseStatement overload does.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getContent_id());

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(3, detail);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, counted from offset.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PTHContentDetail readEntity(Cursor cursor, int offset) {
        // Only detail may be NULL in the table, so only detail gets a null check.
        PTHContentDetail entity = new PTHContentDetail(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // content_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // detail
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PTHContentDetail entity, int offset) {
        // Fills an existing object in the same column order as the constructor form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setContent_id(cursor.getLong(offset + 1));
        entity.setDetail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PTHContentDetail entity, long rowId) {
        // The row id that SQLite assigns is copied into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PTHContentDetail entity) {
        // id is a primitive long, so any non-null entity returns a key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(PTHContentDetail entity) {
        // hasKey always throws for this entity type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, marking these entities as updatable.
        return true;
    }

}
