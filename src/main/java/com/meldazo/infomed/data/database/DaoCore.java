package com.meldazo.infomed.data.database;

import android.content.Context;
import android.os.SystemClock;

import com.meldazo.infomed.data.entities.DaoMaster;
import com.meldazo.infomed.data.entities.DaoSession;
import com.meldazo.infomed.data.entities.Entity;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Static access to the app's one greenDAO database. init must run before any other method.
 */
public class DaoCore
{
    private static final String DB_NAME = "infomed-db";
    
    private static DaoSession daoSession;
    
    /**
     * SystemClock.uptimeMillis of the last create or update, read by MyDBManager.isCalm. init sets
     * it too, so the quiet period is counted from the opening when nothing has been written yet.
     */
    private static volatile long lastWriteTime = 0;
    
    // ----------------------------------------------------------------------------------------------------------------- PUBLIC METHODS
    public static void init(Context context)
    {
        // Creates the tables on the first open.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
        lastWriteTime = SystemClock.uptimeMillis();
    }
    
    /**
     * Inserts the entity and returns the same instance, now holding the id SQLite assigned.
     */
    public static <T extends Entity> T createEntity(T entity)
    {
        daoSession.insert(entity);
        lastWriteTime = SystemClock.uptimeMillis();
        return entity;
    }
    
    public static <T extends Entity> void updateEntity(T entity)
    {
        daoSession.update(entity);
        lastWriteTime = SystemClock.uptimeMillis();
    }
    
    /**
     * Returns the first row whose property equals value, or null when none matches.
     */
    public static <T extends Entity> T fetchEntityWithProperty(Class<T> entityClass, Property property, Object value)
    {
        return fetchEntityWithProperties(entityClass, new Property[]{property}, new Object[]{value});
    }
    
    /**
     * Returns the first row where every properties[i] equals values[i], or null when none matches.
     */
    public static <T extends Entity> T fetchEntityWithProperties(Class<T> entityClass, Property[] properties, Object[] values)
    {
        QueryBuilder<T> queryBuilder = daoSession.queryBuilder(entityClass);
        for ( int i=0; i<properties.length; i++)
            queryBuilder.where(properties[i].eq(values[i]));
        
        List<T> list = queryBuilder.limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
    
    public static <T extends Entity> List<T> fetchAllEntities(Class<T> entityClass)
    {
        return daoSession.loadAll(entityClass);
    }
    
    /**
     * All conditions are joined with AND: eqProperties[i] equals eqValues[i], grProperties[i] is
     * strictly greater than grValues[i], lsProperties[i] is strictly less than lsValues[i]. The rows
     * are sorted on orderProperty, ascending when orderMode is 1 and descending otherwise. A limit
     * of -1 means no limit.
     */
    public static <T extends Entity> List<T> fetchEntitiesWithPropertiesEqGrLsWithOrderAndLimit(Class<T> entityClass,
                                                                                               Property orderProperty, int orderMode,
                                                                                               Property[] eqProperties, Object[] eqValues,
                                                                                               Property[] grProperties, Object[] grValues,
                                                                                               Property[] lsProperties, Object[] lsValues,
                                                                                               int limit)
    {
        QueryBuilder<T> queryBuilder = daoSession.queryBuilder(entityClass);
        
        for ( int i=0; i<eqProperties.length; i++)
            queryBuilder.where(eqProperties[i].eq(eqValues[i]));
        for ( int i=0; i<grProperties.length; i++)
            queryBuilder.where(grProperties[i].gt(grValues[i]));
        for ( int i=0; i<lsProperties.length; i++)
            queryBuilder.where(lsProperties[i].lt(lsValues[i]));
        
        if ( orderMode == 1 )
            queryBuilder.orderAsc(orderProperty);
        else
            queryBuilder.orderDesc(orderProperty);
        
        if ( limit != -1 )
            queryBuilder.limit(limit);
        
        return queryBuilder.list();
    }
    
    // ----------------------------------------------------------------------------------------------------------------- PACKAGE METHODS
    static long getLastWriteTime()
    {
        return lastWriteTime;
    }
}
