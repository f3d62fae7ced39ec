package com.meldazo.infomed.data.database;

import android.os.SystemClock;

import com.meldazo.infomed.utils.MyUtils;

/**
 * Holds the per-entity database managers and the lock they all take around database access.
 */
public class MyDBManager
{
    /**
     * How long, in ms, the database must go without writes before isCalm reports true.
     */
    private static final long CALM_INTERVAL = 3000;
    
    public final Object dbSynchObject = new Object();
    
    //Managers
    public MyEventsDBManager eventsDBManager;
    public MyMediaDBManager mediaDBManager;
    public MyNewsDBManager newsDBManager;
    public MyEventTypesDBManager eventTypesDBManager;
    public MyConstantsDBManager constantsDBManager;
    public MyEventLeadersDBManager eventLeadersDBManager;
    
    /**
     * Only creates the managers. DaoCore.init must have opened the database before they are used.
     */
    public void configure()
    {
        MyUtils.logCurrentMethod("MyDBManager:configure");
        
        eventsDBManager = new MyEventsDBManager();
        mediaDBManager = new MyMediaDBManager();
        newsDBManager = new MyNewsDBManager();
        eventTypesDBManager = new MyEventTypesDBManager();
        constantsDBManager = new MyConstantsDBManager();
        eventLeadersDBManager = new MyEventLeadersDBManager();
    }
    
    /**
     * True once nothing has been created or updated for CALM_INTERVAL ms (counted on
     * SystemClock.uptimeMillis, from the last write or, before any write, from DaoCore.init).
     */
    public boolean isCalm()
    {
        return SystemClock.uptimeMillis() - DaoCore.getLastWriteTime() >= CALM_INTERVAL;
    }
}
