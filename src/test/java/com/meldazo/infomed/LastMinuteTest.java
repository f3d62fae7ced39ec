/*
 * Robolectric tests of last-minute events. The home button lists the events named in the
 * EVENT_RES_LAST_MINUTE constant that have not yet started. A row opens the event's details, which
 * show a subscription button, and the subscription form mails the request with the user's saved
 * data. One test checks MyEvent.isEventAlreadyCompleted directly on events from the data manager,
 * changing their dates in place between calls.
 */
package com.meldazo.infomed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.meldazo.infomed.UI.activities.events.MyEventDetailsActivity;
import com.meldazo.infomed.UI.activities.events.MyEventSubscriptionActivity;
import com.meldazo.infomed.UI.activities.events.MyEventsLastMinuteSubscriptionActivity;
import com.meldazo.infomed.UI.activities.system.MyMainActivity;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LastMinuteTest {

    /**
     * Starts each test from the unedited sample data; tests that need other values call useData
     * again before starting home.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.useData(null);
    }

    @Test
    public void lastMinuteButtonListsTheNamedEventsNotStarted() throws Exception {
        // 9001 has begun (and is still stored, as it has not ended); 9002 is upcoming.
        TestApp.useData(prod -> {
            // The constant lists event ids separated by commas. With 9001 moved to a past start,
            // only 9002 is left in the list.
            prod.getJSONObject("Constants").getJSONObject("EVENT_RES_LAST_MINUTE").getJSONObject("details").put("value", "9001,9002");
            TestApp.event(prod, "9001").getJSONObject("fields").put("data_inizio", "20200101");
        });
        MyMainActivity home = TestApp.startHome();

        home.findViewById(R.id.main_button_eventi_lastminute).performClick();
        MyEventsLastMinuteSubscriptionActivity list = TestApp.open(home, MyEventsLastMinuteSubscriptionActivity.class);
        RecyclerView rows = list.findViewById(R.id.my_list_table_container);
        assertEquals(1, rows.getAdapter().getItemCount());

        // The only row is 9002, and its details show the subscription button, which opens the form
        // for that same event.
        MyEventDetailsActivity details = openRow(list);
        assertEquals("9002", details.event.details.eventId);
        View subscription = details.findViewById(R.id.event_details_subscription_button);
        assertEquals(View.VISIBLE, subscription.getVisibility());
        subscription.performClick();
        assertEquals("9002", TestApp.open(details, MyEventSubscriptionActivity.class).event.details.eventId);
    }

    @Test
    public void eventsRunUntilTheEndOfTheirLastDayAndOneWithoutAStartDateHasNotStarted() throws Exception {
        // Today in the same yyyyMMdd form as the data's dates.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        TestApp.useData(prod -> {
            prod.getJSONObject("Constants").getJSONObject("EVENT_RES_LAST_MINUTE").getJSONObject("details").put("value", "9002");
            // 9002 has no start date and must still count as not begun; 9003 started long ago and
            // ends today.
            TestApp.event(prod, "9002").getJSONObject("fields").put("data_inizio", "");
            TestApp.event(prod, "9003").getJSONObject("fields").put("data_inizio", "20200101").put("data_fine", today);
        });
        MyMainActivity home = TestApp.startHome();

        // The button stays visible because 9002, with no start date, still qualifies.
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_button_eventi_lastminute).getVisibility());
        assertFalse(MyApp.dataManager.eventsManager.getEvent("9002").isEventAlreadyCompleted());
        MyEvent lastDay = MyApp.dataManager.eventsManager.getEvent("9003");
        // An event whose end date is today is still running until that day is over.
        assertFalse(lastDay.isEventAlreadyCompleted());
        // With no end date, the start date decides: an event starting today is not completed,
        // while one that started in 2020 is.
        lastDay.customFields.end_date = "";
        lastDay.customFields.start_date = today;
        assertFalse(lastDay.isEventAlreadyCompleted());
        lastDay.customFields.start_date = "20200101";
        assertTrue(lastDay.isEventAlreadyCompleted());
    }

    @Test
    public void subscriptionMailsTheLeaderWithTheSavedUserData() throws Exception {
        MyMainActivity home = TestApp.startHome();
        // The user data is saved before the form opens, so all three fields are prefilled from it.
        MyUserData.saveUserName("Anna");
        MyUserData.saveUserSurName("Rossi");
        MyUserData.saveUserEmail("anna.rossi@example.org");

        home.findViewById(R.id.main_button_eventi_lastminute).performClick();
        MyEventDetailsActivity details = openRow(TestApp.open(home, MyEventsLastMinuteSubscriptionActivity.class));
        details.findViewById(R.id.event_details_subscription_button).performClick();
        MyEventSubscriptionActivity form = TestApp.open(details, MyEventSubscriptionActivity.class);
        EditText name = form.findViewById(R.id.nameInput);
        EditText surname = form.findViewById(R.id.surnameInput);
        EditText email = form.findViewById(R.id.emailInput);
        assertEquals("Anna", name.getText().toString());
        assertEquals("Rossi", surname.getText().toString());
        assertEquals("anna.rossi@example.org", email.getText().toString());

        // A form opened later for another event leaves this one on its own event.
        MyEventSubscriptionActivity.openEvent(form, MyApp.dataManager.eventsManager.getEvent("9002"));
        // Opening a second form through openEvent, for 9002, must not move this form to that
        // event; its fields and title are used below.
        TestApp.open(form, MyEventSubscriptionActivity.class);

        // An empty surname shows the error toast and leaves the saved surname as it was.
        surname.setText("");
        form.findViewById(R.id.confirmbutton).performClick();
        assertEquals(form.getString(R.string.strlocEvent_Subscription_Error), ShadowToast.getTextOfLatestToast());
        assertEquals("Rossi", MyUserData.getUserSurName());

        name.setText("Paola");
        surname.setText("Neri");
        // A valid submit saves the new name and surname, keeps the saved email, and starts a
        // chooser. The chooser holds a mail to the event leader's address, with the subject and
        // text formatted from the first event's title.
        form.findViewById(R.id.confirmbutton).performClick();
        assertEquals("Paola", MyUserData.getUserName());
        assertEquals("Neri", MyUserData.getUserSurName());
        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"mario.bianchi@alfa.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String title = "Urgenze cardiologiche";
        assertEquals(form.getString(R.string.strlocEvent_Subscription_Mail_Subject, title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(form.getString(R.string.strlocEvent_Subscription_Mail_Text, title, "Paola", "Neri", "anna.rossi@example.org"), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    // The first row of the last-minute list, opened as a tap does.
    private static MyEventDetailsActivity openRow(MyEventsLastMinuteSubscriptionActivity list) throws Exception {
        ((RecyclerView) list.findViewById(R.id.my_list_table_container)).getChildAt(0).performClick();
        return TestApp.open(list, MyEventDetailsActivity.class);
    }
}
