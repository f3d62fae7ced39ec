/*
 * Keeps the local store of events in step with the events node of the Realtime Database.
 * initialize starts two live child queries: one on events whose start field is at or after the
 * current time, and one on events whose end field is. Each delivered child is written through
 * eventsDBManager, saved through eventsManager and announced on the EventBus. checkEvent, getAll
 * and getEvents_ByYear are one-shot reads that follow the same write-then-save path and report
 * through a completion callback where one is given. Registered listeners are recorded in the
 * handlers list through MyApp.networkManager, so removeAllHandlers can detach them later.
 */
package com.meldazo.infomed.network;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.managers.extra.MyUpdateManager;
import com.meldazo.infomed.notifications.NotificationEventAdded;
import com.meldazo.infomed.notifications.NotificationEventUpdated;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyError;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.utils.interfaces.CompletionListenerWithDataAndError;
import com.meldazo.infomed.system.MyConstants;
import com.meldazo.infomed.system.MyAppEvents;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyEventsNetworkManager {
    /**
     * Bookkeeping for the listeners this manager has registered, at most one entry per absolute
     * path and handler type; it is reached only through the delegating helpers below.
     */
    private List<MyNetworkDataHandler> handlers = new ArrayList<MyNetworkDataHandler>();
    /**
     * Lock held by synchEvents so that looking up an existing registration and registering the
     * listeners happen as one step; two concurrent initialize calls therefore add the listeners
     * only once.
     */
    private Object synchObject = new Object();

    /**
     * These helpers pass this manager's own handlers list to MyApp.networkManager, so lookups and
     * removals here never see other managers' registrations.
     */
    private MyNetworkDataHandler getHandlerForPath(String absolutePath, String handlerType) {
        return MyApp.networkManager.getHandlerFromList(handlers, absolutePath, handlerType); }
    private MyNetworkDataHandler addHandler(ChildEventListener handlerChild, DatabaseReference refPath, String handlerType) {
        return MyApp.networkManager.addHandlerToList(handlers, handlerChild, refPath, handlerType); }
    private MyNetworkDataHandler addHandler(ValueEventListener handlerValue, DatabaseReference refPath, String handlerType) {
        return MyApp.networkManager.addHandlerToList(handlers, handlerValue, refPath, handlerType); }
    private void removeHandlerForPath(String absolutePath) {
        MyApp.networkManager.removeHandlerFromList(handlers, absolutePath); }
    private void removeHandlerForPath(String absolutePath, String handlerType) {
        MyApp.networkManager.removeHandlerFromList(handlers, absolutePath, handlerType); }
    /**
     * Detaches every recorded listener and empties the list; afterwards synchEvents no longer
     * finds the update entry, so initialize can register the live queries again.
     */
    public void removeAllHandlers() {
        MyApp.networkManager.removeAllHandlers(handlers); }


    //Eventi
    private DatabaseReference getEvents() {
        // Reference to SERVER_ROOT/SERVER_ROOT_EVENTS; every query in this class starts from it,
        // and its path string is the key stored in handlers.
        return FirebaseDatabase.getInstance().getReference().child(MyConstants.SERVER_ROOT).child(MyConstants.SERVER_ROOT_EVENTS); }
    private DatabaseReference getEventsChild(String eventsId) {
        return getEvents().child(eventsId); }

    /**
     * Reads one event once by id and passes the MyEvent returned by the database write to onDone;
     * unlike the live listeners, it posts no EventBus notification. A missing node and a cancelled
     * read both produce onDoneWithError with a null value and MyError(0), so a caller cannot tell
     * the two apart from the error alone.
     */
    public void checkEvent(String eventsId, CompletionListenerWithDataAndError<MyEvent, MyError> completion){
        MyUtils.logCurrentMethod("MyEventsNetworkManager:checkEvent");
        getEventsChild(eventsId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                MyUtils.logCurrentMethod("MyEventsNetworkManager:checkEvent:response");
                // A node that does not exist arrives as a snapshot with a null value, which is how
                // an unknown id is detected here.
                if(dataSnapshot!=null && dataSnapshot.getValue()!=null) {
                    Map<String, Object> mapElement = MyUtils.getMapFromSnapshot(dataSnapshot);
                    MyEvent myShortcutEvent = MyApp.dbManager.eventsDBManager.insertUpdateElement(eventsId, mapElement);
                    MyApp.dataManager.eventsManager.saveEvent(myShortcutEvent);
                    if(completion!=null) { completion.onDone(myShortcutEvent); }
                }else{
                    if(completion!=null) { completion.onDoneWithError(null, new MyError(0));  }
                    Log.d("InfoSyncDebug", "MyEventsNetworkManager:checkEvent " + eventsId + " with ERROR");
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d("InfoSyncDebug", "MyEventsNetworkManager:checkEvent " + eventsId + " with ERROR: " + databaseError.getDetails());
                if(completion!=null) { completion.onDoneWithError(null, new MyError(0)); }
            }
        });
    }

    /**
     * Calling this again while the listeners are still recorded does nothing, because synchEvents
     * returns early.
     */
    public void initialize(){
        synchEvents();
    }


    private void synchEvents() {
        MyUtils.logCurrentMethod("MyEventsNetworkManager:synchEvents");
        DatabaseReference refEvents = getEvents();
        synchronized (synchObject) {
            // listeners already registered for this path
            MyNetworkDataHandler myDataHandler = getHandlerForPath(refEvents.getPath().toString(), MyAppEvents.HANDLER_TYPE_UPDATE);
            // Only the HANDLER_TYPE_UPDATE entry recorded by synchEvents_ByDataInizio is checked;
            // it stands for both queries, since they are always registered together inside this
            // lock.
            if (myDataHandler != null) { return; }
            // Both listeners are registered under the same path. addHandlerToList keeps only the
            // first entry per key, so the data_fine listener is recorded under its own handler
            // types.
            synchEvents_ByDataInizio();
            synchEvents_ByDataFine();
        }
    }


    private void synchEvents_ByLastUpdate() {
        MyUtils.logCurrentMethod("MyEventsNetworkManager:synchEvents_All");
        DatabaseReference refEvents = getEvents();
        String lastUpdate = MyUpdateManager.getInstance().getLastUpdate_Events();
        if(MyUtils.isStringEmptyOrNull(lastUpdate)){ lastUpdate="0000-00-00 00:00:00"; }
        Query query = refEvents.orderByChild("post_modified").startAt(lastUpdate);
        ChildEventListener handlerChild = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                MyUtils.logCurrentMethod("MyEventsNetworkManager:synchEvent:onChildAdded");
                if(dataSnapshot!=null && dataSnapshot.getValue()!=null) {
                    Map<String, Object> mapElementL = MyUtils.getMapFromSnapshot(dataSnapshot);
                    String eventsIdL = dataSnapshot.getKey();
                    MyEvent myEventResult = MyApp.dbManager.eventsDBManager.insertUpdateElement(eventsIdL, mapElementL);
                    MyApp.dataManager.eventsManager.saveEvent(myEventResult);
                    //salviamo la data dell'ultimo aggiornamento'
                    MyUpdateManager.getInstance().saveLastUpdate_Events(myEventResult.details.timestamp_update);
                    EventBus.getDefault().post(new NotificationEventAdded(eventsIdL));
                }
            }
            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                MyUtils.logCurrentMethod("MyEventsNetworkManager:synchEvent:onChildChanged");
                if(dataSnapshot!=null && dataSnapshot.getValue()!=null) {
                    Map<String, Object> mapElementL = MyUtils.getMapFromSnapshot(dataSnapshot);
                    String eventsIdL = dataSnapshot.getKey();
                    MyEvent myEventResult = MyApp.dbManager.eventsDBManager.insertUpdateElement(eventsIdL, mapElementL);
                    MyApp.dataManager.eventsManager.saveEvent(myEventResult);
                    //salviamo la data dell'ultimo aggiornamento'
                    MyUpdateManager.getInstance().saveLastUpdate_Events(myEventResult.details.timestamp_update);
                    EventBus.getDefault().post(new NotificationEventUpdated(eventsIdL));
                }
            }
            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {}
            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d("InfoSyncDebug", "MyEventsNetworkManager:synchEventLeaders with ERROR: " + databaseError.getDetails());
            }
        };
        query.addChildEventListener(handlerChild);
        addHandler(handlerChild, refEvents, MyAppEvents.HANDLER_TYPE_UPDATE);
        addHandler(handlerChild, refEvents, MyAppEvents.HANDLER_TYPE_ADDED);
    }


    /**
     * Live query over events whose fields/data_inizio sorts at or after the current time string.
     * The database first calls onChildAdded for each matching event in query order, then again for
     * events that later enter the range, and calls onChildChanged for edits. The bound is computed
     * once here, so an event stays in the query after its start has passed until the listener is
     * registered again.
     */
    private void synchEvents_ByDataInizio() {
        MyUtils.logCurrentMethod("MyEventsNetworkManager:synchEvents_ByDataInizio");
        DatabaseReference refEvents = getEvents();
        String currentTime = MyUtils.getCurrentTimeForEvents();
        // For string values the comparison is lexicographic, so the stored dates and this bound
        // must share one format for the range to mean not earlier than now.
        Query query = refEvents.orderByChild("fields/data_inizio").startAt(currentTime);
        ChildEventListener handlerChild = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                MyUtils.logCurrentMethod("MyEventsNetworkManager:synchEvent:onChildAdded");
                if(dataSnapshot!=null && dataSnapshot.getValue()!=null) {
                    Map<String, Object> mapElementL = MyUtils.getMapFromSnapshot(dataSnapshot);
                    String eventsIdL = dataSnapshot.getKey();
                    // The database write returns the MyEvent that is then kept in memory and whose
                    // details supply the update timestamp below.
                    MyEvent myEventResult = MyApp.dbManager.eventsDBManager.insertUpdateElement(eventsIdL, mapElementL);
                    MyApp.dataManager.eventsManager.saveEvent(myEventResult);
                    //salviamo la data dell'ultimo aggiornamento'
                    MyUpdateManager.getInstance().saveLastUpdate_Events(myEventResult.details.timestamp_update);
                    // Live additions and changes carry the event id in their notification, unlike
                    // the one-shot reads, which post a single notification with none.
                    EventBus.getDefault().post(new NotificationEventAdded(eventsIdL));
                }
            }
            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                MyUtils.logCurrentMethod("MyEventsNetworkManager:synchEvent:onChildChanged");
                if(dataSnapshot!=null && dataSnapshot.getValue()!=null) {
                    Map<String, Object> mapElementL = MyUtils.getMapFromSnapshot(dataSnapshot);
                    String eventsIdL = dataSnapshot.getKey();
                    MyEvent myEventResult = MyApp.dbManager.eventsDBManager.insertUpdateElement(eventsIdL, mapElementL);
                    MyApp.dataManager.eventsManager.saveEvent(myEventResult);
                    //salviamo la data dell'ultimo aggiornamento'
                    MyUpdateManager.getInstance().saveLastUpdate_Events(myEventResult.details.timestamp_update);
                    EventBus.getDefault().post(new NotificationEventUpdated(eventsIdL));
                }
            }
            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {}
            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d("InfoSyncDebug", "MyEventsNetworkManager:synchEventLeaders with ERROR: " + databaseError.getDetails());
            }
        };
        query.addChildEventListener(handlerChild);
        // The same listener is recorded under two types; the HANDLER_TYPE_UPDATE entry is the one
        // synchEvents looks for to avoid a second registration.
        addHandler(handlerChild, refEvents, MyAppEvents.HANDLER_TYPE_UPDATE);
        addHandler(handlerChild, refEvents, MyAppEvents.HANDLER_TYPE_ADDED);
    }


    /**
     * Same processing as synchEvents_ByDataInizio, but over events whose fields/data_fine is at or
     * after now, which also takes in events already started and not yet ended. An event matching
     * both queries reaches both listeners, so it is written, saved and announced once per
     * listener.
     */
    private void synchEvents_ByDataFine() {
        MyUtils.logCurrentMethod("MyEventsNetworkManager:synchEvents");
        DatabaseReference refEvents = getEvents();
        String currentTime = MyUtils.getCurrentTimeForEvents();
        Query query = refEvents.orderByChild("fields/data_fine").startAt(currentTime);
        ChildEventListener handlerChild = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                MyUtils.logCurrentMethod("MyEventsNetworkManager:synchEvent:onChildAdded");
                if(dataSnapshot!=null && dataSnapshot.getValue()!=null) {
                    Map<String, Object> mapElementL = MyUtils.getMapFromSnapshot(dataSnapshot);
                    String eventsIdL = dataSnapshot.getKey();
                    MyEvent myEventResult = MyApp.dbManager.eventsDBManager.insertUpdateElement(eventsIdL, mapElementL);
                    MyApp.dataManager.eventsManager.saveEvent(myEventResult);
                    //salviamo la data dell'ultimo aggiornamento'
                    MyUpdateManager.getInstance().saveLastUpdate_Events(myEventResult.details.timestamp_update);
                    EventBus.getDefault().post(new NotificationEventAdded(eventsIdL));
                }
            }
            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                MyUtils.logCurrentMethod("MyEventsNetworkManager:synchEvent:onChildChanged");
                if(dataSnapshot!=null && dataSnapshot.getValue()!=null) {
                    Map<String, Object> mapElementL = MyUtils.getMapFromSnapshot(dataSnapshot);
                    String eventsIdL = dataSnapshot.getKey();
                    MyEvent myEventResult = MyApp.dbManager.eventsDBManager.insertUpdateElement(eventsIdL, mapElementL);
                    MyApp.dataManager.eventsManager.saveEvent(myEventResult);
                    //salviamo la data dell'ultimo aggiornamento'
                    MyUpdateManager.getInstance().saveLastUpdate_Events(myEventResult.details.timestamp_update);
                    EventBus.getDefault().post(new NotificationEventUpdated(eventsIdL));
                }
            }
            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {}
            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d("InfoSyncDebug", "MyEventsNetworkManager:synchEventLeaders with ERROR: " + databaseError.getDetails());
            }
        };
        query.addChildEventListener(handlerChild);
        // Because these types differ from the MyAppEvents ones, the single-path
        // removeHandlerForPath leaves these entries in place; they go only through
        // removeAllHandlers or the typed overload.
        addHandler(handlerChild, refEvents, "HANDLER_TYPE_UPDATE_DATA_FINE");
        addHandler(handlerChild, refEvents, "HANDLER_TYPE_ADDED_DATA_FINE");
    }



   /**
    * One-shot read of the whole events node, with no callback. Each child is written and saved,
    * and a single NotificationEventAdded without an id is posted when there was at least one
    * child. An empty or missing node is only logged.
    */
   public void getAll(){
       MyUtils.logCurrentMethod("MyEventsNetworkManager:getAll");
       DatabaseReference refEvents = getEvents();
       refEvents.addListenerForSingleValueEvent(new ValueEventListener() {
           @Override
           public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
               MyUtils.logCurrentMethod("MyEventsNetworkManager:getAll:response");
               if(dataSnapshot!=null && dataSnapshot.getValue()!=null) {
                   Map<String, Object> mapElements = MyUtils.getMapFromSnapshot(dataSnapshot);
                   for (Map.Entry<String, Object> entry : mapElements.entrySet()) {
                       System.out.println(entry.getKey() + "/" + entry.getValue());
                       String eventIdL = entry.getKey();
                       // Each child value must be a map of fields; a child stored as a plain value
                       // makes this cast throw a ClassCastException.
                       Map<String, Object> mapElementL = (Map<String, Object>) entry.getValue();
                       MyEvent myEvent = MyApp.dbManager.eventsDBManager.insertUpdateElement(eventIdL, mapElementL);
                       MyApp.dataManager.eventsManager.saveEvent(myEvent);
                   }
                   if(mapElements.size()>0){ EventBus.getDefault().post(new NotificationEventAdded()); }
               }else{
                   Log.d("InfoSyncDebug", "MyEventsNetworkManager:getAll with ERROR");
               }
           }
           @Override
           public void onCancelled(@NonNull DatabaseError databaseError) {
               Log.d("InfoSyncDebug", "MyEventsNetworkManager:getAll with ERROR: " + databaseError.getDetails());
           }
       });
   }

    /**
     * One-shot read of events whose fields/data_inizio lies between the year's start and end
     * strings. Each match is written, saved and added to the list passed to onDone, in the
     * iteration order of the map built from the snapshot. A year with no events ends in
     * onDoneWithError, not in onDone with an empty list.
     */
    public void getEvents_ByYear(int year, CompletionListenerWithDataAndError<List<MyEvent>, MyError> completion){
        final CompletionListenerWithDataAndError<List<MyEvent>, MyError> completionFinal = completion;
        MyUtils.logCurrentMethod("MyEventsNetworkManager:getEvents_ByYear");
        DatabaseReference refEvents = getEvents();
        Query query = refEvents.orderByChild("fields/data_inizio");
        String timeStart = MyUtils.getStartTimeForEventsByYear(year);
        String timeEnd = MyUtils.getEndTimeForEventsByYear(year);
        // startAt and endAt are both inclusive, so an event whose start equals timeEnd exactly is
        // still returned.
        query = query.startAt(timeStart).endAt(timeEnd);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                MyUtils.logCurrentMethod("MyEventsNetworkManager:getEvents_ByYear:response");
                if(dataSnapshot!=null && dataSnapshot.getValue()!=null) {
                    List<MyEvent> myEventResultList = new ArrayList<>();
                    Map<String, Object> mapElements = MyUtils.getMapFromSnapshot(dataSnapshot);
                    for (Map.Entry<String, Object> entry : mapElements.entrySet()) {
                        System.out.println(entry.getKey() + "/" + entry.getValue());
                        String eventIdL = entry.getKey();
                        Map<String, Object> mapElementL = (Map<String, Object>) entry.getValue();
                        MyEvent myEvent = MyApp.dbManager.eventsDBManager.insertUpdateElement(eventIdL, mapElementL);
                        MyApp.dataManager.eventsManager.saveEvent(myEvent);
                        myEventResultList.add(myEvent);
                    }
                    if(mapElements.size()>0){ EventBus.getDefault().post(new NotificationEventAdded()); }
                    if(completionFinal!=null) { completionFinal.onDone(myEventResultList); }
                }else{
                    Log.d("InfoSyncDebug", "MyEventsNetworkManager:getEvents_ByYear with ERROR");
                    if(completionFinal!=null) {
                        MyError myError = new MyError(0);
                        myError.message = "MyEventsNetworkManager:getEvents_ByYear with ERROR";
                        completionFinal.onDoneWithError(null, myError);
                    }
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // As in checkEvent, a cancelled query reports to the caller, here with the
                // database error details in the message.
                Log.d("InfoSyncDebug", "MyEventsNetworkManager:getEvents_ByYear with ERROR: " + databaseError.getDetails());
                if(completionFinal!=null) {
                    MyError myError = new MyError(0);
                    myError.message = "MyEventsNetworkManager:getEvents_ByYear with ERROR: " + databaseError.getDetails();
                    completionFinal.onDoneWithError(null, myError);
                }
            }
        });
    }
}
