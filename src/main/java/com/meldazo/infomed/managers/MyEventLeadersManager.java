/*
 * Gives access to event leaders: initialize starts a network refresh, and getEventLeader returns a
 * stored leader from the local database by ID.
 */
package com.meldazo.infomed.managers;

import com.meldazo.infomed.data.elements.eventLeaders.MyEventLeader;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;

public class MyEventLeadersManager {

    public void initialize(){
        MyUtils.logCurrentMethod("MyEventLeadersManager:initialize");

        //**** [PROCESS FLOW]  ****
        // refresh
        MyApp.networkManager.eventLeadersNetworkManager.initialize();
    }

    public MyEventLeader getEventLeader(String eventLeaderId){
        MyUtils.logCurrentMethod("MyEventLeadersManager:getEventLeader");

        return MyApp.dbManager.eventLeadersDBManager.getElementById(eventLeaderId);
    }

}
