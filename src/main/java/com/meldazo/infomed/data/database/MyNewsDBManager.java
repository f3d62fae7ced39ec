/*
 * Persists news items as a NewsId column plus three JSON columns for details, links and medias.
 * Reads find the row by id, or fetch every row, and rebuild each MyNews through elementFromDB.
 * insertUpdateElement loads or creates an item, merges a dictionary into it and passes it to save.
 * Apart from getAllNews, every method holds MyApp.dbManager.dbSynchObject, and the reentrant
 * monitor lets the nested calls take it again.
 */
package com.meldazo.infomed.data.database;

import com.meldazo.infomed.data.elements.news.MyNews;
import com.meldazo.infomed.data.entities.DB_News;
import com.meldazo.infomed.data.entities.DB_NewsDao;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyNewsDBManager
{
    // ----------------------------------------------------------------------------------------------------------------- PRIVATE METHODS
    private List<DB_News> getAllDBElement()
    {
        MyUtils.logCurrentMethod("MyNewsDBManager:getAllDBElement");

        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // Returns every row unfiltered, in the order fetchAllEntities gives them.
            return DaoCore.fetchAllEntities(DB_News.class);
        }
    }

    /**
     * Finds the row whose NewsId equals item_id, or returns null when there is none; callers use
     * the null to choose between update and create.
     */
    private DB_News getDBElementById(String item_id)
    {
        MyUtils.logCurrentMethod("MyNewsDBManager:getDBElementById");

        synchronized (MyApp.dbManager.dbSynchObject)
        {
            return DaoCore.fetchEntityWithProperty(DB_News.class, DB_NewsDao.Properties.NewsId, item_id);
        }
    }

    // ----------------------------------------------------------------------------------------------------------------- PUBLIC METHODS
    public MyNews getElementById(String item_id)
    {
        MyUtils.logCurrentMethod("MyNewsDBManager:getElementById");

        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // Stays null when the id is unknown.
            MyNews fetchedObject = null;
            // load from db
            DB_News dbObject = getDBElementById(item_id);
            // if exist, load object
            if ( dbObject != null )
                fetchedObject = elementFromDB(dbObject);

            return fetchedObject;
        }
    }

    /**
     * The lock covers lookup, merge and save, so the read-modify-write for one id does not
     * interleave with other holders of the lock. A new item has its newsId preset, so save can
     * create the matching row.
     */
    public MyNews insertUpdateElement(String item_id, Map<String, Object> data)
    {
        MyUtils.logCurrentMethod("MyNewsDBManager:insertUpdateElement");

        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // load existing element
            MyNews object = getElementById(item_id);
            // if not exist, init a new one
            if ( object == null )
            {
                object = new MyNews();
                object.details.newsId = item_id;
            }
            // set from this dictionnary
            object.setFromDictionary(data);
            // commit changes to database
            save(object);

            return object;
        }
    }

    public void save( MyNews object )
    {
        MyUtils.logCurrentMethod("MyNewsDBManager:save");

        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // Upsert by details.newsId; the id column is set only on creation, and only when the
            // id is non-null.
            DB_News dbObject = getDBElementById(object.details.newsId);

            if ( dbObject == null )
            {
                dbObject = DaoCore.createEntity(new DB_News());
                if ( object.details.newsId !=null)
                    dbObject.setNewsId(object.details.newsId);
            }

            // All three parts are written in their database JSON form every time, overwriting the
            // previous values.
            dbObject.setJson_details(object.details.getJson(MyConstants.DATA_FOR_DATABASE));
            dbObject.setJson_links(object.links.getJson(MyConstants.DATA_FOR_DATABASE));
            dbObject.setJson_medias(object.medias.getJson(MyConstants.DATA_FOR_DATABASE));

            DaoCore.updateEntity(dbObject);
        }
    }

    /**
     * Only the JSON columns are read; a null column leaves that part of the new MyNews at its
     * default, and the NewsId column is not copied.
     */
    public MyNews elementFromDB( DB_News dbObject)
    {
        MyUtils.logCurrentMethod("MyNewsDBManager:elementFromDB");

        synchronized (MyApp.dbManager.dbSynchObject)
        {
            MyNews object = new MyNews();

            // load json details
            if ( dbObject.getJson_details()!=null)
                object.details.setFromJson(dbObject.getJson_details());
            // load json links
            if ( dbObject.getJson_links()!=null)
                object.links.setFromJson(dbObject.getJson_links());
            // load json medias
            if ( dbObject.getJson_medias()!=null)
                object.medias.setFromJson(dbObject.getJson_medias());

            return object;
        }
    }

    /**
     * Unlike the other public methods, it neither logs nor takes the lock itself; the fetch and
     * each conversion lock separately. No status filter is applied, so every stored item is
     * returned, and an empty table gives an empty list.
     */
    public List<MyNews> getAllNews()
    {
        List<DB_News>   dbNewsArray = this.getAllDBElement();
        List<MyNews> fetchedArray = new ArrayList<>();

        for ( int i=0; i<dbNewsArray.size(); i++)
        {
            fetchedArray.add(elementFromDB(dbNewsArray.get(i)));
        }

        return fetchedArray;
    }

}
