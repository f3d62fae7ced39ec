package com.meldazo.infomed;

import static org.junit.Assert.assertEquals;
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

import com.google.firebase.messaging.RemoteMessage;
import com.meldazo.infomed.UI.activities.system.MyEventDetailsPushActivity;
import com.meldazo.infomed.UI.activities.system.MyMainActivity;
import com.meldazo.infomed.UI.activities.system.MyPushNotificationReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() throws Exception {
        TestApp.useData(null);
    }

    @Test
    public void receivedMessageNotifiesAndItsTapOpensTheEvent() throws Exception {
        MyMainActivity home = TestApp.startHome();
        Map<String, String> data = new HashMap<>();
        data.put("pushType", "POST_CREATED");
        data.put("pushId", "9003");
        Robolectric.buildService(MyPushNotificationReceiver.class).create().get()
                .onMessageReceived(new RemoteMessage(data, "Nuovo corso", "Farmacologia online"));

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Nuovo corso", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Farmacologia online", shadowOf(posted.get(0)).getContentText().toString());
        assertNotNull(notifications.getNotificationChannel(posted.get(0).getChannelId()));
        assertTrue(shadowOf(posted.get(0).contentIntent).isImmutable());

        posted.get(0).contentIntent.send();
        MyEventDetailsPushActivity push = TestApp.open(home, MyEventDetailsPushActivity.class);
        assertShows(push, "Farmacologia online");
        assertNoMorePushScreen(push);
    }

    @Test
    public void launcherWithPushExtrasOpensTheEvent() throws Exception {
        TestApp.startHome();
        TestApp.resetProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("pushType", "POST_CREATED").putExtra("pushId", "9002");
        MyMainActivity home = Robolectric.buildActivity(MyMainActivity.class, launch).setup().get();
        TestApp.idle();

        MyEventDetailsPushActivity push = TestApp.open(home, MyEventDetailsPushActivity.class);
        assertShows(push, "Pediatria di base");
        assertNoMorePushScreen(push);
    }

    @Test
    public void pushScreenWithoutIdClosesWithoutLoading() throws Exception {
        TestApp.startHome();
        MyEventDetailsPushActivity.eventId = "9002"; // as an earlier push screen leaves it

        MyEventDetailsPushActivity push = Robolectric.buildActivity(MyEventDetailsPushActivity.class).setup().get();
        TestApp.idleFor(5000);

        assertTrue(push.isFinishing());
        assertEquals("", ((TextView) push.findViewById(R.id.event_details_title)).getText().toString());
    }

    // The push screen loads its event after 3 s and then shows its title.
    private static void assertShows(MyEventDetailsPushActivity push, String title) throws Exception {
        TestApp.idleFor(3000);
        TextView shown = push.findViewById(R.id.event_details_title);
        TestApp.waitFor(() -> shown.getText().length() > 0);
        assertEquals(title, shown.getText().toString());
    }

    private static void assertNoMorePushScreen(Activity from) {
        for (Intent started; (started = shadowOf(from).getNextStartedActivity()) != null; )
            assertNotEquals(MyEventDetailsPushActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
    }
}
