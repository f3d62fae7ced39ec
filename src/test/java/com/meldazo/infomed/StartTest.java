/*
 * Robolectric tests of app start against the sample data. The first test starts on a reset
 * process, sees the first-run message, and idles until the sync is stored and counted. It then
 * starts again and checks that the home screen leaves the EventBus when stopped. The race test
 * swaps in a network manager whose first addHandlerToList call runs a second initialize on another
 * thread. It then checks that each event type is announced exactly once. The last test edits one
 * event's start date before starting and checks the last-minute button.
 */
package com.meldazo.infomed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.messaging.FirebaseMessaging;
import com.meldazo.infomed.UI.activities.system.MyMainActivity;
import com.meldazo.infomed.data.database.DaoCore;
import com.meldazo.infomed.data.entities.DB_Constant;
import com.meldazo.infomed.data.entities.DB_EventLeader;
import com.meldazo.infomed.data.entities.DB_EventType;
import com.meldazo.infomed.data.entities.DB_News;
import com.meldazo.infomed.network.MyEventTypeNetworkManager;
import com.meldazo.infomed.network.MyNetworkDataHandler;
import com.meldazo.infomed.network.MyNetworkManager;
import com.meldazo.infomed.notifications.NotificationEventAdded;
import com.meldazo.infomed.system.MyApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from unedited sample data unless it edits it itself.
        TestApp.useData(null);
    }

    @Test
    public void firstStartWaitsForTheSyncAndStoresIt() throws Exception {
        // The activity is built directly, not through startHome, so its state before the sync
        // finishes can be checked.
        TestApp.resetProcess();
        MyMainActivity home = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // idle runs only the work already queued; it does not advance the clock, so the sync is
        // still running.
        TestApp.idle();
        TextView message = home.findViewById(R.id.my_gui_activity_text_view);
        assertEquals(home.getString(R.string.strlocUpdatingFirstTime), message.getText().toString());
        assertTrue(message.isShown());
        assertFalse(MyApp.isFirstOpeningDone());

        // Up to 60 simulated seconds, each step advancing the main looper clock by one second.
        for (int second = 0; second < 60 && !MyApp.isFirstOpeningDone(); second++)
            TestApp.idleFor(1000);
        // Runs the work queued by the last clock step.
        TestApp.idle();

        assertTrue(MyApp.isFirstOpeningDone());
        assertFalse(message.isShown());
        // Counts as stored from the sample data.
        assertEquals(21, DaoCore.fetchAllEntities(DB_Constant.class).size());
        assertEquals(3, DaoCore.fetchAllEntities(DB_EventType.class).size());
        assertEquals(2, DaoCore.fetchAllEntities(DB_EventLeader.class).size());
        assertEquals(3, DaoCore.fetchAllEntities(DB_News.class).size());
        assertEquals(5, MyApp.dataManager.eventsManager.getAllEventsAvailable().size());
        // Only the stored URL is checked, so no server has to answer at that address.
        assertEquals("http://127.0.0.1:8765/img/9001.jpg", MyApp.dbManager.mediaDBManager.getElementById(MyApp.dataManager.mediaManager.getMediaId_Event_Large("9001")).data_url);
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_button_eventi_lastminute).getVisibility());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(Arrays.asList("news", "all_topics")));

        // A second start, in a new process, finds the first opening done and doesn't wait.
        TestApp.resetProcess();
        // setup() runs the whole lifecycle through to a visible, resumed activity.
        ActivityController<MyMainActivity> second = Robolectric.buildActivity(MyMainActivity.class).setup();
        TestApp.idle();
        // The first-run message view is absent from the layout on a start that does not wait.
        assertNull(second.get().findViewById(R.id.my_gui_activity_text_view));

        // Once stopped, the home screen no longer listens for the synced data.
        assertTrue(EventBus.getDefault().isRegistered(second.get()));
        // pause before stop, in lifecycle order.
        second.pause().stop();
        assertFalse(EventBus.getDefault().isRegistered(second.get()));
    }

    @Test
    public void aStartDuringAnotherAttachesNoSecondEventTypeListener() throws Exception {
        TestApp.startHome();
        final MyEventTypeNetworkManager types = new MyEventTypeNetworkManager();
        // Saved so the finally block can restore it, since resetProcess does not reset this field.
        MyNetworkManager network = MyApp.networkManager;
        // A second start runs while the first records its listener.
        MyApp.networkManager = new MyNetworkManager() {
            // Only the first call starts the second thread; that thread's own call sees the flag
            // set and goes straight to super, so it does not recurse.
            boolean started;

            @Override
            public MyNetworkDataHandler addHandlerToList(List<MyNetworkDataHandler> list, ChildEventListener listener, DatabaseReference ref, String handlerType) {
                if (!started) {
                    started = true;
                    Thread second = new Thread(types::initialize);
                    second.start();
                    try {
                        // If the second start blocks on the first, the join gives up after 2 s and
                        // the first carries on.
                        second.join(2000);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                return super.addHandlerToList(list, listener, ref, handlerType);
            }
        };
        AddedKeys counter = new AddedKeys();
        EventBus.getDefault().register(counter);
        try {
            // Once initialize returns, every replay either start posted is queued on the main looper.
            types.initialize();
            TestApp.idle();
            // Sorted because the two threads may post in either order; a duplicate listener would
            // show as a repeated key.
            assertEquals(Arrays.asList("type_fad", "type_fsc", "type_res"), counter.keys.stream().sorted().collect(Collectors.toList()));
        } finally {
            MyApp.networkManager = network;
            EventBus.getDefault().unregister(counter);
        }
    }

    /**
     * EventBus calls the subscriber method on a public class through a public method.
     */
    public static class AddedKeys {
        final List<String> keys = new ArrayList<>();

        @Subscribe
        public void onAdded(NotificationEventAdded notification) {
            keys.add(notification.eventId);
        }
    }

    @Test
    public void lastMinuteButtonHidesWhenItsEventHasStarted() throws Exception {
        // 9001 has begun and not ended, so the sync stores it, but it is no longer last-minute.
        TestApp.useData(prod -> TestApp.event(prod, "9001").getJSONObject("fields").put("data_inizio", "20200101"));
        MyMainActivity home = TestApp.startHome();

        assertTrue(MyApp.dataManager.eventsManager.getEvent("9001").isEventAlreadyStarted());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.main_button_eventi_lastminute).getVisibility());
    }
}
