/*
 * Synchronizes the event-type node of the Firebase Realtime Database into the local
 * eventTypesDBManager store. checkEventType reads one type once and passes the stored object to an
 * optional completion. getAll reads the entire node once. initialize registers a lasting child
 * listener that stores added and changed types and posts a notification per key. Each path stores
 * data through insertUpdateElement keyed by the child key. The handler list and synchObject of
 * each instance let a second initialize see the earlier listener and return without attaching
 * again.
 */
package com.meldazo.infomed.network;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldazo.infomed.data.elements.eventType.MyEventType;
import com.meldazo.infomed.notifications.NotificationEventAdded;
import com.meldazo.infomed.notifications.NotificationEventTypeAdded;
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
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyEventTypeNetworkManager
{
    /**
     * Records of listeners attached by this instance, kept through MyApp.networkManager helpers.
     * synchEvents consults them so it does not attach twice.
     */
    private List< MyNetworkDataHandler> handlers = new ArrayList< MyNetworkDataHandler>();
    /**
     * Lock held only around the check-and-register block in synchEvents.
     */
    private Object synchObject = new Object();

    /**
     * Looks up a handler by path string and type; synchEvents reads a non-null result as an
     * already attached listener.
     */
    private MyNetworkDataHandler getHandlerForPath(String path, String handlerType )
    {
        return MyApp.networkManager.getHandlerFromList( handlers, path, handlerType );
    }

    private MyNetworkDataHandler addHandler( ChildEventListener childEventListener, DatabaseReference databaseReference, String handlerType )
    {
        return MyApp.networkManager.addHandlerToList( handlers, childEventListener, databaseReference, handlerType );
    }

    private MyNetworkDataHandler addHandler( ValueEventListener valueEventListener, DatabaseReference databaseReference, String handlerType )
    {
        return MyApp.networkManager.addHandlerToList( handlers, valueEventListener, databaseReference, handlerType );
    }

    private void removeHandlerForPath( String path )
    {
        MyApp.networkManager.removeHandlerFromList( handlers, path );
    }

    private void removeHandlerForPath( String path, String handlerType )
    {
        MyApp.networkManager.removeHandlerFromList( handlers, path, handlerType );
    }

    /**
     * Hands the whole handler list to MyApp.networkManager.removeAllHandlers, the only place this
     * class keeps its lasting listener.
     */
    public void removeAllHandlers()
    {
        MyApp.networkManager.removeAllHandlers( handlers );
    }

    /**
     * Reference to SERVER_ROOT/SERVER_ROOT_EVENT_TYPE. Its path string is the handler lookup key.
     */
    private DatabaseReference getEventsType()
    {
        return FirebaseDatabase.getInstance().getReference().child(MyConstants.SERVER_ROOT).child(MyConstants.SERVER_ROOT_EVENT_TYPE);
    }

    private DatabaseReference getEventsTypeChild( String eventsTypeId )
    {
        return getEventsType().child( eventsTypeId );
    }

    /**
     * Reads one event type once. A present record is written to the local store, and then
     * completion, if not null, gets the stored object. For example, id "t" with map {label:...}
     * leads to insertUpdateElement("t", map) and onDone with its result.
     */
    public void checkEventType( final String eventsTypeId, final CompletionListenerWithDataAndError<MyEventType, MyError> completion )
    {
        MyUtils.logCurrentMethod("MyEventsTypeNetworkManager:checkEventType");

        DatabaseReference db = getEventsTypeChild( eventsTypeId );

        ValueEventListener valueEventListener = new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot)
            {
                MyUtils.logCurrentMethod( "MyEventsTypeNetworkManager:checkEventType:response" );

                // A missing child has a null value. It is reported with onDoneWithError(null,
                // MyError(0)), and nothing is stored.
                if( snapshot == null || snapshot.getValue() == null )
                {
                    if( completion != null )
                    {
                        completion.onDoneWithError( null, new MyError( 0 ) );
                    }
                    Log.d("MeldazoEducation", "MyEventsTypeNetworkManager:checkEventType "+eventsTypeId+" with ERROR" );
                    return;
                }

                Map map = MyUtils.getMapFromSnapshot( snapshot );
                // The completion receives the store's insert-or-update result, not the raw map.
                MyEventType eventType = MyApp.dbManager.eventTypesDBManager.insertUpdateElement( eventsTypeId, map );

                if( completion != null )
                {
                    completion.onDone( eventType );
                }
            }
            // A cancelled read is logged, and the completion gets null data with error code 0.
            @Override
            public void onCancelled(@NonNull DatabaseError error)
            {
                Log.d("MeldazoEducation", "MyEventsTypeNetworkManager:checkEventType "+eventsTypeId+" with ERROR: "+error.getDetails() );
                if( completion != null )
                {
                    completion.onDoneWithError( null, new MyError( 0 ) );
                }
            }
        };
        // A single-value listener runs once and is not tracked in handlers.
        db.addListenerForSingleValueEvent( valueEventListener );
    }

    /**
     * Begins the lasting sync; synchEvents ignores repeat calls once its handler is recorded.
     */
    public void initialize()
    {
        synchEvents();
    }

    private void synchEvents()
    {
        MyUtils.logCurrentMethod("MyEventsTypeNetworkManager:synchEvents");

        DatabaseReference databaseReference = getEventsType();

        // One lock covers the lookup and the registration, so concurrent initialize calls on this
        // instance cannot both attach a listener.
        synchronized ( synchObject )
        {
            // Only the ADDED record is checked. It is added later in this block, after the
            // listener is attached.
            MyNetworkDataHandler dh = getHandlerForPath( databaseReference.getPath().toString(), MyAppEvents.HANDLER_TYPE_ADDED );
            if( dh != null )
            {
                return;
            }

            // After attaching, Firebase reports every existing child through onChildAdded, then
            // each new one. This listener serves as both the initial load and the ongoing sync.
            ChildEventListener childEventListener = new ChildEventListener()
            {
                @Override
                public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName)
                {
                    MyUtils.logCurrentMethod( "MyEventsTypeNetworkManager:synchEventLeaders:onChildAdded" );

                    // A null-valued child is skipped with no write and no notification.
                    if( snapshot == null || snapshot.getValue() == null )
                    {
                        return;
                    }

                    Map map = MyUtils.getMapFromSnapshot( snapshot );
                    String key = snapshot.getKey();
                    MyApp.dbManager.eventTypesDBManager.insertUpdateElement( key, map );
                    // Added types post NotificationEventAdded with the key, one per child; changed
                    // types post NotificationEventUpdated with the key.
                    EventBus.getDefault().post( new NotificationEventAdded( key ) );
                }
                @Override
                public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName)
                {
                    MyUtils.logCurrentMethod( "MyEventsTypeNetworkManager:synchEventLeaders:onChildChanged" );

                    if( snapshot == null || snapshot.getValue() == null )
                    {
                        return;
                    }

                    Map map = MyUtils.getMapFromSnapshot( snapshot );
                    String key = snapshot.getKey();
                    MyApp.dbManager.eventTypesDBManager.insertUpdateElement( key, map );
                    EventBus.getDefault().post( new NotificationEventUpdated( key ) );
                }
                // Removals and moves are ignored, so an event type deleted on the server is not
                // deleted locally by this listener.
                @Override
                public void onChildRemoved(@NonNull DataSnapshot snapshot)
                {

                }
                @Override
                public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName)
                {

                }
                @Override
                public void onCancelled(@NonNull DatabaseError error)
                {
                    Log.d("MeldazoEducation", "MyEventsTypeNetworkManager:synchEventLeaders with ERROR: "+error.getDetails() );
                }
            };

            databaseReference.addChildEventListener( childEventListener );

            // The same listener is recorded under both the UPDATE and ADDED types for this path.
            addHandler( childEventListener, databaseReference, MyAppEvents.HANDLER_TYPE_UPDATE );
            addHandler( childEventListener, databaseReference, MyAppEvents.HANDLER_TYPE_ADDED );
        }
    }

    /**
     * Reads every event type in one call. It posts a single keyless NotificationEventTypeAdded for
     * the batch, not the per-key notifications of the lasting listener.
     */
    public void getAll()
    {
        MyUtils.logCurrentMethod("MyEventsTypeNetworkManager:getAll");

        DatabaseReference db = getEventsType();
        ValueEventListener valueEventListener = new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot)
            {
                MyUtils.logCurrentMethod( "MyEventsTypeNetworkManager:getAll:response" );

                // A node with no data gives a null value, which is logged; nothing is stored or
                // posted.
                if( snapshot == null || snapshot.getValue() == null )
                {
                    Log.d("MeldazoEducation", "MyEventsTypeNetworkManager:getAll with ERROR" );
                    return;
                }

                Map map = MyUtils.getMapFromSnapshot( snapshot );
                
                // Each top-level key is an event-type id, and its value is cast, without a check,
                // to the field map passed to the store.
                for( Object ent: map.entrySet() )
                {
                    Map.Entry<String, Map> entry = (Map.Entry<String, Map>)ent;
                    System.out.println(entry.getKey() + "/" + entry.getValue());
                    MyApp.dbManager.eventTypesDBManager.insertUpdateElement( entry.getKey(), entry.getValue() );
                }

                // For example, six types give six store writes and one notification; an empty map
                // posts nothing.
                if( map.size() > 0 )
                {
                    EventBus.getDefault().post( new NotificationEventTypeAdded() );
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error)
            {
                Log.d("MeldazoEducation", "MyEventsTypeNetworkManager:getAll with ERROR: "+error.getDetails() );
            }
        };
        db.addListenerForSingleValueEvent( valueEventListener );
    }

}
