/*
 * Maps DB_Media objects to rows of the DB__MEDIA SQLite table for greenDAO's AbstractDao, which
 * calls these hooks on insert, update and load. Thirteen columns keep one fixed order, shared by
 * the Properties ordinals, the CREATE TABLE statement, the cursor offsets in both readEntity
 * methods and the bind indexes, which are the ordinal plus one. Text fields go to TEXT columns,
 * while the key and the thumbnail width and height are INTEGER. After an insert, the SQLite row id
 * is copied into the entity, so an object saved with a null id comes back with its key set.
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
 * DAO for table "DB__MEDIA".
*/
public class DB_MediaDao extends AbstractDao<DB_Media, Long> {

    /**
     * createTable and dropTable repeat this name as literal SQL, so the name must stay identical
     * in all three places.
     */
    public static final String TABLENAME = "DB__MEDIA";

    /**
     * Properties of entity DB_Media.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property records its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal fixes the cursor column, offset plus ordinal, and the bind index,
         * ordinal plus one; only Id is the key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Caption = new Property(1, String.class, "caption", false, "CAPTION");
        public final static Property Data_path = new Property(2, String.class, "data_path", false, "DATA_PATH");
        public final static Property Data_size = new Property(3, String.class, "data_size", false, "DATA_SIZE");
        public final static Property Data_status = new Property(4, String.class, "data_status", false, "DATA_STATUS");
        public final static Property Data_url = new Property(5, String.class, "data_url", false, "DATA_URL");
        public final static Property Media_type = new Property(6, String.class, "media_type", false, "MEDIA_TYPE");
        public final static Property MediaId = new Property(7, String.class, "mediaId", false, "MEDIA_ID");
        public final static Property Thumbnail_data_path = new Property(8, String.class, "thumbnail_data_path", false, "THUMBNAIL_DATA_PATH");
        public final static Property Thumbnail_data_status = new Property(9, String.class, "thumbnail_data_status", false, "THUMBNAIL_DATA_STATUS");
        public final static Property Thumbnail_url = new Property(10, String.class, "thumbnail_url", false, "THUMBNAIL_URL");
        /**
         * Declared as Long to match the INTEGER column and the bindLong and getLong calls below;
         * changing the type means changing all of them.
         */
        public final static Property Thumbnail_width = new Property(11, Long.class, "thumbnail_width", false, "THUMBNAIL_WIDTH");
        public final static Property Thumbnail_height = new Property(12, Long.class, "thumbnail_height", false, "THUMBNAIL_HEIGHT");
    }


    public DB_MediaDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to the base class along with the table config.
     */
    public DB_MediaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, which makes a repeated call harmless; without
        // it, SQLite rejects creating a table that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, it is the table's rowid, so SQLite fills it on
        // insert when no id is bound. The other columns have no constraints and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB__MEDIA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CAPTION\" TEXT," + // 1: caption
                "\"DATA_PATH\" TEXT," + // 2: data_path
                "\"DATA_SIZE\" TEXT," + // 3: data_size
                "\"DATA_STATUS\" TEXT," + // 4: data_status
                "\"DATA_URL\" TEXT," + // 5: data_url
                "\"MEDIA_TYPE\" TEXT," + // 6: media_type
                "\"MEDIA_ID\" TEXT," + // 7: mediaId
                "\"THUMBNAIL_DATA_PATH\" TEXT," + // 8: thumbnail_data_path
                "\"THUMBNAIL_DATA_STATUS\" TEXT," + // 9: thumbnail_data_status
                "\"THUMBNAIL_URL\" TEXT," + // 10: thumbnail_url
                "\"THUMBNAIL_WIDTH\" INTEGER," + // 11: thumbnail_width
                "\"THUMBNAIL_HEIGHT\" INTEGER);"); // 12: thumbnail_height
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping discards all stored media rows; IF EXISTS keeps the call from failing when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB__MEDIA\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through the greenDAO Database wrapper. The
     * SQLiteStatement overload below repeats this binding and must keep identical indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DB_Media entity) {
        // Resetting all bindings to NULL first means a null field is stored as NULL instead of as
        // whatever an earlier binding left at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite chooses the rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String caption = entity.getCaption();
        if (caption != null) {
            stmt.bindString(2, caption);
        }
 
        String data_path = entity.getData_path();
        if (data_path != null) {
            stmt.bindString(3, data_path);
        }
 
        String data_size = entity.getData_size();
        if (data_size != null) {
            // data_size is bound as a string, matching its TEXT column.
            stmt.bindString(4, data_size);
        }
 
        String data_status = entity.getData_status();
        if (data_status != null) {
            stmt.bindString(5, data_status);
        }
 
        String data_url = entity.getData_url();
        if (data_url != null) {
            stmt.bindString(6, data_url);
        }
 
        String media_type = entity.getMedia_type();
        if (media_type != null) {
            stmt.bindString(7, media_type);
        }
 
        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(8, mediaId);
        }
 
        String thumbnail_data_path = entity.getThumbnail_data_path();
        if (thumbnail_data_path != null) {
            stmt.bindString(9, thumbnail_data_path);
        }
 
        String thumbnail_data_status = entity.getThumbnail_data_status();
        if (thumbnail_data_status != null) {
            stmt.bindString(10, thumbnail_data_status);
        }
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(11, thumbnail_url);
        }
 
        Long thumbnail_width = entity.getThumbnail_width();
        if (thumbnail_width != null) {
            // Width and height use bindLong for their INTEGER columns; for example, a width of 320
            // is bound at index 12 as 320.
            stmt.bindLong(12, thumbnail_width);
        }
 
        Long thumbnail_height = entity.getThumbnail_height();
        if (thumbnail_height != null) {
            stmt.bindLong(13, thumbnail_height);
        }
    }

    /**
     * Performs the same binding for an Android SQLiteStatement; a field changed in one overload
     * must change in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DB_Media entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String caption = entity.getCaption();
        if (caption != null) {
            stmt.bindString(2, caption);
        }
 
        String data_path = entity.getData_path();
        if (data_path != null) {
            stmt.bindString(3, data_path);
        }
 
        String data_size = entity.getData_size();
        if (data_size != null) {
            stmt.bindString(4, data_size);
        }
 
        String data_status = entity.getData_status();
        if (data_status != null) {
            stmt.bindString(5, data_status);
        }
 
        String data_url = entity.getData_url();
        if (data_url != null) {
            stmt.bindString(6, data_url);
        }
 
        String media_type = entity.getMedia_type();
        if (media_type != null) {
            stmt.bindString(7, media_type);
        }
 
        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(8, mediaId);
        }
 
        String thumbnail_data_path = entity.getThumbnail_data_path();
        if (thumbnail_data_path != null) {
            stmt.bindString(9, thumbnail_data_path);
        }
 
        String thumbnail_data_status = entity.getThumbnail_data_status();
        if (thumbnail_data_status != null) {
            stmt.bindString(10, thumbnail_data_status);
        }
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(11, thumbnail_url);
        }
 
        Long thumbnail_width = entity.getThumbnail_width();
        if (thumbnail_width != null) {
            stmt.bindLong(12, thumbnail_width);
        }
 
        Long thumbnail_height = entity.getThumbnail_height();
        if (thumbnail_height != null) {
            stmt.bindLong(13, thumbnail_height);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, keeping a NULL value as null instead of reading it
        // with getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates an entity from thirteen columns beginning at offset, passing values by position to
     * the full DB_Media constructor. With offset 0, thumbnail_height is column 12; with offset 2,
     * it is column 14. A NULL column yields a null field.
     */
    @Override
    public DB_Media readEntity(Cursor cursor, int offset) {
        DB_Media entity = new DB_Media(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // caption
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data_path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // data_size
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // data_status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // data_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // media_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mediaId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // thumbnail_data_path
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // thumbnail_data_status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // thumbnail_url
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // thumbnail_width
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // thumbnail_height
        );
        return entity;
    }
     
    /**
     * Refills an existing instance from the same layout; every setter is called, so a NULL column
     * replaces any earlier value with null.
     */
    @Override
    public void readEntity(Cursor cursor, DB_Media entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCaption(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData_path(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData_size(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData_status(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setData_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMedia_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMediaId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumbnail_data_path(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setThumbnail_data_status(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setThumbnail_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThumbnail_width(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setThumbnail_height(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /**
     * Stores the row id SQLite returned for the insert as the entity's id and returns it as the
     * key, so later updates and deletes target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DB_Media entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(DB_Media entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId without a null check, so the entity must be non-null; a record not yet inserted
     * with a null id gives false.
     */
    @Override
    public boolean hasKey(DB_Media entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base DAO write data back into entity objects, such as the row id
     * after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
