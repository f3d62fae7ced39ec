/*
 * Robolectric tests of the push path, from a received message to the event screen it opens, plus
 * topic subscriptions. receive() hands a POST_CREATED message to a freshly created receiver
 * service and picks the posted notification out by its title. A test then fires that
 * notification's content intent, and TestApp.open builds the push screen that the home activity
 * was asked to start. assertShows advances the main looper past the screen's load delay and then
 * polls for the title. assertNoMorePushScreen drains the remaining started intents, so each tap
 * must open exactly one push screen.
 */
package com.meldazo.infomed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.meldazo.infomed.UI.activities.system.MyEventDetailsPushActivity;
import com.meldazo.infomed.UI.activities.system.MyMainActivity;
import com.meldazo.infomed.UI.activities.system.MyPushNotificationReceiver;
import com.meldazo.infomed.managers.extra.MyNotificationManager;
import com.meldazo.infomed.push.MyPushManager;
import com.meldazo.infomed.system.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() throws Exception {
        // Writes the unedited sample data to a new temp file and points the system property at it,
        // so no edit made by another test carries over.
        TestApp.useData(null);
    }

    @Test
    public void eachNotificationOpensItsOwnEvent() throws Exception {
        MyMainActivity home = TestApp.startHome();
        // Two pushes with different ids, posted with 9003 first and then 9002.
        Notification first = receive("9003", "Nuovo corso", "Farmacologia online");
        Notification second = receive("9002", "Nuovo evento", "Pediatria di base");

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both notifications stay posted, so the second did not replace the first.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        assertEquals("Pediatria di base", shadowOf(second).getContentText().toString());
        assertNotNull(notifications.getNotificationChannel(first.getChannelId()));
        assertTrue(shadowOf(first.contentIntent).isImmutable());

        // The newer notification is tapped first and the older one after it, so each screen must
        // read the id carried by its own intent, not the latest push.
        second.contentIntent.send();
        MyEventDetailsPushActivity push = TestApp.open(home, MyEventDetailsPushActivity.class);
        assertShows(push, "Pediatria di base");
        // Credits come from the sample data for event 9002.
        assertEquals("6", ((TextView) push.findViewById(R.id.event_details_credits)).getText().toString());
        assertNoMorePushScreen(push);

        first.contentIntent.send();
        push = TestApp.open(home, MyEventDetailsPushActivity.class);
        assertShows(push, "Farmacologia online");
        assertEquals("20", ((TextView) push.findViewById(R.id.event_details_credits)).getText().toString());
    }

    // Hands the receiver a message for the event pushId and returns the notification it posts.
    private static Notification receive(String pushId, String title, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("pushType", "POST_CREATED");
        data.put("pushId", pushId);
        // create() runs the service's onCreate before onMessageReceived, as Android would.
        Robolectric.buildService(MyPushNotificationReceiver.class).create().get()
                .onMessageReceived(new RemoteMessage(data, title, body));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // getAllNotifications returns every posted notification, including earlier ones, so the
        // match is made on the title.
        for (Notification posted : shadowOf(notifications).getAllNotifications())
            if (title.equals(shadowOf(posted).getContentTitle().toString())) return posted;
        throw new AssertionError("no notification titled " + title);
    }

    @Test
    public void launcherWithPushExtrasOpensTheEvent() throws Exception {
        TestApp.startHome();
        // The sync from startHome is already in the database; only the static state is forgotten,
        // as in a cold start from the launcher.
        TestApp.resetProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("pushType", "POST_CREATED").putExtra("pushId", "9002");
        MyMainActivity home = Robolectric.buildActivity(MyMainActivity.class, launch).setup().get();
        // Runs the work the home screen queued on the main looper, which must include starting the
        // push screen for 9002.
        TestApp.idle();

        MyEventDetailsPushActivity push = TestApp.open(home, MyEventDetailsPushActivity.class);
        assertShows(push, "Pediatria di base");
        assertNoMorePushScreen(push);
    }

    @Test
    public void pushScreenWithoutIdClosesWithoutLoading() throws Exception {
        TestApp.startHome();
        // Builds the screen with no extras while the static id still holds a value.
        MyEventDetailsPushActivity.eventId = "9002"; // as an earlier push screen leaves it

        MyEventDetailsPushActivity push = Robolectric.buildActivity(MyEventDetailsPushActivity.class).setup().get();
        // Five seconds is past the 3 s load delay, so a load based on the leftover id would
        // already have filled the title.
        TestApp.idleFor(5000);

        assertTrue(push.isFinishing());
        // An empty title shows that nothing was loaded before the screen finished.
        assertEquals("", ((TextView) push.findViewById(R.id.event_details_title)).getText().toString());
    }

    @Test
    public void topicIdsAreComparedWhole() throws Exception {
        TestApp.startHome();
        MyPushManager push = MyApp.pushManager;
        // "12" occurs inside both "112" and "120", so only whole-id comparison keeps these three
        // topics apart.
        for (String topic : new String[]{"112", "12", "120"})
            push.registerForPushChannel(topic, false);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(Arrays.asList("112", "12", "120")));
        // Unsubscribed and subscribed again, each topic is sent to Firebase again.
        push.unRegisterForPushChannel("12");
        // Each re-register below must reach Firebase even though "12", part of both other ids, was
        // removed just before.
        push.unRegisterForPushChannel("120");
        push.registerForPushChannel("120", false);
        push.unRegisterForPushChannel("112");
        push.registerForPushChannel("112", false);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(Arrays.asList("112", "120")));

        MyNotificationManager.addFavoriteEvent("112");
        MyNotificationManager.addFavoriteEvent("12");
        // The enabled topics come back in the order they were added.
        assertArrayEquals(new String[]{"112", "12"}, MyNotificationManager.getAllTopicsEnabled());
        MyNotificationManager.removeFavoriteEvent("112");
        MyNotificationManager.removeFavoriteEvent("12");
        // After "112" is removed, "12" must be judged by its own entry and is now disabled too.
        assertFalse(MyNotificationManager.isTopicEnabled("12"));
    }

    // The push screen loads its event after 3 s and then shows its title.
    private static void assertShows(MyEventDetailsPushActivity push, String title) throws Exception {
        // idleFor moves the looper clock forward, which runs the delayed load.
        TestApp.idleFor(3000);
        TextView shown = push.findViewById(R.id.event_details_title);
        // The download finishes on another thread; waitFor polls up to 200 times at 25 ms, about 5
        // s, and returns quietly on timeout, so the assert below does the failing.
        TestApp.waitFor(() -> shown.getText().length() > 0);
        assertEquals(title, shown.getText().toString());
    }

    private static void assertNoMorePushScreen(Activity from) {
        // getNextStartedActivity removes each intent it returns, so the loop ends once the queue
        // is empty; an intent without a component compares as null.
        for (Intent started; (started = shadowOf(from).getNextStartedActivity()) != null; )
            assertNotEquals(MyEventDetailsPushActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
    }
}
