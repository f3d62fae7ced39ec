/*
 * Maps DB_News objects to the DB__NEWS table for greenDAO's AbstractDao. The Properties ordinals,
 * the CREATE TABLE column order, the bind positions (ordinal + 1) and the cursor offsets (offset +
 * ordinal) all describe the same five columns. They must change together, or values land in the
 * wrong column. Writes go through bindValues, reads go through readEntity and readKey, and after
 * an insert updateKeyAfterInsert copies the generated row id back into the entity.
 */
package com.meldazo.infomed.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB__NEWS".
*/
public class DB_NewsDao extends AbstractDao<DB_News, Long> {

    public static final String TABLENAME = "DB__NEWS";

    /**
     * Properties of entity DB_News.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, and it maps to the "_id" column. Ordinals 0 to 4
         * are the cursor offsets used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NewsId = new Property(1, String.class, "newsId", false, "NEWS_ID");
        public final static Property Json_details = new Property(2, String.class, "json_details", false, "JSON_DETAILS");
        public final static Property Json_links = new Property(3, String.class, "json_links", false, "JSON_LINKS");
        public final static Property Json_medias = new Property(4, String.class, "json_medias", false, "JSON_MEDIAS");
    }


    public DB_NewsDao(DaoConfig config) {
        super(config);
    }
    
    public DB_NewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of making the statement
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "_id" INTEGER PRIMARY KEY is the rowid. A row inserted with a NULL id gets a
        // new key chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"DB__NEWS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NEWS_ID\" TEXT," + // 1: newsId
                "\"JSON_DETAILS\" TEXT," + // 2: json_details
                "\"JSON_LINKS\" TEXT," + // 3: json_links
                "\"JSON_MEDIAS\" TEXT);"); // 4: json_medias
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB__NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DB_News entity) {
        // Statements are reused, and null fields below are skipped rather than bound. Clearing
        // first makes a skipped parameter NULL instead of the value left over from the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(2, newsId);
        }
 
        String json_details = entity.getJson_details();
        if (json_details != null) {
            stmt.bindString(3, json_details);
        }
 
        String json_links = entity.getJson_links();
        if (json_links != null) {
            stmt.bindString(4, json_links);
        }
 
        String json_medias = entity.getJson_medias();
        if (json_medias != null) {
            stmt.bindString(5, json_medias);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version above. Both methods must be edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DB_News entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(2, newsId);
        }
 
        String json_details = entity.getJson_details();
        if (json_details != null) {
            stmt.bindString(3, json_details);
        }
 
        String json_links = entity.getJson_links();
        if (json_links != null) {
            stmt.bindString(4, json_links);
        }
 
        String json_medias = entity.getJson_medias();
        if (json_medias != null) {
            stmt.bindString(5, json_medias);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DB_News readEntity(Cursor cursor, int offset) {
        // offset is the entity's first column within the cursor row. Each column is checked with
        // isNull so that NULL stays null instead of becoming 0 or a default string.
        DB_News entity = new DB_News(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // newsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // json_details
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // json_links
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // json_medias
        );
        return entity;
    }
     
    /**
     * Fills an existing instance in place, using the same column mapping as the constructor
     * version above.
     */
    @Override
    public void readEntity(Cursor cursor, DB_News entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson_details(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJson_links(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJson_medias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DB_News entity, long rowId) {
        // Writing the row id into the entity lets a later update or delete of the same object find
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DB_News entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity with no id has not been given a row key yet.
     */
    @Override
    public boolean hasKey(DB_News entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
    
}
