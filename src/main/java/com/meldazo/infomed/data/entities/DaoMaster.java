/*
 * Ties six DAOs together under schema version 1. createAllTables and dropAllTables call each DAO's
 * static table method. The constructor registers each DAO class, and newSession passes the
 * resulting daoConfigMap to a new DaoSession. A DaoMaster must be built on an open Database before
 * sessions are made. DevOpenHelper creates the tables on a new database and drops and recreates
 * all of them on any version change, so stored rows are lost.
 */
package com.meldazo.infomed.data.entities;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed both to AbstractDaoMaster and to DatabaseOpenHelper. Raising it makes
     * DevOpenHelper.onUpgrade wipe and rebuild every table of an existing database.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DB_EventsDao.createTable(db, ifNotExists);
        DB_MediaDao.createTable(db, ifNotExists);
        DB_NewsDao.createTable(db, ifNotExists);
        DB_EventTypeDao.createTable(db, ifNotExists);
        DB_ConstantDao.createTable(db, ifNotExists);
        DB_EventLeaderDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DB_EventsDao.dropTable(db, ifExists);
        DB_MediaDao.dropTable(db, ifExists);
        DB_NewsDao.dropTable(db, ifExists);
        DB_EventTypeDao.dropTable(db, ifExists);
        DB_ConstantDao.dropTable(db, ifExists);
        DB_EventLeaderDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every class registered here is looked up by class in DaoSession's constructor. A DAO
        // left out here makes that lookup return null, and the clone() call there then throws.
        registerDaoClass(DB_EventsDao.class);
        registerDaoClass(DB_MediaDao.class);
        registerDaoClass(DB_NewsDao.class);
        registerDaoClass(DB_EventTypeDao.class);
        registerDaoClass(DB_ConstantDao.class);
        registerDaoClass(DB_EventLeaderDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope caches entities by key for the life of this session, so
        // reading the same key again returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables on the first open. WARNING: drops all tables on upgrade.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false: onCreate runs only for a new database, where none of the tables exist yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true: a table that was never created does not make the drop fail. For example,
            // opening a version 1 file with version 2 runs this, and every table comes back empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
