/*
 * Built by DaoMaster.newSession. For each of the six DAO classes it clones the shared DaoConfig,
 * gives the clone an identity scope of the requested type, creates the DAO with this session, and
 * registers it under its entity class. Because configs are cloned, each session's entity cache is
 * separate from those of other sessions and from the master's configs.
 */
package com.meldazo.infomed.data.entities;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Registers one DAO per entity class, so the session's insert, update and queryBuilder find the
 * right one.
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps initIdentityScope from changing the shared config used by other
        // sessions.
        DaoConfig dB_EventsDaoConfig = daoConfigMap.get(DB_EventsDao.class).clone();
        dB_EventsDaoConfig.initIdentityScope(type);
        // registerDao maps the entity class to this DAO. The session's generic calls use that map
        // to pick the DAO for an object.
        registerDao(DB_Events.class, new DB_EventsDao(dB_EventsDaoConfig, this));

        DaoConfig dB_MediaDaoConfig = daoConfigMap.get(DB_MediaDao.class).clone();
        dB_MediaDaoConfig.initIdentityScope(type);
        registerDao(DB_Media.class, new DB_MediaDao(dB_MediaDaoConfig, this));

        DaoConfig dB_NewsDaoConfig = daoConfigMap.get(DB_NewsDao.class).clone();
        dB_NewsDaoConfig.initIdentityScope(type);
        registerDao(DB_News.class, new DB_NewsDao(dB_NewsDaoConfig, this));

        DaoConfig dB_EventTypeDaoConfig = daoConfigMap.get(DB_EventTypeDao.class).clone();
        dB_EventTypeDaoConfig.initIdentityScope(type);
        registerDao(DB_EventType.class, new DB_EventTypeDao(dB_EventTypeDaoConfig, this));

        DaoConfig dB_ConstantDaoConfig = daoConfigMap.get(DB_ConstantDao.class).clone();
        dB_ConstantDaoConfig.initIdentityScope(type);
        registerDao(DB_Constant.class, new DB_ConstantDao(dB_ConstantDaoConfig, this));

        DaoConfig dB_EventLeaderDaoConfig = daoConfigMap.get(DB_EventLeaderDao.class).clone();
        dB_EventLeaderDaoConfig.initIdentityScope(type);
        registerDao(DB_EventLeader.class, new DB_EventLeaderDao(dB_EventLeaderDaoConfig, this));
    }

}
