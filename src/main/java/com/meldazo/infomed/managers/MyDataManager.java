/*
 * Holds one instance of each content manager and starts their network refreshes. configure must
 * run before any refresh, because it is what creates the managers. initializeAllOtherStuff reaches
 * them through the global MyApp.dataManager rather than this object, so that instance must be the
 * one that was configured.
 */
package com.meldazo.infomed.managers;

import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;

public class MyDataManager {

    public MyConstantsManager constantsManager;
    public MyMediaManager mediaManager ;
    public MyEventTypeManager eventTypeManager;
    public MyEventsManager eventsManager;
    public MyEventLeadersManager eventLeadersManager ;
    public MyNewsManager newsManager;


    public void configure(){
        MyUtils.logCurrentMethod("MyDataManager:initialize");

        // Managers
        constantsManager =  new MyConstantsManager();
        mediaManager = new MyMediaManager();
        eventTypeManager = new MyEventTypeManager();
        eventsManager = new MyEventsManager();
        eventLeadersManager = new MyEventLeadersManager();
        newsManager = new MyNewsManager();
    }


    /**
     * Initialize All other Content required by the App. The initialization will call the NetworkManager
     */
    private void initializeAllOtherStuff(){
        MyUtils.logCurrentMethod("MyDataManager:initializeAllOtherStuff");

        //**** [PROCESS FLOW]  ****
        // refresh all data with Network Calls
        MyApp.dataManager.constantsManager.initialize();
        MyApp.dataManager.mediaManager.initialize();
        MyApp.dataManager.eventTypeManager.initialize();
        MyApp.dataManager.eventsManager.initialize();
        MyApp.dataManager.eventLeadersManager.initialize();
        MyApp.dataManager.newsManager.initialize();
    }


}
