/*
 * Stores media records as plain columns rather than JSON, copying each field between MyMedia and
 * the DB_Media row by hand. getDBElementById finds the row by its MediaId column, getElementById
 * turns it into a MyMedia, and insertUpdateElement creates or overwrites the row from a MyMedia.
 * All three hold MyApp.dbManager.dbSynchObject. The field lists in the read and write methods must
 * be kept in step, or a column ends up stored but never loaded, or loaded but never stored.
 */
package com.meldazo.infomed.data.database;

import com.meldazo.infomed.data.elements.media.MyMedia;
import com.meldazo.infomed.data.entities.DB_Media;
import com.meldazo.infomed.data.entities.DB_MediaDao;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;

import org.greenrobot.greendao.Property;

public class MyMediaDBManager
{
    /**
     * Public, so callers can reach the raw row. It passes a one-element property/value pair to
     * fetchEntityWithProperties, matching MediaId to item_id, and a null result means no row.
     */
    public  DB_Media getDBElementById(String item_id)
    {
        MyUtils.logCurrentMethod("MyMediaDBManager:getDBElementById");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            Property[] properties = {DB_MediaDao.Properties.MediaId};
            Object[] values = {item_id};
            return DaoCore.fetchEntityWithProperties(DB_Media.class, properties, values);
        }
    }
    
    public MyMedia getElementById(String item_id)
    {
        MyUtils.logCurrentMethod("MyMediaDBManager:getElementById");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // Null for unknown ids; otherwise every column, including the id, is copied onto a new
            // MyMedia.
            MyMedia fetchedObject = null;
            // load from db
            DB_Media dbObject = getDBElementById(item_id);
            // if exist, load object
            if ( dbObject != null )
            {
                fetchedObject = new MyMedia();
                fetchedObject.caption = dbObject.getCaption();
                fetchedObject.data_path = dbObject.getData_path();
                fetchedObject.data_status = dbObject.getData_status();
                fetchedObject.data_url = dbObject.getData_url();
                fetchedObject.mediaId = dbObject.getMediaId();
                fetchedObject.media_type = dbObject.getMedia_type();
                fetchedObject.data_size = dbObject.getData_size();
                fetchedObject.thumbnail_data_path = dbObject.getThumbnail_data_path();
                fetchedObject.thumbnail_data_status = dbObject.getThumbnail_data_status();
                fetchedObject.thumbnail_url = dbObject.getThumbnail_url();
                fetchedObject.thumbnail_width = dbObject.getThumbnail_width();
                fetchedObject.thumbnail_height = dbObject.getThumbnail_height();
            }
            
            return fetchedObject;
        }
    }
    
    /**
     * Takes a whole MyMedia rather than a dictionary and returns nothing; the object's mediaId
     * decides whether an existing row is overwritten or a new one is created.
     */
    public void insertUpdateElement(MyMedia object)
    {
        MyUtils.logCurrentMethod("MyMediaDBManager:insertUpdateElement");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            DB_Media dbObject = getDBElementById(object.mediaId);
            
            if ( dbObject == null )
            {
                dbObject = DaoCore.createEntity(new DB_Media());
                // The id is written only when the row is new and the id is non-null; an existing
                // row keeps its id.
                if ( object.mediaId!=null)
                    dbObject.setMediaId(object.mediaId);
            }
            
            // Every other column is assigned from the object unconditionally, so fields left unset
            // on the MyMedia replace what was stored.
            dbObject.setMedia_type(object.media_type);
            dbObject.setData_path(object.data_path);
            dbObject.setThumbnail_data_path(object.thumbnail_data_path);
            dbObject.setData_url(object.data_url);
            dbObject.setData_status(object.data_status);
            dbObject.setThumbnail_url(object.thumbnail_url);
            dbObject.setThumbnail_data_status(object.thumbnail_data_status);
            dbObject.setCaption(object.caption);
            dbObject.setData_size(object.data_size);
            dbObject.setThumbnail_width(object.thumbnail_width);
            dbObject.setThumbnail_height(object.thumbnail_height);
            
            DaoCore.updateEntity(dbObject);
        }
    }
}
