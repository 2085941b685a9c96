/*
 * greenDAO data access for PTHContent rows. createTable and dropTable manage a table with the
 * columns id, group_id, title, child_type and order. bindValues writes an entity into statement
 * slots 1 to 5, and readKey and readEntity read the same columns back from the cursor, from offset
 * to offset plus 4. The Properties indexes, the createTable column order, the bind slots and the
 * cursor offsets all follow one order, so any change must be made to all of them together.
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
 * DAO for table "PTHContent" (content of a group).
*/
public class PTHContentDao extends AbstractDao<PTHContent, Long> {

    public static final String TABLENAME = "PTHContent";

    /**
     * Properties of entity PTHContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its index, Java type, property name, whether it is the primary key,
         * and column name. Index 0 is the key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property Group_id = new Property(1, long.class, "group_id", false, "group_id");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Child_type = new Property(3, int.class, "child_type", false, "child_type");
        /**
         * order is an SQL keyword, and the table SQL quotes it along with every other column name.
         */
        public final static Property Order = new Property(4, int.class, "order", false, "order");
    }


    public PTHContentDao(DaoConfig config) {
        super(config);
    }
    
    public PTHContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone. DbUpgradeHelper relies on this
        // when it calls the method by reflection.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PTHContent\" (" +
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"group_id\" INTEGER NOT NULL ," + // 1: group_id
                "\"title\" TEXT," + // 2: title
                "\"child_type\" INTEGER NOT NULL ," + // 3: child_type
                "\"order\" INTEGER NOT NULL );"); // 4: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PTHContent\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PTHContent entity) {
        // Bindings are cleared first, so a null title leaves slot 3 as SQL NULL rather than the
        // previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroup_id());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getChild_type());
        stmt.bindLong(5, entity.getOrder());
    }

    /**
     * This does the same binding for the plain Android statement type, so the two overloads must
     * stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PTHContent entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroup_id());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getChild_type());
        stmt.bindLong(5, entity.getOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PTHContent readEntity(Cursor cursor, int offset) {
        // A NULL title column becomes null, while the NOT NULL columns are read directly.
        PTHContent entity = new PTHContent(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // group_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // child_type
            cursor.getInt(offset + 4) // order
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PTHContent entity, int offset) {
        // Refills an existing object from the row, using the same column order as the constructor
        // form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChild_type(cursor.getInt(offset + 3));
        entity.setOrder(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PTHContent entity, long rowId) {
        // The row id that SQLite assigns becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PTHContent entity) {
        // id is a primitive long, so any non-null entity has a key, including 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(PTHContent entity) {
        // hasKey always throws for this entity type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
