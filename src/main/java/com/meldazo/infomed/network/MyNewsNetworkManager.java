/*
 * Keeps local news in step with the news node of a Firebase Realtime Database, writing each
 * received record through the news database manager and then the news data manager. Three entry
 * points read the same node. checkNews fetches one child once and reports through a completion
 * listener. getAll reads the whole node once and posts NotificationNewsAdded when it held any
 * children. initialize attaches a lasting child listener ordered by details/timestamp_update,
 * tracked in a handler list through the shared network manager, so a second initialize finds it
 * and attaches nothing.
 */
package com.meldazo.infomed.network;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldazo.infomed.data.elements.news.MyNews;
import com.meldazo.infomed.managers.extra.MyUpdateManager;
import com.meldazo.infomed.notifications.NotificationEventUpdated;
import com.meldazo.infomed.notifications.NotificationNewsAdded;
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

public class MyNewsNetworkManager {
	
	
	
	
	// ************************************************************************
	// ************************************************************************
	// ************************************************************************
	// HANDLERS NETWORK
	// ************************************************************************
	// ************************************************************************
	// ************************************************************************


	private List<MyNetworkDataHandler> handlers = new ArrayList<MyNetworkDataHandler>();
	/**
	 * Lock that makes the check for an existing listener and its registration in synchEvents one
	 * step, so two concurrent calls cannot both attach a listener.
	 */
	private Object synchObject = new Object();

	/**
	 * Looks up a tracked handler by database path and handler type; synchEvents treats a non-null
	 * result as a listener already in place.
	 */
	private MyNetworkDataHandler getHandlerForPath(String _path, String _type) {
		return MyApp.networkManager.getHandlerFromList(handlers, _path, _type);
	}

	/**
	 * Records a listener against its reference and type in this class's list so it can later be
	 * found by path and type.
	 */
	private MyNetworkDataHandler addHandler(ChildEventListener _listener, DatabaseReference _ref, String _type) {
		return MyApp.networkManager.addHandlerToList(handlers, _listener, _ref, _type);
	}

	private MyNetworkDataHandler addHandler(ValueEventListener _listener, DatabaseReference _ref, String _type) {
		return MyApp.networkManager.addHandlerToList(handlers, _listener, _ref, _type);
	}

	private void removeHandlerForPath(String _path) {
		MyApp.networkManager.removeHandlerFromList(handlers, _path);
	}

	private void removeHandlerForPath(String _path, String _type) {
		MyApp.networkManager.removeHandlerFromList(handlers, _path, _type);
	}

	public void removeAllHandlers() {
		MyApp.networkManager.removeAllHandlers(handlers);
	}






	// ************************************************************************
	// ************************************************************************
	// ************************************************************************
	// GETTERS
	// ************************************************************************
	// ************************************************************************
	// ************************************************************************

	private DatabaseReference getNews() {
		// Appends the SERVER_ROOT and SERVER_ROOT_NEWS segments to the database root; every read
		// in this class starts from this reference.
		DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
		ref = ref.child(MyConstants.SERVER_ROOT);
		ref = ref.child(MyConstants.SERVER_ROOT_NEWS);
		return ref;
	}

	/**
	 * The id becomes the last path segment, so the reference points at one news record.
	 */
	private DatabaseReference getNewsChild(String objectId) {
		DatabaseReference ref = getNews();
		ref = ref.child(objectId);
		return ref;
	}


	/**
	 * Reads one news record once. On success it is stored and passed to onDone. A missing record
	 * or a cancelled read yields onDoneWithError with a null value and MyError(0). The completion
	 * may be null.
	 */
	public void checkNews(final String newsId, final CompletionListenerWithDataAndError<MyNews, MyError> completion) {
		MyUtils.logCurrentMethod("MyNewsNetworkManager:checkNews");
		DatabaseReference reference = getNewsChild(newsId);
		reference.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot snapshot) {
				MyUtils.logCurrentMethod("MyNewsNetworkManager:checkNews:response");

				// A child that does not exist arrives here as a snapshot whose value is null, not
				// through onCancelled, so it is reported as an error at this point.
				if(snapshot == null || snapshot.getValue()==null) {
					if(completion!=null)
						completion.onDoneWithError(null,new MyError(0));
					Log.d("AppLog", "MyNewsNetworkManager:checkNews "+newsId+" with ERROR");
					return;
				}

				Map<String, Object> objectList = MyUtils.getMapFromSnapshot(snapshot);
				// The element built by the database manager from the map is what the data manager
				// saves and what the completion receives.
				MyNews elem = MyApp.dbManager.newsDBManager.insertUpdateElement(newsId, objectList);
				MyApp.dataManager.newsManager.saveNews(elem);



				if(completion!=null)
					completion.onDone(elem);
			}
			@Override
			public void onCancelled(@NonNull DatabaseError error) {
				Log.d("AppLog", "MyNewsNetworkManager:checkNews "+newsId+" with ERROR: "+error.getDetails());
				if(completion!=null)
					completion.onDoneWithError(null,new MyError(0));
			}
		});
	}



	/**
	 * Repeated calls attach no second listener, because synchEvents checks its handler list first.
	 */
	public void initialize() {

		synchEvents();

	}


	private void synchEvents() {
		MyUtils.logCurrentMethod("MyNewsNetworkManager:synchEvents");

		DatabaseReference ref = getNews();

		synchronized (synchObject) {
			// Returns early when a handler of type ADDED is already registered for the news path;
			// that entry is the one registered at the end of this block.
			if (getHandlerForPath(ref.getPath().toString(), MyAppEvents.HANDLER_TYPE_ADDED) != null)
				return;

			// Children are delivered in ascending details/timestamp_update order. During the
			// initial load, the last value passed to saveLastUpdate_News is therefore the newest
			// one.
			Query query = ref.orderByChild("details/timestamp_update");
			MyUtils.isStringEmptyOrNull(MyUpdateManager.getInstance().getLastUpdate_News());

			// One listener handles both new and changed children; removals and moves leave local
			// data untouched here.
			ChildEventListener eventListener = new ChildEventListener() {
				@Override
				public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {

					MyUtils.logCurrentMethod("MyNewsNetworkManager:synchEventLeaders:onChildAdded");

					if(dataSnapshot==null || dataSnapshot.getValue()==null)
						return;

					Map<String, Object> objectList = MyUtils.getMapFromSnapshot(dataSnapshot);
					String newsId = dataSnapshot.getKey();

					// elem.details is read right after this call, so insertUpdateElement must
					// return an element whose details are set.
					MyNews elem = MyApp.dbManager.newsDBManager.insertUpdateElement(newsId, objectList);
					MyApp.dataManager.newsManager.saveNews(elem);

					// Records the update time of each record as it arrives, in listener order.
					MyUpdateManager.getInstance().saveLastUpdate_News(elem.details.timestamp_update);
				}

				@Override
				public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
					MyUtils.logCurrentMethod("MyNewsNetworkManager:synchEventLeaders:onChildChanged");

					if(dataSnapshot==null || dataSnapshot.getValue()==null)
						return;

					Map<String, Object> objectList = MyUtils.getMapFromSnapshot(dataSnapshot);
					String newsId = dataSnapshot.getKey();

					MyNews elem = MyApp.dbManager.newsDBManager.insertUpdateElement(newsId, objectList);
					MyApp.dataManager.newsManager.saveNews(elem);

					MyUpdateManager.getInstance().saveLastUpdate_News(elem.details.timestamp_update);
					// Unlike onChildAdded, a change also posts a notification carrying the news
					// id.
					EventBus.getDefault().post(new NotificationEventUpdated(newsId));
				}

				@Override
				public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
				}

				@Override
				public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
				}

				@Override
				public void onCancelled(@NonNull DatabaseError databaseError) {
					Log.d("AppLog", "MyNewsNetworkManager:synchEventLeaders with ERROR: "+databaseError.getDetails());
				}
			};

			// The listener is attached to the ordered query but registered against the plain
			// reference, under both the UPDATE and ADDED types. The ADDED entry is the one the
			// guard above looks for.
			query.addChildEventListener(eventListener);
			addHandler(eventListener, ref, MyAppEvents.HANDLER_TYPE_UPDATE);
			addHandler(eventListener, ref, MyAppEvents.HANDLER_TYPE_ADDED);
		}

	}



	/**
	 * Reads the whole news node once and stores every child. Failures are only logged, and there
	 * is no completion callback.
	 */
	public void getAll() {
		MyUtils.logCurrentMethod("MyNewsNetworkManager:getAll");
		DatabaseReference reference = getNews();

		reference.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot snapshot) {
				MyUtils.logCurrentMethod("MyNewsNetworkManager:getAll:response");

				if(snapshot == null || snapshot.getValue()==null) {
					Log.d("AppLog", "MyNewsNetworkManager:getAll with ERROR");
					return;
				}

				Map<String, Object> objectList = MyUtils.getMapFromSnapshot(snapshot);
				// Each value is cast to a map, so every child of the news node must itself be an
				// object.
				for (Map.Entry<String, Object> entry : objectList.entrySet()) {
					System.out.println(entry.getKey() + "/" + entry.getValue());

					String newsId = entry.getKey();
					Map<String, Object> objectMap = (Map<String, Object>)entry.getValue();
					MyNews elem = MyApp.dbManager.newsDBManager.insertUpdateElement(newsId, objectMap);
					MyApp.dataManager.newsManager.saveNews(elem);

				}
				// One NotificationNewsAdded, with the default empty id, is posted for the whole
				// batch rather than one per record.
				if(objectList.size()>0)
					EventBus.getDefault().post(new NotificationNewsAdded());
			}

			@Override
			public void onCancelled(@NonNull DatabaseError error) {
				Log.d("AppLog", "MyNewsNetworkManager:getAll with ERROR: "+error.getDetails());
			}
		});

	}


}
