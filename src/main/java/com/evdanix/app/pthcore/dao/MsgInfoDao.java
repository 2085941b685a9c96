/*
 * Maps MsgInfo entities to rows of the MsgInfo table for greenDAO. It holds the column metadata,
 * creates and drops the table, binds entity fields into insert and update statements, and rebuilds
 * entities from cursor rows. Property ordinals, statement positions and cursor offsets all follow
 * one column order from id through url, with each bind position equal to its ordinal plus one. The
 * key is the primitive id, which is written back from the row id after insert.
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
 * DAO for table "MsgInfo".
*/
public class MsgInfoDao extends AbstractDao<MsgInfo, Long> {

    public static final String TABLENAME = "MsgInfo";

    /**
     * Properties of entity MsgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the offsets in readEntity, so
         * adding a column means updating all of these and both bindValues methods.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property MsgId = new Property(1, int.class, "msgId", false, "msgId");
        public final static Property SkuId = new Property(2, int.class, "skuId", false, "skuId");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        public final static Property MsgImgUrl = new Property(4, String.class, "msgImgUrl", false, "msgImgUrl");
        public final static Property PublishTime = new Property(5, long.class, "publishTime", false, "publishTime");
        public final static Property HasRead = new Property(6, boolean.class, "hasRead", false, "hasRead");
        public final static Property HasClean = new Property(7, boolean.class, "hasClean", false, "hasClean");
        public final static Property Content = new Property(8, String.class, "content", false, "content");
        public final static Property MsgType = new Property(9,String.class,"msgType",false,"msgType");
        public final static Property Url = new Property(10,String.class,"url",false,"url");
    }


    public MsgInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MsgInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MsgInfo\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"msgId\" INTEGER NOT NULL ," + // 1: msgId
                "\"skuId\" INTEGER NOT NULL ," + // 2: skuId
                "\"title\" TEXT," + // 3: title
                "\"msgImgUrl\" TEXT," + // 4: msgImgUrl
                "\"publishTime\" INTEGER NOT NULL ," + // 5: publishTime
                "\"hasRead\" INTEGER NOT NULL ," + // 6: hasRead
                "\"hasClean\" INTEGER NOT NULL ," + // 7: hasClean
                "\"content\" TEXT," + // 8: content
                "\"msgType\" TEXT," + // 9: msgType
                "\"url\" TEXT);"); // 10:url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MsgInfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgInfo entity) {
        // Clearing first makes every position left unbound below read as NULL, so a null string
        // field is stored as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        // id, msgId and skuId are primitives and are always bound, even when zero.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMsgId());
        stmt.bindLong(3, entity.getSkuId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String msgImgUrl = entity.getMsgImgUrl();
        if (msgImgUrl != null) {
            stmt.bindString(5, msgImgUrl);
        }
        stmt.bindLong(6, entity.getPublishTime());
        // Booleans are stored as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getHasRead() ? 1L: 0L);
        stmt.bindLong(8, entity.getHasClean() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        String msgType = entity.getMsgType();
        if(msgType!=null){
            stmt.bindString(10,msgType);
        }
        String url=entity.getUrl();
        if(url!=null){
            stmt.bindString(11,url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgInfo entity) {
        // Performs the same binding as the DatabaseStatement overload, but for the raw Android
        // statement, so the two must stay identical.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMsgId());
        stmt.bindLong(3, entity.getSkuId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String msgImgUrl = entity.getMsgImgUrl();
        if (msgImgUrl != null) {
            stmt.bindString(5, msgImgUrl);
        }
        stmt.bindLong(6, entity.getPublishTime());
        stmt.bindLong(7, entity.getHasRead() ? 1L: 0L);
        stmt.bindLong(8, entity.getHasClean() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        String msgType=entity.getMsgType();
        if(msgType!=null){
            stmt.bindString(10,msgType);
        }
        String url=entity.getUrl();
        if(url!=null){
            stmt.bindString(11, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MsgInfo readEntity(Cursor cursor, int offset) {
        // For example, a row with title NULL and hasRead 1 yields a null title through the isNull
        // check and a true hasRead through getShort(offset + 6) != 0. NOT NULL columns are read
        // without checks.
        MsgInfo entity = new MsgInfo(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // msgId
            cursor.getInt(offset + 2), // skuId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgImgUrl
            cursor.getLong(offset + 5), // publishTime
            cursor.getShort(offset + 6) != 0, // hasRead
            cursor.getShort(offset + 7) != 0, // hasClean
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9)?null:cursor.getString(offset+9),       //msgType
            cursor.isNull(offset + 10)?null:cursor.getString(offset+10)      //url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MsgInfo entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setMsgId(cursor.getInt(offset + 1));
        entity.setSkuId(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPublishTime(cursor.getLong(offset + 5));
        entity.setHasRead(cursor.getShort(offset + 6) != 0);
        entity.setHasClean(cursor.getShort(offset + 7) != 0);
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMsgType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10)?null:cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MsgInfo entity, long rowId) {
        // Copies the SQLite row id into the entity so that it carries the key assigned on insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MsgInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(MsgInfo entity) {
        // Every call throws, because the primitive id cannot be null and so gives no way to tell
        // whether a key is set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, marking MsgInfo entities as ones that greenDAO may update in place.
        return true;
    }

    
}
