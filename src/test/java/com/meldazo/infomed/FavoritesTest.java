/*
 * Robolectric tests of event favourites. Starring an event on its details screen stores it through
 * MyFavoriteManager and lists it on the favourites screen opened from the footer. It also
 * schedules one alarm, whose broadcast posts a reminder notification. Each test starts from home
 * on the sample data; tests that change the data do so through useData before startHome. A screen
 * is reached by clicking a view and then opening the intent that the screen before it started, so
 * every step relies on the previous one leaving that intent queued. Favourite ids are compared as
 * whole strings and kept in the order they were added.
 */
package com.meldazo.infomed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldazo.infomed.UI.activities.events.MyEventDetailsActivity;
import com.meldazo.infomed.UI.activities.events.MyEventListActivity;
import com.meldazo.infomed.UI.activities.events.MyEventsFavoritesActivity;
import com.meldazo.infomed.UI.activities.system.MyMainActivity;
import com.meldazo.infomed.managers.extra.MyFavoriteManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Starts each test from the sample data with no edits; a test that needs changed data calls
     * useData again with its edit before starting home.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.useData(null);
    }

    @Test
    public void starAddsTheEventAndTheFooterListsIt() throws Exception {
        MyMainActivity home = TestApp.startHome();
        MyEventDetailsActivity details = openEvent9002(home);
        // The title is checked first so the rest of the test is known to act on event 9002.
        assertEquals("Pediatria di base", ((TextView) details.findViewById(R.id.event_details_title)).getText().toString());

        // Tapping the off star must turn the on star visible; the footer then starts the
        // favourites screen.
        details.findViewById(R.id.header_event_details_fav_off).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.header_event_details_fav_on).getVisibility());
        details.findViewById(R.id.footer_favorites).performClick();
        // build keeps the controller instead of just the activity, so the screen can be paused,
        // stopped and destroyed later in this test.
        ActivityController<MyEventsFavoritesActivity> favorites = build(details, MyEventsFavoritesActivity.class);
        RecyclerView list = favorites.get().findViewById(R.id.my_list_table_container);
        // Only 9002 has been starred, so the list holds exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());

        // The single row opens 9002's details again, and its star shows as on because the event is
        // now a favourite.
        list.getChildAt(0).performClick();
        MyEventDetailsActivity again = TestApp.open(favorites.get(), MyEventDetailsActivity.class);
        assertEquals("9002", again.event.details.eventId);
        assertEquals(View.VISIBLE, again.findViewById(R.id.header_event_details_fav_on).getVisibility());

        // Leaving the favourites with the system Back lets the footer open them again.
        favorites.get().onBackPressed();
        // The controller takes the favourites screen through pause, stop and destroy, as the
        // system would after Back. The footer on home must then start it once more, which
        // TestApp.open checks against the started intent.
        favorites.pause().stop().destroy();
        home.findViewById(R.id.footer_favorites).performClick();
        TestApp.open(home, MyEventsFavoritesActivity.class);
    }

    @Test
    public void eachDetailsScreenKeepsItsOwnEvent() throws Exception {
        MyMainActivity home = TestApp.startHome();
        // 9001 is stored directly through the manager before any screen opens, so it is the only
        // row when the favourites list is shown below.
        MyFavoriteManager.addFavoriteEvent("9001");
        MyEventDetailsActivity details = openEvent9002(home);
        details.findViewById(R.id.footer_favorites).performClick();
        MyEventsFavoritesActivity favorites = TestApp.open(details, MyEventsFavoritesActivity.class);
        ((RecyclerView) favorites.findViewById(R.id.my_list_table_container)).getChildAt(0).performClick();
        // Opening that row creates a second details screen, for 9001, while the screen for 9002
        // stays alive underneath.
        assertEquals("9001", TestApp.open(favorites, MyEventDetailsActivity.class).event.details.eventId);

        // Back on 9002's screen, its star still acts on 9002; recreated, it still shows 9002.
        details.findViewById(R.id.header_event_details_fav_off).performClick();
        // Both ids appear in the order they were added: 9001 through the manager, then 9002
        // through the star.
        assertArrayEquals(new String[]{"9001", "9002"}, MyFavoriteManager.getAllFavoriteEvents());
        // The activity is rebuilt from the first screen's intent alone, so the title proves that
        // intent still names 9002 after the 9001 screen was opened.
        MyEventDetailsActivity recreated = Robolectric.buildActivity(MyEventDetailsActivity.class, details.getIntent()).setup().get();
        assertEquals("Pediatria di base", ((TextView) recreated.findViewById(R.id.event_details_title)).getText().toString());
    }

    @Test
    public void reminderFiresTwoDaysBeforeAndOpensTheApp() throws Exception {
        MyMainActivity home = TestApp.startHome();
        MyEventDetailsActivity details = openEvent9002(home);
        details.findViewById(R.id.header_event_details_fav_off).performClick();

        // Robolectric's shadow lists every alarm set through AlarmManager, so the count proves the
        // star set exactly one.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The trigger must be midnight, in the default time zone, of the day parsed by day().
        assertEquals(day("20930618").getTime(), alarm.getTriggerAtMs());
        // At the target SDK: an immutable PendingIntent, and an explicit broadcast for the
        // manifest's receiver.
        assertTrue(shadowOf(alarm.operation).isImmutable());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(broadcast.getComponent() != null || broadcast.getPackage() != null);

        // Sending the PendingIntent delivers the broadcast; idle lets the work it queued run
        // before the notifications are read.
        alarm.operation.send();
        TestApp.idle();
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Pediatria di base", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals(context().getString(R.string.strlocNotification_FavoritesMessage), shadowOf(posted.get(0)).getContentText().toString());
        // The notification's channel must exist on the manager, because from Android 8 on a
        // notification whose channel is missing is not shown.
        assertNotNull(notifications.getNotificationChannel(posted.get(0).getChannelId()));
        assertTrue(shadowOf(posted.get(0).contentIntent).isImmutable());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // Tapping the notification starts the main activity, not the event's details.
        assertEquals(MyMainActivity.class.getName(), tap.getComponent().getClassName());

        // Removing the star cancels the alarm, so none is left scheduled.
        details.findViewById(R.id.header_event_details_fav_on).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void favouriteIdsAreComparedWhole() throws Exception {
        // Adds three copies of 9002 under the ids 12, 112 and 120, each with a matching ID field.
        // 12 is contained in both 112 and 120, so only whole-id comparison keeps them apart.
        TestApp.useData(prod -> {
            for (String id : new String[]{"12", "112", "120"}) {
                JSONObject copy = new JSONObject(TestApp.event(prod, "9002").toString()).put("ID", Integer.parseInt(id));
                prod.getJSONObject("wp").getJSONObject("posts").getJSONObject("post").put(id, copy);
            }
        });
        TestApp.startHome();

        MyFavoriteManager.addFavoriteEvent("112");
        // Storing 112 must not make 12 a favourite, even though "12" is a part of "112".
        assertFalse(MyFavoriteManager.isFavoriteEvent("12"));
        MyFavoriteManager.addFavoriteEvent("12");
        MyFavoriteManager.addFavoriteEvent("120");
        assertArrayEquals(new String[]{"112", "12", "120"}, MyFavoriteManager.getAllFavoriteEvents());

        // Removing 12 leaves 112 and 120 in place; removing 112 then leaves only 120, and 12 still
        // reads as not a favourite.
        MyFavoriteManager.removeFavoriteEvent("12");
        assertArrayEquals(new String[]{"112", "120"}, MyFavoriteManager.getAllFavoriteEvents());
        MyFavoriteManager.removeFavoriteEvent("112");
        assertArrayEquals(new String[]{"120"}, MyFavoriteManager.getAllFavoriteEvents());
        assertTrue(MyFavoriteManager.isFavoriteEvent("120"));
        assertFalse(MyFavoriteManager.isFavoriteEvent("12"));
    }

    @Test
    public void reminderIsSetOnlyForEventsMoreThanTwoDaysAhead() throws Exception {
        // The dates are computed from today at run time, so the two-day rule is checked with
        // relative days rather than fixed dates.
        String tomorrow = daysFromToday(1);
        String inThreeDays = daysFromToday(3);
        TestApp.useData(prod -> {
            TestApp.event(prod, "9002").getJSONObject("fields").put("data_inizio", tomorrow);
            TestApp.event(prod, "9005").getJSONObject("fields").put("data_inizio", inThreeDays);
        });
        TestApp.startHome();

        // 9002 starts tomorrow, less than two days ahead, so it gets no alarm. 9005 starts in
        // three days, so its alarm falls two days before that, at midnight of today plus one,
        // which is the date held in tomorrow.
        MyFavoriteManager.addFavoriteEvent("9002");
        MyFavoriteManager.addFavoriteEvent("9005");

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(day(tomorrow).getTime(), alarms.get(0).getTriggerAtMs());
    }

    // Home, RES list (by start: 9001, 9002), then the second row.
    private static MyEventDetailsActivity openEvent9002(MyMainActivity home) throws Exception {
        home.findViewById(R.id.main_button_eventi_res).performClick();
        MyEventListActivity list = TestApp.open(home, MyEventListActivity.class);
        RecyclerView rows = list.findViewById(R.id.my_list_table_container);
        // Scrolling and idling lay out the second row, so findViewHolderForAdapterPosition returns
        // a holder instead of null.
        rows.scrollToPosition(1);
        TestApp.idle();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        return TestApp.open(list, MyEventDetailsActivity.class);
    }

    // As TestApp.open, but keeps the controller to take the screen through its end.
    private static <T extends android.app.Activity> ActivityController<T> build(android.app.Activity from, Class<T> expected) {
        // Takes the intent the source screen started and checks that it names the expected class;
        // setup then runs the new activity through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        TestApp.idle();
        return controller;
    }

    private static Date day(String yyyyMMdd) throws Exception {
        // A date with no time parses to midnight at the start of that day, in the default time
        // zone.
        return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd);
    }

    private static String daysFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year ends, so one day added to the last day
        // of a year gives the first day of the next.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
