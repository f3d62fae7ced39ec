/*
 * Maps DB_EventType objects to the DB__EVENT_TYPE table for greenDAO: it holds the CREATE and DROP
 * statements, binds entity fields into statement parameters and builds entities from cursor rows.
 * One column order is shared by the Properties ordinals, the createTable columns, the bind indexes
 * (ordinal plus one) and the cursor offsets, so they must be edited together. On insert SQLite
 * picks the id and updateKeyAfterInsert copies it back into the entity.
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
 * DAO for table "DB__EVENT_TYPE".
*/
public class DB_EventTypeDao extends AbstractDao<DB_EventType, Long> {

    /**
     * Must match the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "DB__EVENT_TYPE";

    /**
     * Properties of entity DB_EventType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1: read at cursor column offset + 1 and bound at parameter index 2.
         */
        public final static Property EventTypeId = new Property(1, String.class, "eventTypeId", false, "EVENT_TYPE_ID");
        public final static Property Json_details = new Property(2, String.class, "json_details", false, "JSON_DETAILS");
    }


    public DB_EventTypeDao(DaoConfig config) {
        super(config);
    }
    
    public DB_EventTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when asked, so creating over an existing table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB__EVENT_TYPE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_TYPE_ID\" TEXT," + // 1: eventTypeId
                "\"JSON_DETAILS\" TEXT);"); // 2: json_details
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB__EVENT_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DB_EventType entity) {
        // Sets all parameters back to NULL first, so each null field skipped below is stored as
        // NULL and not as a value left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite assigns the INTEGER PRIMARY KEY on insert.
            stmt.bindLong(1, id);
        }
 
        String eventTypeId = entity.getEventTypeId();
        if (eventTypeId != null) {
            stmt.bindString(2, eventTypeId);
        }
 
        String json_details = entity.getJson_details();
        if (json_details != null) {
            stmt.bindString(3, json_details);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android statement. The two must
     * stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DB_EventType entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eventTypeId = entity.getEventTypeId();
        if (eventTypeId != null) {
            stmt.bindString(2, eventTypeId);
        }
 
        String json_details = entity.getJson_details();
        if (json_details != null) {
            stmt.bindString(3, json_details);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row. The key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DB_EventType readEntity(Cursor cursor, int offset) {
        DB_EventType entity = new DB_EventType(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventTypeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // json_details
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DB_EventType entity, int offset) {
        // Fills an existing instance in place. Every field is overwritten, with null for NULL
        // columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventTypeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson_details(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DB_EventType entity, long rowId) {
        // Stores the id SQLite gave the new row so later updates can address it by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DB_EventType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DB_EventType entity) {
        // Needs a non-null entity, unlike getKey. An entity not yet inserted gives false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
