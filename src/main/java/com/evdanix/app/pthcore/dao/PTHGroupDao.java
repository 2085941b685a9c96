/*
 * Maps PTHGroup objects to rows of the "PTHGroup" table for greenDAO's AbstractDao, which calls
 * the methods here during its own insert, update and query work. The bind methods copy entity
 * fields into a prepared statement in column order, and the readEntity methods rebuild or refresh
 * an entity from a cursor row that starts at a given column offset. The key is a primitive long id
 * declared INTEGER PRIMARY KEY NOT NULL, so every row and entity carries an id. The Property
 * ordinals, the CREATE TABLE column order, the bind positions and the cursor offsets must all stay
 * in step: a column added or moved means editing each of them.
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
 * DAO for table "PTHGroup" (group of a module).
*/
public class PTHGroupDao extends AbstractDao<PTHGroup, Long> {

    /**
     * The same name is also written out in the SQL of createTable and dropTable, so renaming the
     * table means changing those strings too.
     */
    public static final String TABLENAME = "PTHGroup";

    /**
     * Properties of entity PTHGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal used for cursor offsets and bind positions
         * (ordinal + 1), true marks the primary key, and the last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property Group_name = new Property(1, String.class, "group_name", false, "group_name");
        public final static Property Module = new Property(2, int.class, "module", false, "module");
        public final static Property Second_type = new Property(3, String.class, "second_type", false, "second_type");
        /**
         * "order" is an SQL keyword, which is one reason every column name in createTable is
         * wrapped in double quotes.
         */
        public final static Property Order = new Property(4, int.class, "order", false, "order");
    }


    public PTHGroupDao(DaoConfig config) {
        super(config);
    }
    
    public PTHGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PTHGroup\" (" +
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"group_name\" TEXT," + // 1: group_name
                "\"module\" INTEGER NOT NULL ," + // 2: module
                "\"second_type\" TEXT," + // 3: second_type
                "\"order\" INTEGER NOT NULL );"); // 4: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PTHGroup\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PTHGroup entity) {
        // The statement is reused between entities, and null text fields are skipped below rather
        // than bound; clearing first makes a skipped parameter NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
        // SQLite parameters are 1-based, so column ordinal 0 (id) binds at 1, and so on up to
        // order at 5.
        stmt.bindLong(1, entity.getId());

        String group_name = entity.getGroup_name();
        // A null group_name leaves parameter 2 unbound, which stores NULL in the nullable TEXT
        // column.
        if (group_name != null) {
            stmt.bindString(2, group_name);
        }
        stmt.bindLong(3, entity.getModule());

        String second_type = entity.getSecond_type();
        if (second_type != null) {
            stmt.bindString(4, second_type);
        }
        stmt.bindLong(5, entity.getOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PTHGroup entity) {
        // Same bindings as the DatabaseStatement variant above; the two must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(2, group_name);
        }
        stmt.bindLong(3, entity.getModule());

        String second_type = entity.getSecond_type();
        if (second_type != null) {
            stmt.bindString(4, second_type);
        }
        stmt.bindLong(5, entity.getOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column within the cursor row, so the id sits
        // at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PTHGroup readEntity(Cursor cursor, int offset) {
        // The text columns are nullable and are read as null when SQL NULL; module and order are
        // NOT NULL and are read directly as ints.
        PTHGroup entity = new PTHGroup(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // group_name
            cursor.getInt(offset + 2), // module
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // second_type
            cursor.getInt(offset + 4) // order
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PTHGroup entity, int offset) {
        // Refreshes an existing instance in place, with the same column offsets as the constructor
        // form above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGroup_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModule(cursor.getInt(offset + 2));
        entity.setSecond_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrder(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PTHGroup entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite's rowid is the column value, so writing rowId
        // back keeps the entity's id equal to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PTHGroup entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(PTHGroup entity) {
        // The id is a primitive long with no absent state to test, so this throws
        // UnsupportedOperationException instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities may be written to, for example to set the
        // id after an insert.
        return true;
    }

}
