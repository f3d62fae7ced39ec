package com.meldazo.infomed.data.database;

import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.data.entities.DB_Constant;
import com.meldazo.infomed.data.entities.DB_ConstantDao;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.Map;

/**
 * Converts between MyConstant objects and DB_Constant rows. Every database step runs under
 * MyApp.dbManager.dbSynchObject. Java locks are reentrant, so the public methods here can call
 * each other while holding it.
 */
public class MyConstantsDBManager
{
    // ----------------------------------------------------------------------------------------------------------------- PRIVATE METHODS
    private DB_Constant getDBElementById(String item_id)
    {
        MyUtils.logCurrentMethod("MyConstantsDBManager:getDBElementById");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // Callers treat a null result as "no row with this ConstantId".
            return DaoCore.fetchEntityWithProperty(DB_Constant.class, DB_ConstantDao.Properties.ConstantId, item_id);
        }
    }
    
    // ----------------------------------------------------------------------------------------------------------------- PUBLIC METHODS
    public MyConstant getElementById(String item_id)
    {
        MyUtils.logCurrentMethod("MyConstantsDBManager:getElementById");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            MyConstant fetchedObject = null;
            // load from db
            DB_Constant dbObject = getDBElementById(item_id);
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
    public MyConstant insertUpdateElement(String item_id, Map<String, Object> data)
    {
        MyUtils.logCurrentMethod("MyConstantsDBManager:insertUpdateElement");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // load existing element
            MyConstant object = getElementById(item_id);
            // if not exist, init a new one
            if ( object == null )
            {
                object = new MyConstant();
                // The id is set before saving so that save() finds or stamps the row under this
                // same id.
                object.details.constantId = item_id;
            }
            // set from this dictionnary
            object.setFromDictionary(data);
            // commit changes to database
            save(object);
            
            return object;
        }
    }
    
    public void save( MyConstant object )
    {
        MyUtils.logCurrentMethod("MyConstantsDBManager:save");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // The row is looked up again by id, so saving the same object twice updates one row.
            DB_Constant dbObject = getDBElementById(object.details.constantId);
            
            if ( dbObject == null )
            {
                dbObject = DaoCore.createEntity(new DB_Constant());
                // With a null id, the new row is stored with no ConstantId.
                if ( object.details.constantId !=null)
                    dbObject.setConstantId(object.details.constantId);
            }
            
            // Only the details JSON is stored, so the whole constant round-trips through this
            // single column.
            dbObject.setJson_details(object.details.getJson(MyConstants.DATA_FOR_DATABASE));
            
            DaoCore.updateEntity(dbObject);
        }
    }
    
    public MyConstant elementFromDB( DB_Constant dbObject)
    {
        MyUtils.logCurrentMethod("MyConstantsDBManager:elementFromDB");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // This is a fresh object on every call. When the JSON column is null, it keeps the
            // MyConstant defaults.
            MyConstant object = new MyConstant();
            
            // load json details
            if ( dbObject.getJson_details()!=null)
                object.details.setFromJson(dbObject.getJson_details());
            
            return object;
        }
    }
}
