/*
 * Gives access to event types stored in the local database and starts their network refresh. Three
 * lookups resolve the IDs of the types named "FAD", "FSC" and "RES" by scanning all stored types.
 * When no match is found, or the matching ID is empty, each lookup falls back to a fixed ID, so
 * callers always get a non-empty string.
 */
package com.meldazo.infomed.managers;

import com.meldazo.infomed.data.elements.eventType.MyEventType;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;

import java.util.List;

public class MyEventTypeManager {

    public void initialize(){
        MyUtils.logCurrentMethod("MyEventTypeManager:initialize");

        //**** [PROCESS FLOW]  ****
        // refresh
        MyApp.networkManager.eventTypeNetworkManager.initialize();
    }

    public MyEventType getEventType(String eventTypeId){
        MyUtils.logCurrentMethod("MyEventTypeManager:getEventType");

        return MyApp.dbManager.eventTypesDBManager.getElementById(eventTypeId);
    }

    public List<MyEventType> getAllEventType(){
        MyUtils.logCurrentMethod("MyEventTypeManager:getAllEventType");

        return MyApp.dbManager.eventTypesDBManager.getAllEventTypes();
    }


    /**
     * Loads every event type on each call; the first type whose name equals "FAD" exactly,
     * case-sensitive, supplies the ID.
     */
    public String getEventTypeID_FAD(){
        String typeID ="";

        List<MyEventType> eventTypeList = getAllEventType();

        for (int i=0; i<eventTypeList.size(); i++){
            MyEventType et = eventTypeList.get(i);
            if (et.details.name.equals("FAD")){
                typeID = et.details.eventTypeId;
                break;
            }
        }

        // si non trovato torno valore di default
        if(MyUtils.isStringEmptyOrNull(typeID))
            typeID="4a33b233b0f34ca67343ae014441ec4b";

        return typeID;
    }

    /**
     * Same search as the FAD lookup, matching the name "FSC" and using its own fallback ID.
     */
    public String getEventTypeID_FSC(){
        String typeID ="";

        List<MyEventType> eventTypeList = getAllEventType();

        for (int i=0; i<eventTypeList.size(); i++){
            MyEventType et = eventTypeList.get(i);
            if (et.details.name.equals("FSC")){
                typeID = et.details.eventTypeId;
                break;
            }
        }

        // si non trovato torno valore di default
        if(MyUtils.isStringEmptyOrNull(typeID))
            typeID="438c96a1f18d16e2ddaad3686d53ae41";

        return typeID;
    }

    /**
     * Same search as the FAD lookup, matching the name "RES" and using its own fallback ID.
     */
    public String getEventTypeID_RES(){
        String typeID ="";

        List<MyEventType> eventTypeList = getAllEventType();

        for (int i=0; i<eventTypeList.size(); i++){
            MyEventType et = eventTypeList.get(i);
            if (et.details.name.equals("RES")){
                typeID = et.details.eventTypeId;
                break;
            }
        }

        // si non trovato torno valore di default
        if(MyUtils.isStringEmptyOrNull(typeID))
            typeID="59a2104ef3237945cd8378a51f853ca8";

        return typeID;
    }

}
