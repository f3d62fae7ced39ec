/*
 * Maps DB_Constant objects to the DB__CONSTANT table for greenDAO: it holds the table's DDL, binds
 * entity fields into statement parameters and rebuilds entities from cursor rows. Property
 * ordinals, createTable column order, bind indexes and cursor offsets all follow one column order,
 * so they must change together. SQLite fills the id on insert and updateKeyAfterInsert copies it
 * back, which is how DaoCore.createEntity returns an entity holding its id.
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
 * DAO for table "DB__CONSTANT".
*/
public class DB_ConstantDao extends AbstractDao<DB_Constant, Long> {

    /**
     * Must match the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "DB__CONSTANT";

    /**
     * Properties of entity DB_Constant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and in a cursor row, and one less
         * than its bind index: ConstantId, ordinal 1, binds at 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConstantId = new Property(1, String.class, "constantId", false, "CONSTANT_ID");
        public final static Property Json_details = new Property(2, String.class, "json_details", false, "JSON_DETAILS");
    }


    public DB_ConstantDao(DaoConfig config) {
        super(config);
    }
    
    public DB_ConstantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table makes the statement do nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB__CONSTANT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONSTANT_ID\" TEXT," + // 1: constantId
                "\"JSON_DETAILS\" TEXT);"); // 2: json_details
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB__CONSTANT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DB_Constant entity) {
        // Resets every parameter to NULL first, so a null field below leaves its column NULL
        // instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so on insert SQLite picks the INTEGER PRIMARY KEY value
            // itself.
            stmt.bindLong(1, id);
        }
 
        String constantId = entity.getConstantId();
        if (constantId != null) {
            stmt.bindString(2, constantId);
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
    protected final void bindValues(SQLiteStatement stmt, DB_Constant entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String constantId = entity.getConstantId();
        if (constantId != null) {
            stmt.bindString(2, constantId);
        }
 
        String json_details = entity.getJson_details();
        if (json_details != null) {
            stmt.bindString(3, json_details);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DB_Constant readEntity(Cursor cursor, int offset) {
        DB_Constant entity = new DB_Constant(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // constantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // json_details
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DB_Constant entity, int offset) {
        // Overwrites all three fields of the given instance, so NULL columns clear values it held
        // before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConstantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson_details(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DB_Constant entity, long rowId) {
        // rowId is the value SQLite assigned to _id. Storing it lets later updates address this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DB_Constant entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DB_Constant entity) {
        // Reads entity directly, so a null entity throws here, unlike getKey. An entity not yet
        // inserted reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
