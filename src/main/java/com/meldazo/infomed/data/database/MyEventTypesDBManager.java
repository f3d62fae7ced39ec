/*
 * Maps event-type rows to MyEventType objects and back, storing each type as an id column plus one
 * JSON details column. Reads find the row with getDBElementById, then elementFromDB rebuilds the
 * object from its JSON. insertUpdateElement loads or creates an object, merges a dictionary into
 * it and hands it to save, which writes the JSON and updates the row. Every method holds
 * MyApp.dbManager.dbSynchObject, and because Java monitors are reentrant, the nested calls between
 * these methods can take it again without blocking.
 */
package com.meldazo.infomed.data.database;

import com.meldazo.infomed.data.elements.eventType.MyEventType;
import com.meldazo.infomed.data.entities.DB_EventType;
import com.meldazo.infomed.data.entities.DB_EventTypeDao;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyEventTypesDBManager
{
    // ----------------------------------------------------------------------------------------------------------------- PRIVATE METHODS
    private DB_EventType getDBElementById(String item_id)
    {
        MyUtils.logCurrentMethod("MyEventTypesDBManager:getDBElementById");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            return DaoCore.fetchEntityWithProperty(DB_EventType.class, DB_EventTypeDao.Properties.EventTypeId, item_id);
        }
    }
    
    // ----------------------------------------------------------------------------------------------------------------- PUBLIC METHODS
    public MyEventType getElementById(String item_id)
    {
        MyUtils.logCurrentMethod("MyEventTypesDBManager:getElementById");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // Stays null when no row has this id, so callers get null rather than an empty object.
            MyEventType fetchedObject = null;
            // load from db
            DB_EventType dbObject = getDBElementById(item_id);
            // if exist, load object
            if ( dbObject != null )
                fetchedObject = elementFromDB(dbObject);
            
            return fetchedObject;
        }
    }
    
    /**
     * Converts every stored row, in the order fetchAllEntities returns them; an empty table gives
     * an empty list rather than null.
     */
    public List<MyEventType> getAllEventTypes()
    {
        MyUtils.logCurrentMethod("MyEventTypesDBManager:getAllEventTypes");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            List<MyEventType>   fetchedArray = new ArrayList<>();
            List<DB_EventType> dbEventTypesArray = DaoCore.fetchAllEntities(DB_EventType.class);
            
            for ( int i=0; i<dbEventTypesArray.size(); i++)
                fetchedArray.add(elementFromDB(dbEventTypesArray.get(i)));
            
            return fetchedArray;
        }
    }
    
    /**
     * Holding the lock across lookup, merge and save keeps another holder of the same lock from
     * writing this id in between. An unknown id produces a fresh object whose id is preset, so
     * save can create the matching row.
     */
    public MyEventType insertUpdateElement(String item_id, Map<String, Object> data)
    {
        MyUtils.logCurrentMethod("MyEventTypesDBManager:insertUpdateElement");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // load existing element
            MyEventType object = getElementById(item_id);
            // if not exist, init a new one
            if ( object == null )
            {
                object = new MyEventType();
                object.details.eventTypeId = item_id;
            }
            // set from this dictionnary
            object.setFromDictionary(data);
            // commit changes to database
            save(object);
            
            return object;
        }
    }
    
    public void save( MyEventType object )
    {
        MyUtils.logCurrentMethod("MyEventTypesDBManager:save");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // Upsert keyed by details.eventTypeId: an existing row is overwritten in place,
            // otherwise a new entity is created and given the id when one is set.
            DB_EventType dbObject = getDBElementById(object.details.eventTypeId);
            
            if ( dbObject == null )
            {
                dbObject = DaoCore.createEntity(new DB_EventType());
                if ( object.details.eventTypeId !=null)
                    dbObject.setEventTypeId(object.details.eventTypeId);
            }
            
            // The whole details object is serialized in its database form, replacing any earlier
            // JSON for this row.
            dbObject.setJson_details(object.details.getJson(MyConstants.DATA_FOR_DATABASE));
            
            DaoCore.updateEntity(dbObject);
        }
    }
    
    /**
     * Only the JSON column is read back; the id column is not copied here, and a row with null
     * JSON yields an object in its default state.
     */
    public MyEventType elementFromDB( DB_EventType dbObject)
    {
        MyUtils.logCurrentMethod("MyEventTypesDBManager:elementFromDB");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            MyEventType object = new MyEventType();
            
            // load json details
            if ( dbObject.getJson_details()!=null)
                object.details.setFromJson(dbObject.getJson_details());
            
            return object;
        }
    }
}
