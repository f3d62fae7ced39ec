/*
 * Keeps a local store of constant records in step with the constants node of the Firebase Realtime
 * Database. checkConstant reads one child once and hands the stored record to a completion. getAll
 * reads the whole node once. initialize attaches a lasting child listener that stores each added
 * or changed child and posts a per-key EventBus notification. All three paths write through
 * MyApp.dbManager.constantsDBManager.insertUpdateElement with the child key and its field map. The
 * handlers list and synchObject belong to each instance, so a repeated initialize finds the
 * recorded handler and returns without attaching another listener.
 */
package com.meldazo.infomed.network;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.notifications.NotificationConstantsAdded;
import com.meldazo.infomed.notifications.NotificationConstantsUpdated;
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

public class MyConstantsNetworkManager
{
    /**
     * Records of the listeners this manager has attached. The list is read and changed only
     * through MyApp.networkManager helpers, and synchConstants checks it to see whether its
     * listener already exists.
     */
    private List< MyNetworkDataHandler> handlers = new ArrayList< MyNetworkDataHandler>();
    /**
     * Lock for the check-then-attach sequence in synchConstants; no other method takes it.
     */
    private Object synchObject = new Object();

    /**
     * Looks up a recorded handler by database path string and handler type. synchConstants treats
     * a non-null result as a listener that is already attached.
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
     * Passes this manager's whole handler list to MyApp.networkManager.removeAllHandlers. The
     * lasting listener is reachable only through that list.
     */
    public void removeAllHandlers()
    {
        MyApp.networkManager.removeAllHandlers( handlers );
    }

    /**
     * Builds SERVER_ROOT/SERVER_ROOT_CONSTANTS from the database root. Its path string is the key
     * used for handler lookups.
     */
    private DatabaseReference getConstants()
    {
        return FirebaseDatabase.getInstance().getReference().child(MyConstants.SERVER_ROOT).child(MyConstants.SERVER_ROOT_CONSTANTS);
    }

    private DatabaseReference getConstantsChild( String constantsId )
    {
        return getConstants().child( constantsId );
    }

    /**
     * Reads one constant once. If it is present, it is written to the local store before
     * completion, which may be null, gets the stored object. For example, id "a" with fields {x:1}
     * leads to insertUpdateElement("a", {x:1}) and onDone with its result.
     */
    public void checkConstant( final String constantId, final CompletionListenerWithDataAndError<MyConstant, MyError> completion )
    {
        MyUtils.logCurrentMethod("MyConstantsNetworkManager:checkConstant");

        DatabaseReference db = getConstantsChild( constantId );

        ValueEventListener valueEventListener = new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot)
            {
                MyUtils.logCurrentMethod( "MyConstantsNetworkManager:checkConstant:response" );

                // A child that does not exist arrives with a null value. This is reported as an
                // error instead of empty data, and nothing is written locally.
                if( snapshot == null || snapshot.getValue() == null )
                {
                    if( completion != null )
                    {
                        completion.onDoneWithError( null, new MyError( 0 ) );
                    }
                    Log.d("MeldazoEducation", "MyConstantsNetworkManager:checkConstant "+constantId+" with ERROR" );
                    return;
                }

                Map map = MyUtils.getMapFromSnapshot( snapshot );
                // The caller receives what the store's insert-or-update returns, not the raw map.
                MyConstant constant = MyApp.dbManager.constantsDBManager.insertUpdateElement( constantId, map );

                if( completion != null )
                {
                    completion.onDone( constant  );
                }
            }
            // A cancelled read is logged, and the completion gets null data with error code 0.
            @Override
            public void onCancelled(@NonNull DatabaseError error)
            {
                Log.d("MeldazoEducation", "MyConstantsNetworkManager:checkConstant "+constantId+" with ERROR: "+error.getDetails() );
                if( completion != null )
                {
                    completion.onDoneWithError( null, new MyError( 0 ) );
                }
            }
        };
        // A single-value listener fires once and is not kept, so it is never recorded in handlers.
        db.addListenerForSingleValueEvent( valueEventListener );
    }

    /**
     * Only starts the lasting sync; the guard in synchConstants absorbs repeated calls.
     */
    public void initialize()
    {
        synchConstants();
    }

    private void synchConstants()
    {
        MyUtils.logCurrentMethod("MyConstantsNetworkManager:synchConstants");

        DatabaseReference databaseReference = getConstants();

        // The lookup and the registration share one lock. Two threads calling initialize on the
        // same instance therefore cannot both pass the check and attach two listeners.
        synchronized ( synchObject )
        {
            // Only the ADDED record is checked. It is registered below inside the same lock, so
            // its presence means the listener is attached.
            MyNetworkDataHandler dh = getHandlerForPath( databaseReference.getPath().toString(), MyAppEvents.HANDLER_TYPE_ADDED );
            if( dh != null )
            {
                return;
            }

            // On attach, Firebase calls onChildAdded for every child already under the node and
            // later for each new one. This listener therefore both loads the initial set and
            // follows changes.
            ChildEventListener childEventListener = new ChildEventListener()
            {
                @Override
                public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName)
                {
                    MyUtils.logCurrentMethod( "MyConstantsNetworkManager:synchConstants:onChildAdded" );

                    if( snapshot == null || snapshot.getValue() == null )
                    {
                        return;
                    }

                    Map map = MyUtils.getMapFromSnapshot( snapshot );
                    String key = snapshot.getKey();
                    MyApp.dbManager.constantsDBManager.insertUpdateElement( key, map );
                    // Each added key gets its own notification, so an initial load of five
                    // children posts five NotificationConstantsAdded events.
                    EventBus.getDefault().post( new NotificationConstantsAdded( key ) );
                }
                @Override
                public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName)
                {
                    MyUtils.logCurrentMethod( "MyConstantsNetworkManager:synchConstants:onChildChanged" );

                    if( snapshot == null || snapshot.getValue() == null )
                    {
                        return;
                    }

                    Map map = MyUtils.getMapFromSnapshot( snapshot );
                    String key = snapshot.getKey();
                    MyApp.dbManager.constantsDBManager.insertUpdateElement( key, map );
                    EventBus.getDefault().post( new NotificationConstantsUpdated( key ) );
                }
                // Removals and moves do nothing here, so a child deleted on the server is not
                // deleted from the local store by this listener.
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
                    Log.d("MeldazoEducation", "MyConstantsNetworkManager:synchConstants with ERROR: "+error.getDetails() );
                }
            };

            databaseReference.addChildEventListener( childEventListener );

            // The same listener is recorded twice, under the UPDATE and ADDED types, so a lookup
            // by either type on this path finds it.
            addHandler( childEventListener, databaseReference, MyAppEvents.HANDLER_TYPE_UPDATE );
            addHandler( childEventListener, databaseReference, MyAppEvents.HANDLER_TYPE_ADDED );
        }
    }

    /**
     * Reads the whole constants node once and stores every child. Unlike the lasting listener, it
     * posts one keyless notification for the batch.
     */
    public void getAll()
    {
        MyUtils.logCurrentMethod("MyConstantsNetworkManager:getAll");

        DatabaseReference db = getConstants();
        ValueEventListener valueEventListener = new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot)
            {
                MyUtils.logCurrentMethod( "MyConstantsNetworkManager:getAll:response" );

                // A missing node gives a null value, which is logged; nothing is stored or posted.
                if( snapshot == null || snapshot.getValue() == null )
                {
                    Log.d("MeldazoEducation", "MyConstantsNetworkManager:getAll with ERROR" );
                    return;
                }

                Map map = MyUtils.getMapFromSnapshot( snapshot );
                
                // Each top-level key is a constant id, and its value is taken, by an unchecked
                // cast, as that constant's field map.
                for( Object ent: map.entrySet() )
                {
                    Map.Entry<String, Map> entry = (Map.Entry<String, Map>)ent;
                    System.out.println(entry.getKey() + "/" + entry.getValue());
                    MyApp.dbManager.constantsDBManager.insertUpdateElement( entry.getKey(), entry.getValue() );
                }

                // For example, three children give three store writes and then one
                // NotificationConstantsAdded without a key.
                if( map.size() > 0 )
                {
                    EventBus.getDefault().post( new NotificationConstantsAdded() );
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error)
            {
                Log.d("MeldazoEducation", "MyConstantsNetworkManager:getAll with ERROR: "+error.getDetails() );
            }
        };
        db.addListenerForSingleValueEvent( valueEventListener );
    }

}
