package com.meldazo.infomed.data.database;

import com.meldazo.infomed.data.elements.eventLeaders.MyEventLeader;
import com.meldazo.infomed.data.entities.DB_EventLeader;
import com.meldazo.infomed.data.entities.DB_EventLeaderDao;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.Map;

/**
 * Converts between MyEventLeader objects and DB_EventLeader rows. Every database step runs
 * under MyApp.dbManager.dbSynchObject. Java locks are reentrant, so the public methods here can
 * call each other while holding it.
 */
public class MyEventLeadersDBManager
{
    // ----------------------------------------------------------------------------------------------------------------- PRIVATE METHODS
    private DB_EventLeader getDBElementById(String item_id)
    {
        MyUtils.logCurrentMethod("MyEventLeadersDBManager:getDBElementById");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // Callers treat a null result as "no row with this UserId".
            return DaoCore.fetchEntityWithProperty(DB_EventLeader.class, DB_EventLeaderDao.Properties.UserId, item_id);
        }
    }
    
    // ----------------------------------------------------------------------------------------------------------------- PUBLIC METHODS
    public MyEventLeader getElementById(String item_id)
    {
        MyUtils.logCurrentMethod("MyEventLeadersDBManager:getElementById");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            MyEventLeader fetchedObject = null;
            // load from db
            DB_EventLeader dbObject = getDBElementById(item_id);
            // if exist, load object
            if ( dbObject != null )
                fetchedObject = elementFromDB(dbObject);
            
            return fetchedObject;
        }
    }
    
    /**
     * Loads by id or creates, applies the map, then saves. All of this happens under one lock
     * hold, so writers using the same lock cannot both create a row for one id.
     */
    public MyEventLeader insertUpdateElement(String item_id, Map<String, Object> data)
    {
        MyUtils.logCurrentMethod("MyEventLeadersDBManager:insertUpdateElement");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // load existing element
            MyEventLeader object = getElementById(item_id);
            // if not exist, init a new one
            if ( object == null )
            {
                object = new MyEventLeader();
                // The id is set before saving so that save() finds or stamps the row under this
                // same id.
                object.details.userId = item_id;
            }
            // set from this dictionnary
            object.setFromDictionary(data);
            // commit changes to database
            save(object);
            
            return object;
        }
    }
    
    public void save( MyEventLeader object )
    {
        MyUtils.logCurrentMethod("MyEventLeadersDBManager:save");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // The row is looked up again by id, so saving the same object twice updates one row.
            DB_EventLeader dbObject = getDBElementById(object.details.userId);
            
            if ( dbObject == null )
            {
                dbObject = DaoCore.createEntity(new DB_EventLeader());
                // With a null id, the new row is stored with no UserId.
                if ( object.details.userId !=null)
                    dbObject.setUserId(object.details.userId);
            }
            
            // Only the details JSON is stored, so the whole event leader round-trips through
            // this single column.
            dbObject.setJson_details(object.details.getJson(MyConstants.DATA_FOR_DATABASE));
            
            DaoCore.updateEntity(dbObject);
        }
    }
    
    public MyEventLeader elementFromDB( DB_EventLeader dbObject)
    {
        MyUtils.logCurrentMethod("MyEventLeadersDBManager:elementFromDB");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // This is a fresh object on every call. When the JSON column is null, it keeps the
            // MyEventLeader defaults.
            MyEventLeader object = new MyEventLeader();
            
            // load json details
            if ( dbObject.getJson_details()!=null)
                object.details.setFromJson(dbObject.getJson_details());
            
            return object;
        }
    }
}
