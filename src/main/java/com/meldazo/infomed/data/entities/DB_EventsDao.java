/*
 * Maps DB_Events objects to rows of the DB__EVENTS SQLite table for greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates and loads entities. Column position is the shared
 * contract: the Properties ordinals, the CREATE TABLE column order, the cursor offsets in
 * readEntity and the statement indexes in bindValues (ordinal plus one) must all agree. Dates are
 * stored as epoch milliseconds in INTEGER columns, and every other field except the key is stored
 * as TEXT. After an insert, the row id SQLite assigns is written back into the entity as its key.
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
 * DAO for table "DB__EVENTS".
*/
public class DB_EventsDao extends AbstractDao<DB_Events, Long> {

    /**
     * The table name is also written out literally in createTable and dropTable, so a rename has
     * to change all three places.
     */
    public static final String TABLENAME = "DB__EVENTS";

    /**
     * Properties of entity DB_Events.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column position, so Title at 12 is read from cursor column
         * offset + 12 and bound at statement index 13. Only Id is flagged as the key, and it maps
         * to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The two dates are declared as java.util.Date, but their columns are INTEGER; bindValues
         * and readEntity convert them to and from milliseconds.
         */
        public final static Property End_date = new Property(1, java.util.Date.class, "end_date", false, "END_DATE");
        public final static Property Start_date = new Property(2, java.util.Date.class, "start_date", false, "START_DATE");
        public final static Property EventId = new Property(3, String.class, "eventId", false, "EVENT_ID");
        public final static Property EventLeaderId = new Property(4, String.class, "eventLeaderId", false, "EVENT_LEADER_ID");
        public final static Property EventTypeId = new Property(5, String.class, "eventTypeId", false, "EVENT_TYPE_ID");
        public final static Property Json_fields = new Property(6, String.class, "json_fields", false, "JSON_FIELDS");
        public final static Property Json_details = new Property(7, String.class, "json_details", false, "JSON_DETAILS");
        public final static Property Json_images = new Property(8, String.class, "json_images", false, "JSON_IMAGES");
        public final static Property Location = new Property(9, String.class, "location", false, "LOCATION");
        public final static Property Specializations = new Property(10, String.class, "specializations", false, "SPECIALIZATIONS");
        public final static Property Professions = new Property(11, String.class, "professions", false, "PROFESSIONS");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
    }


    public DB_EventsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant also passes the owning session to the base class.
     */
    public DB_EventsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, SQLite fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as an alias of the rowid, so a row
        // inserted without an id gets one chosen by SQLite. No column is NOT NULL, so any other
        // field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB__EVENTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"END_DATE\" INTEGER," + // 1: end_date
                "\"START_DATE\" INTEGER," + // 2: start_date
                "\"EVENT_ID\" TEXT," + // 3: eventId
                "\"EVENT_LEADER_ID\" TEXT," + // 4: eventLeaderId
                "\"EVENT_TYPE_ID\" TEXT," + // 5: eventTypeId
                "\"JSON_FIELDS\" TEXT," + // 6: json_fields
                "\"JSON_DETAILS\" TEXT," + // 7: json_details
                "\"JSON_IMAGES\" TEXT," + // 8: json_images
                "\"LOCATION\" TEXT," + // 9: location
                "\"SPECIALIZATIONS\" TEXT," + // 10: specializations
                "\"PROFESSIONS\" TEXT," + // 11: professions
                "\"TITLE\" TEXT);"); // 12: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping an absent table is a no-op instead of an error;
        // existing rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB__EVENTS\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into an insert or update statement through the greenDAO Database wrapper,
     * using 1-based indexes one above each Property ordinal. The SQLiteStatement overload below
     * must bind the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DB_Events entity) {
        // clearBindings resets every parameter to NULL, so a field skipped below because it is
        // null is written as NULL rather than as a value left from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert SQLite assigns a new rowid.
            stmt.bindLong(1, id);
        }
 
        java.util.Date end_date = entity.getEnd_date();
        if (end_date != null) {
            // The date is stored as milliseconds since the epoch; for example, a Date one second
            // after the epoch is bound as 1000.
            stmt.bindLong(2, end_date.getTime());
        }
 
        java.util.Date start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindLong(3, start_date.getTime());
        }
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(4, eventId);
        }
 
        String eventLeaderId = entity.getEventLeaderId();
        if (eventLeaderId != null) {
            stmt.bindString(5, eventLeaderId);
        }
 
        String eventTypeId = entity.getEventTypeId();
        if (eventTypeId != null) {
            stmt.bindString(6, eventTypeId);
        }
 
        String json_fields = entity.getJson_fields();
        if (json_fields != null) {
            stmt.bindString(7, json_fields);
        }
 
        String json_details = entity.getJson_details();
        if (json_details != null) {
            stmt.bindString(8, json_details);
        }
 
        String json_images = entity.getJson_images();
        if (json_images != null) {
            stmt.bindString(9, json_images);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(10, location);
        }
 
        String specializations = entity.getSpecializations();
        if (specializations != null) {
            stmt.bindString(11, specializations);
        }
 
        String professions = entity.getProfessions();
        if (professions != null) {
            stmt.bindString(12, professions);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
    }

    /**
     * Performs the same binding for a raw Android SQLiteStatement; any field added or moved must
     * change in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DB_Events entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date end_date = entity.getEnd_date();
        if (end_date != null) {
            stmt.bindLong(2, end_date.getTime());
        }
 
        java.util.Date start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindLong(3, start_date.getTime());
        }
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(4, eventId);
        }
 
        String eventLeaderId = entity.getEventLeaderId();
        if (eventLeaderId != null) {
            stmt.bindString(5, eventLeaderId);
        }
 
        String eventTypeId = entity.getEventTypeId();
        if (eventTypeId != null) {
            stmt.bindString(6, eventTypeId);
        }
 
        String json_fields = entity.getJson_fields();
        if (json_fields != null) {
            stmt.bindString(7, json_fields);
        }
 
        String json_details = entity.getJson_details();
        if (json_details != null) {
            stmt.bindString(8, json_details);
        }
 
        String json_images = entity.getJson_images();
        if (json_images != null) {
            stmt.bindString(9, json_images);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(10, location);
        }
 
        String specializations = entity.getSpecializations();
        if (specializations != null) {
            stmt.bindString(11, specializations);
        }
 
        String professions = entity.getProfessions();
        if (professions != null) {
            stmt.bindString(12, professions);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; the isNull check turns a NULL key into null instead
        // of calling getLong on it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from thirteen consecutive columns starting at offset, so the columns
     * need not begin at column 0. With offset 0, title comes from column 12; with offset 3, it
     * comes from column 15. Each NULL column becomes a null field, and dates are rebuilt from
     * their stored milliseconds.
     */
    @Override
    public DB_Events readEntity(Cursor cursor, int offset) {
        DB_Events entity = new DB_Events(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // end_date
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // start_date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eventId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // eventLeaderId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // eventTypeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // json_fields
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // json_details
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // json_images
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // location
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // specializations
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // professions
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // title
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance using the same column layout, so a NULL
     * column clears the field to null instead of keeping its old value.
     */
    @Override
    public void readEntity(Cursor cursor, DB_Events entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnd_date(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setStart_date(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setEventId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEventLeaderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEventTypeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJson_fields(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJson_details(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJson_images(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSpecializations(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProfessions(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /**
     * Receives the row id from an insert and stores it as the entity's id, so later updates and
     * deletes can find the row; the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DB_Events entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(DB_Events entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getId directly, so the entity must be non-null; an entity with no
     * id yet reports false.
     */
    @Override
    public boolean hasKey(DB_Events entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base DAO write values back into entity objects, such as the new id
     * after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
