/*
 * Maps PTHTitle objects to rows of the "PTHTitle" table through greenDAO's AbstractDao, which
 * calls these methods as it inserts, updates and queries. Entity fields are bound into prepared
 * statements in column order, and entities are built or refreshed from cursor rows at a given
 * column offset. The key is a primitive long id declared INTEGER PRIMARY KEY NOT NULL, and
 * content_id is a NOT NULL column tying each row to its content. The entity's play flag has no
 * Property or column, so it is never written and always reads back as false. Property ordinals,
 * CREATE TABLE order, bind positions and cursor offsets must change together.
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
 * DAO for table "PTHTitle" (title of a content (characters, words, sentences to read)).
*/
public class PTHTitleDao extends AbstractDao<PTHTitle, Long> {

    /**
     * The same name is repeated in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "PTHTitle";

    /**
     * Properties of entity PTHTitle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 give both the cursor offset and, plus one, the bind position of each
         * column; only Id is flagged as primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property Content_id = new Property(1, long.class, "content_id", false, "content_id");
        public final static Property Character = new Property(2, String.class, "character", false, "character");
        public final static Property Pinyin = new Property(3, String.class, "pinyin", false, "pinyin");
        public final static Property Audio_url = new Property(4, String.class, "audio_url", false, "audio_url");
        public final static Property Part = new Property(5, int.class, "part", false, "part");
        /**
         * type and part are stored as plain ints with NOT NULL columns.
         */
        public final static Property Type = new Property(6, int.class, "type", false, "type");
    }


    public PTHTitleDao(DaoConfig config) {
        super(config);
    }
    
    public PTHTitleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PTHTitle\" (" +
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"content_id\" INTEGER NOT NULL ," + // 1: content_id
                "\"character\" TEXT," + // 2: character
                "\"pinyin\" TEXT," + // 3: pinyin
                "\"audio_url\" TEXT," + // 4: audio_url
                "\"part\" INTEGER NOT NULL ," + // 5: part
                "\"type\" INTEGER NOT NULL );"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PTHTitle\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PTHTitle entity) {
        // Null text fields below are skipped rather than bound, so clearing the reused statement
        // first is what turns them into NULL instead of the previous row's values.
        stmt.clearBindings();
        // SQLite parameters are 1-based: id binds at 1, content_id at 2, through type at 7.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getContent_id());

        String character = entity.getCharacter();
        // The entity starts character and pinyin as "", so only an explicit setCharacter(null) or
        // setPinyin(null) leaves these unbound and stored as NULL.
        if (character != null) {
            stmt.bindString(3, character);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }

        // audio_url has no default in the entity, so a title built with the no-argument
        // constructor stores NULL here.
        String audio_url = entity.getAudio_url();
        if (audio_url != null) {
            stmt.bindString(5, audio_url);
        }
        stmt.bindLong(6, entity.getPart());
        stmt.bindLong(7, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PTHTitle entity) {
        // Same bindings as the DatabaseStatement variant above; the two must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getContent_id());

        String character = entity.getCharacter();
        if (character != null) {
            stmt.bindString(3, character);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }

        String audio_url = entity.getAudio_url();
        if (audio_url != null) {
            stmt.bindString(5, audio_url);
        }
        stmt.bindLong(6, entity.getPart());
        stmt.bindLong(7, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor row, so the id sits at
        // offset + 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PTHTitle readEntity(Cursor cursor, int offset) {
        // A NULL character or pinyin column comes back as null, not as the entity's "" default.
        PTHTitle entity = new PTHTitle(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // content_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // character
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pinyin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // audio_url
            cursor.getInt(offset + 5), // part
            cursor.getInt(offset + 6) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PTHTitle entity, int offset) {
        // Refreshes an existing instance in place; the play flag is left untouched because it has
        // no column.
        entity.setId(cursor.getLong(offset + 0));
        entity.setContent_id(cursor.getLong(offset + 1));
        entity.setCharacter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAudio_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPart(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PTHTitle entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite's rowid is the column value, so the id written
        // back matches the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PTHTitle entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(PTHTitle entity) {
        // The primitive long id has no absent state to test, so this throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write into entities, for example to set the id after an
        // insert.
        return true;
    }

}
