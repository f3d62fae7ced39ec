/*
 * Collects a name, surname and email to sign up for one event, then hands a ready-made plain-text
 * mail to the system share chooser, addressed to that event's leader. openEvent passes only the
 * event id; onCreate resolves the event from the events manager and builds the layout. initBody
 * fills the three inputs from stored user data and wires the confirm button to sendRequest.
 * sendRequest checks the inputs, stores them back into user data, looks up the leader's address
 * and starts the chooser.
 */
package com.meldazo.infomed.UI.activities.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyUserData;
import com.meldazo.infomed.utils.MyUtils;

public class MyEventSubscriptionActivity extends MyBaseActivity {

    /**
     * This screen's event, loaded in onCreate by the id that openEvent puts in the Intent.
     * sendRequest reads it, so this screen must be opened through openEvent rather than a bare
     * Intent.
     */
    public MyEvent event;

    /**
     * Puts the event's id in the Intent, then starts the screen.
     */
    public static void openEvent(Context context, MyEvent event) {
        // Only the id is put in the Intent, not the event itself, so the events manager must still
        // know this id when onCreate runs.
        Intent intentArg = new Intent(context, MyEventSubscriptionActivity.class);
        intentArg.putExtra("eventId", event.details.eventId);
        context.startActivity(intentArg);
    }

    // ================================================================================
    // Activity
    // ================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mContext = this;
        // The extra key "eventId" must match the key openEvent writes, or the lookup receives a
        // null id.
        event = MyApp.dataManager.eventsManager.getEvent(getIntent().getStringExtra("eventId"));

        // The content view is set before initLayout, so the findViewById calls in initBody can
        // find the inputs and the button.
        setContentView(R.layout.my_activity_event_subscription);

        initLayout();
    }

    // ================================================================================
    // private
    // ================================================================================
    private EditText nameInput;
    private EditText surnameInput;
    private EditText emailInput;
    private ImageView confirmButton;

    @Override
    protected void initBody() {
        super.initBody();

        nameInput = (EditText) findViewById(R.id.nameInput);
        surnameInput = (EditText) findViewById(R.id.surnameInput);
        emailInput = (EditText) findViewById(R.id.emailInput);

        confirmButton = (ImageView) findViewById(R.id.confirmbutton);
        // Each tap reads whatever is in the inputs at that moment, so edits made after the screen
        // opened are sent.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });

        // These values are the ones sendRequest saved on the last valid submit, so a returning
        // user sees their previous entries.
        nameInput.setText(MyUserData.getUserName());
        surnameInput.setText(MyUserData.getUserSurName());
        emailInput.setText(MyUserData.getUserEmail());
    }

    private void sendRequest() {

        String name = nameInput.getText().toString();
        String surname = surnameInput.getText().toString();
        String userEmail = emailInput.getText().toString();

        // If any field is empty, a long toast is shown and nothing is saved or sent; for example,
        // name "Anna", surname "" and a filled email only show the error.
        if((MyUtils.isStringEmptyOrNull(name)) || (MyUtils.isStringEmptyOrNull(surname)) || (MyUtils.isStringEmptyOrNull(userEmail))){
            String message = getString(R.string.strlocEvent_Subscription_Error);
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            return;
        }

        // Saving happens before the mail is built, so the values are kept even if the user then
        // cancels the chooser.
        MyUserData.saveUserEmail(userEmail);
        MyUserData.saveUserName(name);
        MyUserData.saveUserSurName(surname);


        // The recipient is the leader whose id is stored in the event's custom fields, not an
        // address typed on this screen.
        String toMail = MyApp.dataManager.eventLeadersManager.getEventLeader(event.customFields.event_leader_id).details.email;

        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{toMail});
        // The subject format gets only the title, while the body format gets title, name, surname
        // and email in that order, so the string resources' placeholders must follow this order.
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.strlocEvent_Subscription_Mail_Subject, event.details.title));
        i.putExtra(Intent.EXTRA_TEXT, getString(R.string.strlocEvent_Subscription_Mail_Text, event.details.title, name, surname, userEmail));
        // With the type text/plain and createChooser, any app that accepts plain-text ACTION_SEND
        // is offered, not only mail apps.
        i.setType("text/plain");
        startActivity(Intent.createChooser(i, "Send mail"));
    }
}
