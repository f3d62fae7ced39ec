/*
 * Mirrors the event-leaders node of the Firebase Realtime Database into the local
 * eventLeadersDBManager store. checkEventLeader fetches one leader once and reports the stored
 * object through an optional completion. getAll loads every leader in one read. initialize
 * attaches a lasting child listener that keeps adding and updating leaders and posts a
 * notification per key. Every path ends in insertUpdateElement with the child key and its field
 * map. Per-instance handler records, guarded by synchObject, let a repeated initialize detect the
 * earlier listener and return.
 */
package com.meldazo.infomed.network;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldazo.infomed.data.elements.eventLeaders.MyEventLeader;
import com.meldazo.infomed.notifications.NotificationEventLeaderAdded;
import com.meldazo.infomed.notifications.NotificationEventLeaderUpdated;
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

public class MyEventLeadersNetworkManager
{
    /**
     * Handler records for the listeners attached by this instance. They are kept through
     * MyApp.networkManager helpers and consulted by synchEventLeaders before it attaches anything.
     */
    private List< MyNetworkDataHandler> handlers = new ArrayList< MyNetworkDataHandler>();
    /**
     * Guards only the lookup-and-register block in synchEventLeaders.
     */
    private Object synchObject = new Object();

    /**
     * Finds a handler by path string and type. A non-null result is what synchEventLeaders takes
     * to mean the node is already being watched.
     */
    private MyNetworkDataHandler getHandlerForPath( String path, String handlerType )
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
     * Gives the full handler list to MyApp.networkManager.removeAllHandlers. The listener attached
     * by initialize is held nowhere else in this class.
     */
    public void removeAllHandlers()
    {
        MyApp.networkManager.removeAllHandlers( handlers );
    }

    /**
     * Reference to SERVER_ROOT/SERVER_ROOT_EVENT_LEADERS. Its path string identifies the handler
     * records for this node.
     */
    private DatabaseReference getEventLeaders()
    {
        return FirebaseDatabase.getInstance().getReference().child(MyConstants.SERVER_ROOT).child(MyConstants.SERVER_ROOT_EVENT_LEADERS);
    }

    private DatabaseReference getEventLeadersChild( String eventLeaderId )
    {
        return getEventLeaders().child( eventLeaderId );
    }

    /**
     * Reads one leader once. A present record is stored locally first, and completion, if not
     * null, then receives the stored object. For example, id "L1" with fields {name:...} becomes
     * insertUpdateElement("L1", map) followed by onDone with its result.
     */
    public void checkEventLeader( final String eventLeaderId, final CompletionListenerWithDataAndError<MyEventLeader, MyError> completion )
    {
        MyUtils.logCurrentMethod("MyEventLeadersNetworkManager:checkEventLeader");

        DatabaseReference db = getEventLeadersChild( eventLeaderId );

        ValueEventListener valueEventListener = new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot)
            {
                MyUtils.logCurrentMethod( "MyEventLeadersNetworkManager:checkEventLeader:response" );

                // A nonexistent child comes back with a null value. That case goes to
                // onDoneWithError(null, MyError(0)) and leaves the store untouched.
                if( snapshot == null || snapshot.getValue() == null )
                {
                    if( completion != null )
                    {
                        completion.onDoneWithError( null, new MyError( 0 ) );
                    }
                    Log.d("MeldazoEducation", "MyEventLeadersNetworkManager:checkEventLeader "+eventLeaderId+" with ERROR" );
                    return;
                }

                Map map = MyUtils.getMapFromSnapshot( snapshot );
                // What the completion sees is the store's insert-or-update result, not the
                // snapshot map.
                MyEventLeader eventLeader = MyApp.dbManager.eventLeadersDBManager.insertUpdateElement( eventLeaderId, map );

                if( completion != null )
                {
                    completion.onDone( eventLeader  );
                }
            }
            // Cancellation is logged, and the completion gets null data with error code 0.
            @Override
            public void onCancelled(@NonNull DatabaseError error)
            {
                Log.d("MeldazoEducation", "MyEventLeadersNetworkManager:checkEventLeader "+eventLeaderId+" with ERROR: "+error.getDetails() );
                if( completion != null )
                {
                    completion.onDoneWithError( null, new MyError( 0 ) );
                }
            }
        };
        // Fires once and detaches itself, so this listener is never added to handlers.
        db.addListenerForSingleValueEvent( valueEventListener );
    }

    /**
     * Starts the lasting sync; synchEventLeaders returns early if it is already running.
     */
    public void initialize()
    {
        synchEventLeaders();
    }

    private void synchEventLeaders()
    {
        MyUtils.logCurrentMethod("MyEventLeadersNetworkManager:synchEventLeaders");

        DatabaseReference databaseReference = getEventLeaders();

        // The check and the attach happen under one lock, so concurrent initialize calls on this
        // instance attach at most one child listener.
        synchronized ( synchObject )
        {
            // Only the ADDED record is looked for. It is added below inside the same lock, after
            // the listener is attached.
            MyNetworkDataHandler dh = getHandlerForPath( databaseReference.getPath().toString(), MyAppEvents.HANDLER_TYPE_ADDED );
            if( dh != null )
            {
                return;
            }

            // Firebase first reports every existing child through onChildAdded and then reports
            // later additions. This one listener gives both the initial load and the ongoing
            // updates.
            ChildEventListener childEventListener = new ChildEventListener()
            {
                @Override
                public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName)
                {
                    MyUtils.logCurrentMethod( "MyEventLeadersNetworkManager:synchEventLeaders:onChildAdded" );

                    // A child with a null value is skipped with no store write and no
                    // notification.
                    if( snapshot == null || snapshot.getValue() == null )
                    {
                        return;
                    }

                    Map map = MyUtils.getMapFromSnapshot( snapshot );
                    String key = snapshot.getKey();
                    MyApp.dbManager.eventLeadersDBManager.insertUpdateElement( key, map );
                    // One notification per key: an initial load of four leaders posts four
                    // NotificationEventLeaderAdded events.
                    EventBus.getDefault().post( new NotificationEventLeaderAdded( key ) );
                }
                @Override
                public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName)
                {
                    MyUtils.logCurrentMethod( "MyEventLeadersNetworkManager:synchEventLeaders:onChildChanged" );

                    if( snapshot == null || snapshot.getValue() == null )
                    {
                        return;
                    }

                    Map map = MyUtils.getMapFromSnapshot( snapshot );
                    String key = snapshot.getKey();
                    MyApp.dbManager.eventLeadersDBManager.insertUpdateElement( key, map );
                    // A changed leader uses the same store call; only the posted notification
                    // differs.
                    EventBus.getDefault().post( new NotificationEventLeaderUpdated( key ) );
                }
                // Removals and moves are ignored, so a leader removed on the server stays in the
                // local store as far as this listener goes.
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
                    Log.d("MeldazoEducation", "MyEventLeadersNetworkManager:synchEventLeaders with ERROR: "+error.getDetails() );
                }
            };

            databaseReference.addChildEventListener( childEventListener );

            // One listener is recorded under both the UPDATE and ADDED types, so either type finds
            // it by this path.
            addHandler( childEventListener, databaseReference, MyAppEvents.HANDLER_TYPE_UPDATE );
            addHandler( childEventListener, databaseReference, MyAppEvents.HANDLER_TYPE_ADDED );
        }
    }

    /**
     * Loads all leaders in one read and posts a single keyless NotificationEventLeaderAdded for
     * the batch, instead of one per key.
     */
    public void getAll()
    {
        MyUtils.logCurrentMethod("MyEventLeadersNetworkManager:getAll");

        DatabaseReference db = getEventLeaders();
        ValueEventListener valueEventListener = new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot)
            {
                MyUtils.logCurrentMethod( "MyEventLeadersNetworkManager:getAll:response" );

                // An absent node has a null value; this is logged, and no store write or
                // notification follows.
                if( snapshot == null || snapshot.getValue() == null )
                {
                    Log.d("MeldazoEducation", "MyEventLeadersNetworkManager:getAll with ERROR" );
                    return;
                }

                Map map = MyUtils.getMapFromSnapshot( snapshot );
                
                // Each top-level key is a leader id whose value is cast, without a check, to that
                // leader's field map.
                for( Object ent: map.entrySet() )
                {
                    Map.Entry<String, Map> entry = (Map.Entry<String, Map>)ent;
                    System.out.println(entry.getKey() + "/" + entry.getValue());
                    MyApp.dbManager.eventLeadersDBManager.insertUpdateElement( entry.getKey(), entry.getValue() );
                }

                // For example, two leaders give two store writes and one notification; an empty
                // map gives none.
                if( map.size() > 0 )
                {
                    EventBus.getDefault().post( new NotificationEventLeaderAdded() );
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error)
            {
                Log.d("MeldazoEducation", "MyEventLeadersNetworkManager:getAll with ERROR: "+error.getDetails() );
            }
        };
        db.addListenerForSingleValueEvent( valueEventListener );
    }

}
