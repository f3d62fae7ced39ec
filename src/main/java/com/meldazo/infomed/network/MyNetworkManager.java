/*
 * Owns one network manager per data area and drives them together: configure creates them,
 * initialize starts each in a fixed order, and removeAllHandlers detaches every manager's
 * listeners. Calls must follow that order, because initialize and removeAllHandlers use the fields
 * that configure sets. The list helpers manage listener records in a list the caller owns, keyed
 * by absolute database path plus handler type, with at most one record per key. Each manager
 * passes its own list, as MyEventsNetworkManager does through its delegating helpers.
 */
package com.meldazo.infomed.network;

import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyAppEvents;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

public class MyNetworkManager {
    /**
     * Lock guarding reads of _isOnline in isConnected.
     */
    private Object synchOnlineCheck = new Object();
    boolean _isOnline = false;

    //Managers
    public MyConstantsNetworkManager constantsNetworkManager;
    public MyEventTypeNetworkManager eventTypeNetworkManager;
    public MyEventLeadersNetworkManager eventLeadersNetworkManager;
    public MyEventsNetworkManager eventsNetworkManager;
    public MyNewsNetworkManager newsNetworkManager;

    public MyNetworkManager() {
        synchOnlineCheck = new Object();
        _isOnline = false;
    }

    public boolean isConnected() {
        synchronized (synchOnlineCheck) {
            return _isOnline;
        }
    }

    public void configure() {
        MyUtils.logCurrentMethod("MyNetworkManager:init");

        //Managers
        constantsNetworkManager = new MyConstantsNetworkManager();
        eventTypeNetworkManager = new MyEventTypeNetworkManager();
        eventLeadersNetworkManager = new MyEventLeadersNetworkManager();
        eventsNetworkManager = new MyEventsNetworkManager();
        newsNetworkManager = new MyNewsNetworkManager();
    }

    /**
     * Requires configure first, since each manager field is null until then.
     */
    public void initialize(){
        MyUtils.logCurrentMethod("MyNetworkManager:initialize");

        //Inizializzazione Managers
        constantsNetworkManager.initialize();
        eventTypeNetworkManager.initialize();
        eventLeadersNetworkManager.initialize();
        eventsNetworkManager.initialize();
        newsNetworkManager.initialize();
    }


    /**
     * Linear scan that returns the first record whose path and type both match, or null when none
     * does. absolutePath and handlerType must be non-null because equals is called on them;
     * records with null fields simply fail to match.
     */
    public MyNetworkDataHandler getHandlerFromList(List<MyNetworkDataHandler> list, String absolutePath, String handlerType) {
        MyUtils.logCurrentMethod("MyNetworkManager:getHandlerFromList");
        MyNetworkDataHandler myDataHandler = null;
        for (int i = 0; i < list.size(); i++) {
            MyNetworkDataHandler myDataHandlerL = list.get(i);
            if (absolutePath.equals(myDataHandlerL.absolutePath) && handlerType.equals(myDataHandlerL.handlerType)) {
                myDataHandler = myDataHandlerL;
                break;
            }
        }
        return myDataHandler;
    }

    /**
     * Adds a record only when none exists yet for the reference's path string and this type;
     * otherwise it returns the existing record and does not store the given listener. For example,
     * a second call for the events path with HANDLER_TYPE_UPDATE returns the first record, so a
     * later removal detaches only the first listener. Registering the listener with the database
     * is left to the caller.
     */
    public MyNetworkDataHandler addHandlerToList(List<MyNetworkDataHandler> list, ChildEventListener childEventListener, DatabaseReference refPath, String handlerType) {
        MyUtils.logCurrentMethod("MyNetworkManager:addHandlerToList");
        String absolutePath = refPath.getPath().toString();
        MyNetworkDataHandler myDataHandler = getHandlerFromList(list, absolutePath, handlerType);
        if (myDataHandler == null) {
            myDataHandler = new MyNetworkDataHandler();
            myDataHandler.handlerType = handlerType;
            myDataHandler.absolutePath = absolutePath;
            myDataHandler.refPath = refPath;
            myDataHandler.handlerChild = childEventListener;
            list.add(myDataHandler);
        }
        return myDataHandler;
    }

    /**
     * Value-listener counterpart with the same one-record-per-key rule; the new record gets
     * handlerValue and leaves handlerChild null.
     */
    public MyNetworkDataHandler addHandlerToList(List<MyNetworkDataHandler> list, ValueEventListener valueEventListener, DatabaseReference refPath, String handlerType) {
        MyUtils.logCurrentMethod("MyNetworkManager:addHandlerToList");
        String absolutePath = refPath.getPath().toString();
        MyNetworkDataHandler myDataHandler = getHandlerFromList(list, absolutePath, handlerType);
        if (myDataHandler == null) {
            myDataHandler = new MyNetworkDataHandler();
            myDataHandler.handlerType = handlerType;
            myDataHandler.absolutePath = absolutePath;
            myDataHandler.refPath = refPath;
            myDataHandler.handlerValue = valueEventListener;
            list.add(myDataHandler);
        }
        return myDataHandler;
    }

    /**
     * Removes the ADDED, REMOVE and UPDATE records for the path; records under any other type
     * string stay in the list.
     */
    public void removeHandlerFromList(List<MyNetworkDataHandler> list, String absolutePath) {
        MyUtils.logCurrentMethod("MyNetworkManager:removeHandlerFromList");
        removeHandlerFromList(list, absolutePath, MyAppEvents.HANDLER_TYPE_ADDED);
        removeHandlerFromList(list, absolutePath, MyAppEvents.HANDLER_TYPE_REMOVE);
        removeHandlerFromList(list, absolutePath, MyAppEvents.HANDLER_TYPE_UPDATE);
    }

    /**
     * Detaches each record's listeners, then empties the caller's list in one step.
     */
    public void removeAllHandlers(List<MyNetworkDataHandler> list) {
        MyUtils.logCurrentMethod("MyNetworkManager:removeAllHandlers");
        for (int i = 0; i < list.size(); i++) {
            MyNetworkDataHandler myDataHandlerL = list.get(i);
            myDataHandlerL.removeHandlers();
        }
        list.clear();
    }

    /**
     * Runs the per-manager removal for all five managers; calling it before configure fails on the
     * null fields.
     */
    public void removeAllHandlers() {
        MyUtils.logCurrentMethod("MyNetworkManager:removeAllHandlers");
        constantsNetworkManager.removeAllHandlers();
        eventTypeNetworkManager.removeAllHandlers();
        eventLeadersNetworkManager.removeAllHandlers();
        eventsNetworkManager.removeAllHandlers();
        newsNetworkManager.removeAllHandlers();
    }

    /**
     * Removes only the first matching record; it leaves the list before its listeners are
     * detached.
     */
    public void removeHandlerFromList(List<MyNetworkDataHandler> list, String absolutePath, String handlerType) {
        MyUtils.logCurrentMethod("MyNetworkManager:removeHandlerFromList");
        MyNetworkDataHandler myDataHandler = getHandlerFromList(list, absolutePath, handlerType);
        if (myDataHandler != null) {
            list.remove(myDataHandler);
            myDataHandler.removeHandlers();
        }
    }
}
