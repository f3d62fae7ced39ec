/*
 * Stores events as an EventId column, three JSON columns holding the full object, and extra plain
 * columns copied out for querying. Date-bounded reads run two kinds of query on the Start_date and
 * End_date columns, then rebuild each row through elementFromDB and keep only events whose status
 * is publish or future. insertUpdateElement loads or creates an event, merges an online dictionary
 * into it and hands it to save. save also rewrites the date columns, so they stay current for the
 * date queries. Most methods hold MyApp.dbManager.dbSynchObject, and the reentrant monitor lets
 * the nested calls take it again.
 */
package com.meldazo.infomed.data.database;

import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.data.entities.DB_Events;
import com.meldazo.infomed.data.entities.DB_EventsDao;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.Property;

public class MyEventsDBManager
{
    // ----------------------------------------------------------------------------------------------------------------- PRIVATE METHODS
    private List<DB_Events> getAllDBEventsAvailable()
    {
        MyUtils.logCurrentMethod("MyEventsDBManager:getAllDBEventsAvailable");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            Date currentDate            = MyUtils.getTodayMidnightDate();
            Date currentDateMinusOneDay = MyUtils.addDaysToDate(currentDate, -1);
            
            // Two queries, both sorted on Start_date with no limit (-1): the first filters on the
            // Start_date column and the second on End_date, each against yesterday's midnight. An
            // event can match both, so the two lists are merged below.
            List<DB_Events> events_started      = DaoCore.fetchEntitiesWithPropertiesEqGrLsWithOrderAndLimit(DB_Events.class, DB_EventsDao.Properties.Start_date, 1, new Property[0], new Object[0], new Property[]{DB_EventsDao.Properties.Start_date}, new Object[]{currentDateMinusOneDay}, new Property[0], new Object[0], -1);
            List<DB_Events> events_ended        = DaoCore.fetchEntitiesWithPropertiesEqGrLsWithOrderAndLimit(DB_Events.class, DB_EventsDao.Properties.Start_date, 1, new Property[0], new Object[0], new Property[]{DB_EventsDao.Properties.End_date},   new Object[]{currentDateMinusOneDay}, new Property[0], new Object[0], -1 );
            
            // The merge keeps the started list's order, then appends each ended-list event whose
            // EventId is not already present; for example, started {A,B} and ended {B,C} give
            // {A,B,C}. Duplicates inside the started list itself are not removed.
            List<DB_Events> all_events_available = new ArrayList<>();
            
            all_events_available.addAll(events_started);
            
            for ( int i=0; i<events_ended.size(); i++)
            {
                // if exist, search if already added in the array of started
                boolean exist = false;
                // A linear scan for each ended event, so the merge costs up to started × ended
                // comparisons.
                for ( int j=0; j<all_events_available.size(); j++)
                    if ( events_ended.get(i).getEventId().equals(all_events_available.get(j).getEventId() ) )
                    {
                        exist = true;
                        break;
                    }
                if ( exist == false )
                    all_events_available.add(events_ended.get(i));
            }
            
            
            return all_events_available;
        }
    }
    
    /**
     * Fetches rows with the Start_date column passed as both the lower and the upper bound, using
     * the two dates built below, ordered by Start_date with no limit. The dates are computed
     * before the lock is taken because they touch no shared state.
     */
    private List<DB_Events> getAllDBEventsByYear(int year)
    {
        MyUtils.logCurrentMethod("MyEventsDBManager:getAllDBEventsByYear");
        
        // create begin of the year date
        Calendar cal = Calendar.getInstance();
        // Cleared, so both bounds fall at midnight, as the stored start dates do.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        Date start_date = MyUtils.addDaysToDate(cal.getTime(), -1);
        
        // create end of the end date
        cal.set(Calendar.YEAR, year);
        // The same Calendar is reused: setting MONTH and DAY_OF_MONTH here overrides the earlier
        // DAY_OF_YEAR setting, landing on the last day of the year at midnight.
        cal.set(Calendar.MONTH, Calendar.DECEMBER);
        cal.set(Calendar.DAY_OF_MONTH, 31);
        // End bound is the first day of year+1. For year Y, the window is (Dec 31 of Y-1 00:00,
        // Jan 1 of Y+1 00:00).
        Date end_date = MyUtils.addDaysToDate(cal.getTime(), +1);
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            return DaoCore.fetchEntitiesWithPropertiesEqGrLsWithOrderAndLimit(
                DB_Events.class,
                DB_EventsDao.Properties.Start_date, 1,
                new Property[0], new Object[0],
                new Property[]{DB_EventsDao.Properties.Start_date}, new Object[]{start_date},
                new Property[]{DB_EventsDao.Properties.Start_date}, new Object[]{end_date},
                -1);
            
        }
    }
    
    /**
     * Finds the single row whose EventId column equals item_id, or returns null when there is
     * none, as the callers expect.
     */
    private DB_Events getDBElementById(String item_id)
    {
        MyUtils.logCurrentMethod("MyEventsDBManager:getDBElementById");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            return DaoCore.fetchEntityWithProperty(DB_Events.class, DB_EventsDao.Properties.EventId, item_id);
        }
    }
    
    // ----------------------------------------------------------------------------------------------------------------- PUBLIC METHODS
    public MyEvent getElementById(String item_id)
    {
        MyUtils.logCurrentMethod("MyEventsDBManager:getElementById");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // Stays null for an unknown id.
            MyEvent fetchedObject = null;
            // load from db
            DB_Events dbObject = getDBElementById(item_id);
            // if exist, load object
            if ( dbObject != null )
                fetchedObject = elementFromDB(dbObject);
            
            return fetchedObject;
        }
    }
    
    /**
     * Not synchronized itself: the fetch and each conversion take the lock separately, so rows can
     * change between them. Only events whose details.status is publish or future are kept, in the
     * merged order from getAllDBEventsAvailable.
     */
    public List<MyEvent> getAllEventsAvailable()
    {
        MyUtils.logCurrentMethod("MyEventsDBManager:getAllEventsAvailable");
        
        List<DB_Events>   dbEventsArray = this.getAllDBEventsAvailable();
        List<MyEvent>     fetchedArray = new ArrayList<>();
        
        for ( int i=0; i<dbEventsArray.size(); i++)
        {
            MyEvent event = elementFromDB(dbEventsArray.get(i));
            if ( event.details.status.equals("publish") || event.details.status.equals("future") )
                fetchedArray.add(event);
        }
        
        return fetchedArray;
    }
    
    /**
     * Returns the year's publish or future events that have already happened. An event with no end
     * date is included once now is after its start; one with an end date is included only once now
     * is after its end. An event later in the current year is therefore left out until it has
     * passed.
     */
    public List<MyEvent> getAllEventsByYear(int year)
    {
        MyUtils.logCurrentMethod("MyEventsDBManager:getAllEventsByYear");
        
        // retrieve all events concerned
        List<DB_Events> dbEventsArray = this.getAllDBEventsByYear(year);
        List<MyEvent> fetchedArray = new ArrayList<>();
        
        // loop all events
        for ( int i=0; i<dbEventsArray.size(); i++)
        {
            MyEvent event = elementFromDB(dbEventsArray.get(i));
            if ( event.details.status.equals("publish") || event.details.status.equals("future") )
            {
                // if single, display after start
                if ( MyUtils.isStringEmptyOrNull(event.customFields.end_date) )
                {
                    Date event_startdate = event.customFields.getStartDate_asDate();
                    // The current time is taken per event rather than once, so the events in one
                    // list are judged against slightly different instants.
                    Date current_date = new Date();
                    if ( current_date.after(event_startdate))
                        fetchedArray.add(event);
                }
                // if multiple, display after end
                else
                {
                    Date event_enddate = event.customFields.getEndDate_asDate();
                    Date current_date = new Date();
                    if ( current_date.after(event_enddate))
                        fetchedArray.add(event);
                }
            }
        }
        
        return fetchedArray;
    }
    
    /**
     * Same load-or-create, merge and save sequence under one lock. The incoming map goes through
     * setFromOnlineDictionary, while reads from the table use the local-JSON setters in
     * elementFromDB.
     */
    public MyEvent insertUpdateElement(String item_id, Map<String, Object> data)
    {
        MyUtils.logCurrentMethod("MyEventsDBManager:insertUpdateElement");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // load existing element
            MyEvent object = getElementById(item_id);
            // if not exist, init a new one
            if ( object == null )
            {
                object = new MyEvent();
                object.details.eventId = item_id;
            }
            // set from this dictionnary
            object.setFromOnlineDictionary(data);
            // commit changes to database
            save(object);
            
            return object;
        }
    }
    
    public void save( MyEvent object )
    {
        MyUtils.logCurrentMethod("MyEventsDBManager:save");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            // Upsert keyed by details.eventId; the id column is set only when a new row is created
            // and the id is non-null.
            DB_Events dbObject = getDBElementById(object.details.eventId);
            
            if ( dbObject == null )
            {
                dbObject = DaoCore.createEntity(new DB_Events());
                if ( object.details.eventId!=null)
                    dbObject.setEventId(object.details.eventId);
            }
            
            // These three JSON columns hold the full object state and are the only columns
            // elementFromDB reads back.
            dbObject.setJson_details(object.details.getJson(MyConstants.DATA_FOR_DATABASE));
            dbObject.setJson_fields(object.customFields.getJson(MyConstants.DATA_FOR_DATABASE));
            dbObject.setJson_images(object.images.getJson(MyConstants.DATA_FOR_DATABASE));
            
            // copy searchable fields into their own columns
            dbObject.setSpecializations(object.customFields.specializations);
            dbObject.setProfessions(object.customFields.professions);
            dbObject.setEventLeaderId(object.customFields.event_leader_id);
            dbObject.setEventTypeId(object.customFields.event_type);
            dbObject.setLocation(object.customFields.location);
            dbObject.setTitle(object.details.title);
            // Start_date and End_date are what the queries in getAllDBEventsAvailable and
            // getAllDBEventsByYear filter and sort on, so they are refreshed on every save for
            // those queries to see current dates.
            dbObject.setStart_date(object.customFields.getStartDate_asDate());
            dbObject.setEnd_date(object.customFields.getEndDate_asDate());
            
            DaoCore.updateEntity(dbObject);
        }
    }
    
    /**
     * Rebuilds an event only from the three JSON columns; the searchable columns written by save
     * are not read back. Each null column leaves that part at its default.
     */
    public MyEvent elementFromDB( DB_Events dbObject)
    {
        MyUtils.logCurrentMethod("MyEventsDBManager:elementFromDB");
        
        synchronized (MyApp.dbManager.dbSynchObject)
        {
            MyEvent object = new MyEvent();
            
            // load json details
            if ( dbObject.getJson_details()!=null)
                object.details.setFromLocalJson(dbObject.getJson_details());
            // load json custom fields
            if ( dbObject.getJson_fields()!=null)
                object.customFields.setFromLocalJson(dbObject.getJson_fields());
            // load json images fields
            if ( dbObject.getJson_images()!=null)
                object.images.setFromJson(dbObject.getJson_images());
            
            return object;
        }
    }
}
