/*
 * Maps DB_EventLeader objects to the DB__EVENT_LEADER table for greenDAO: it creates and drops the
 * table, binds entity fields into statement parameters and rebuilds entities from cursor rows. The
 * Properties ordinals, the createTable columns, the bind indexes and the cursor offsets share one
 * column order, so a change to one means a change to all. After an insert, updateKeyAfterInsert
 * copies SQLite's new id into the entity, which DaoCore.createEntity relies on.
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
 * DAO for table "DB__EVENT_LEADER".
*/
public class DB_EventLeaderDao extends AbstractDao<DB_EventLeader, Long> {

    /**
     * Must match the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "DB__EVENT_LEADER";

    /**
     * Properties of entity DB_EventLeader.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * MyEventLeadersDBManager filters on this property. Its ordinal 1 means cursor column
         * offset + 1 and bind index 2.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Json_details = new Property(2, String.class, "json_details", false, "JSON_DETAILS");
    }


    public DB_EventLeaderDao(DaoConfig config) {
        super(config);
    }
    
    public DB_EventLeaderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the CREATE is skipped instead of failing when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB__EVENT_LEADER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"JSON_DETAILS\" TEXT);"); // 2: json_details
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB__EVENT_LEADER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DB_EventLeader entity) {
        // Clears earlier bindings so every field skipped below because it is null is written as
        // NULL, not as a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Skipped for a new entity, so SQLite assigns the INTEGER PRIMARY KEY on insert.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String json_details = entity.getJson_details();
        if (json_details != null) {
            stmt.bindString(3, json_details);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android statement. Keep both binding orders
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DB_EventLeader entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String json_details = entity.getJson_details();
        if (json_details != null) {
            stmt.bindString(3, json_details);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds the key. A NULL there yields null rather than getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DB_EventLeader readEntity(Cursor cursor, int offset) {
        DB_EventLeader entity = new DB_EventLeader(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // json_details
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DB_EventLeader entity, int offset) {
        // Refills an existing instance in place. A NULL column sets its field to null, dropping
        // the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson_details(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DB_EventLeader entity, long rowId) {
        // Writes SQLite's new row id back so the entity can be updated later by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DB_EventLeader entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DB_EventLeader entity) {
        // Dereferences entity, so null is not accepted here. Before its first insert, an entity
        // returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
