/*
 * Shows one event's details after a push or direct open, given only the event id. openEvent stores
 * the id both in the static eventId field and in the "pushId" extra, and onCreate closes the
 * screen when that extra is missing. Otherwise refreshInit waits three seconds and then asks the
 * events network manager for the event. Success stores it in the event field and posts refreshUI
 * to the main thread, which fills the header, favorite icons, tabs, image and a table of detail
 * rows. Some rows open popup menus whose group and item ids are decoded by onPopupMenuItemSelected
 * to dial, email, open maps or open a URL.
 */
package com.meldazo.infomed.UI.activities.system;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.events.MyEventSubscriptionActivity;
import com.meldazo.infomed.UI.mygui.MyTableRow_EventDetails;
import com.meldazo.infomed.UI.mygui.MyTableSection;
import com.meldazo.infomed.data.elements.eventLeaders.MyEventLeader;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.data.elements.media.MyMedia;
import com.meldazo.infomed.data.elements.media.MyPdf;
import com.meldazo.infomed.managers.extra.MyFavoriteManager;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyError;
import com.meldazo.infomed.system.MySystem;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.utils.interfaces.CompletionListener;
import com.meldazo.infomed.utils.interfaces.CompletionListenerWithDataAndError;

/**
 * Every click handler and popup here reads the event field, which refreshUI also depends on being
 * loaded.
 */
public class MyEventDetailsPushActivity extends MyBaseActivity {

    /**
     * Stays null until the checkEvent callback in refreshInit assigns the fetched event.
     */
    private MyEvent event;
    private LinearLayout tableView;
    private TextView rational;
    private LinearLayout tabDetails;
    private LinearLayout tabRational;

    /**
     * Being static, one value is shared by all instances and the last write wins. refreshInit
     * reads it only when its delayed task runs, three seconds after onCreate.
     */
    public static String eventId;

    private TextView extraInfoLabel;
    private TextView eventTitle;
    private TextView eventCredits;
    private ImageView eventImage;
    private ImageView programnButton;
    private ImageView subscritpionButton;

    /**
     * After refreshUI or a tap on either icon, exactly one of this pair is visible, matching
     * whether the event id is stored in MyFavoriteManager.
     */
    private ImageView favoriteON;
    private ImageView favoriteOFF;

    /**
     * The caller's context starts the activity. The extra key written below must match the one
     * onCreate checks, or the new screen closes at once.
     */
    public static void openEvent(Context context,String eventId)
    {
        MyEventDetailsPushActivity.eventId = eventId;
        Intent intent = new Intent(context, MyEventDetailsPushActivity.class);
        intent.putExtra("pushId",eventId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        setContentView(R.layout.my_activity_event_details_push);

        // The extra overrides whatever a previous instance left in the static field.
        if(getIntent().hasExtra("pushId")){
            eventId = getIntent().getStringExtra("pushId");
        }
        else {
            // Returning right after finish keeps initLayout and the network load from running on a
            // closing activity.
            finish();
            return;
        }

        initLayout();

        refreshInit();

    }


    @Override
    protected void initHeader() {
        super.initHeader();

        this.favoriteON = (ImageView) findViewById(R.id.header_event_details_fav_on);
        this.favoriteOFF = (ImageView) findViewById(R.id.header_event_details_fav_off);

        // Both icons call the same toggle, which chooses add or remove from the stored favorite
        // state, not from which icon was tapped.
        this.favoriteON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick_Favorite();
            }
        });

        this.favoriteOFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick_Favorite();
            }
        });
    }

    @Override
    protected void initFooter() {
        super.initFooter();

        // When that condition holds, the inherited footer favorite button closes this screen,
        // returning to whatever is below it in the back stack.
        if(MyApp.isFavoriteActivityOpened()) {
            this.fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }


        // The footer is hidden whether or not the listener above was set.
        hideFoooter();
    }

    /**
     * Toggles the stored favorite state, then swaps the icons to match. For example, an event
     * already in favorites is removed, so the ON icon hides and the OFF icon shows. It reads
     * event, so it depends on the load having finished.
     */
    private void onClick_Favorite()
    {
        if(MyFavoriteManager.isFavoriteEvent(event.details.eventId)) {
            MyFavoriteManager.removeFavoriteEvent(event.details.eventId);
            this.favoriteON.setVisibility(View.GONE);
            this.favoriteOFF.setVisibility(View.VISIBLE);
        }
        else{
            MyFavoriteManager.addFavoriteEvent(event.details.eventId);
            this.favoriteON.setVisibility(View.VISIBLE);
            this.favoriteOFF.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initBody() {
        super.initBody();

        // The body has two tabs, rational and details, each a separate layout with its own pair of
        // switch buttons. Two buttons therefore show the rational tab and two show the details
        // tab.
        this.tableView = (LinearLayout)findViewById(R.id.event_details_table_details);
        this.rational = (TextView)findViewById(R.id.event_details_rational);

        this.tabRational = (LinearLayout) findViewById(R.id.event_details_tab_rational);
        LinearLayout tab_rational_btn_rational = (LinearLayout) findViewById(R.id.event_details_tab_rational_Btn_rational);
        LinearLayout tab_rational_btn_details = (LinearLayout) findViewById(R.id.event_details_tab_rational_Btn_details);

        this.tabDetails = (LinearLayout) findViewById(R.id.event_details_tab_details);
        LinearLayout tab_details_btn_rational = (LinearLayout) findViewById(R.id.event_details_tab_details_btn_rational);
        LinearLayout tab_details_btn_details = (LinearLayout) findViewById(R.id.event_details_tab_details_btn_details);

        this.subscritpionButton = (ImageView) findViewById(R.id.event_details_subscription_button);
        this.subscritpionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole loaded event, not just its id, is handed to the subscription screen.
                MyEventSubscriptionActivity.openEvent(mContext,event);
            }
        });

        this.extraInfoLabel = (TextView) findViewById(R.id.event_details_extraInfo);
        this.programnButton = (ImageView) findViewById(R.id.event_details_program_button);
        this.programnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick_OpenProgramma();
            }
        });
        this.eventImage = (ImageView) findViewById(R.id.event_details_image);
        this.eventCredits = (TextView) findViewById(R.id.event_details_credits);
        this.eventTitle = (TextView) findViewById(R.id.event_details_title);

        // Each tab switch makes one tab visible and sets the other to GONE, so only one tab takes
        // space at a time.
        tab_rational_btn_rational.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabRational.setVisibility(View.VISIBLE);
                tabDetails.setVisibility(View.GONE);
            }
        });

        tab_details_btn_rational.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabRational.setVisibility(View.VISIBLE);
                tabDetails.setVisibility(View.GONE);
            }
        });

        tab_details_btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabDetails.setVisibility(View.VISIBLE);
                tabRational.setVisibility(View.GONE);
            }
        });

        tab_rational_btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabDetails.setVisibility(View.VISIBLE);
                tabRational.setVisibility(View.GONE);
            }
        });
    }

    private void refreshInit()
    {
        showActivityIndicator("Carico dati evento");
        // A Handler built without a looper binds to the current thread's looper. Since this is
        // reached from onCreate, the delayed task runs on the main thread 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                // The id comes from the static field at run time. A null event and the error
                // callback lead to the same toast-and-finish outcome.
                MyApp.networkManager.eventsNetworkManager.checkEvent(eventId, new CompletionListenerWithDataAndError<MyEvent, MyError>() {
                    @Override
                    public void onDone(MyEvent event) {
                        hideActivityIndicator();
                        if(event != null)
                        {
                            MyEventDetailsPushActivity.this.event = event;
                            // This code does not fix which thread the callback runs on, so
                            // refreshUI, which touches views, is posted to the main looper.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshUI();
                                }
                            });
                        }
                        else{
                            // The toast uses the app-wide context held by MySystem rather than
                            // this activity, which finishes right after.
                            Toast.makeText(MySystem.context,"Errore di connessione",Toast.LENGTH_LONG).show();
                            finish();
                        }

                    }

                    @Override
                    public void onDoneWithError(MyEvent data, MyError error) {
                        hideActivityIndicator();
                        Toast.makeText(MySystem.context,"Errore di connessione",Toast.LENGTH_LONG).show();
                        finish();
                    }
                });


            }
        }, 3000);
    }



    //*********************************************
    //
    //              UI
    //
    //*********************************************
    private void refreshUI()
    {

        // The subscription button and the extra info label are mutually exclusive: the button
        // shows only while last-minute subscription is active.
        if(this.event.isLastMinuteSubscriptionActive()){
            this.subscritpionButton.setVisibility(View.VISIBLE);
            this.extraInfoLabel.setVisibility(View.GONE);
        }
        else{
            this.subscritpionButton.setVisibility(View.GONE);
            this.extraInfoLabel.setVisibility(View.VISIBLE);
        }


        // The program button shows only when a program URL exists, and onClick_OpenProgramma reads
        // that same field.
        if(MyUtils.isStringEmptyOrNull(this.event.customFields.programma))
            this.programnButton.setVisibility(View.GONE);
        else this.programnButton.setVisibility(View.VISIBLE);

        // The icon pair is set from the stored favorite state so the header matches
        // MyFavoriteManager on every refresh.
        if(!MyFavoriteManager.isFavoriteEvent(this.event.details.eventId)) {
            this.favoriteON.setVisibility(View.GONE);
            this.favoriteOFF.setVisibility(View.VISIBLE);
        }
        else{
            MyFavoriteManager.addFavoriteEvent(event.details.eventId);
            this.favoriteON.setVisibility(View.VISIBLE);
            this.favoriteOFF.setVisibility(View.GONE);
        }

        this.rational.setText(this.event.details.content);
        this.eventTitle.setText(this.event.details.title);
        // ECM credits appear both in this header label and, when non-empty, as a table row further
        // down.
        this.eventCredits.setText(event.customFields.ecm_credits);

        // The image is fetched asynchronously by event id. Only a successful, non-null result
        // changes the view, and the error callback does nothing, so the image view keeps its
        // layout default on failure.
        this.event.images.getImageMediumLarge(this.event.details.eventId, new CompletionListenerWithDataAndError<MyMedia, MyError>() {
            @Override
            public void onDone(MyMedia data) {
                if(data != null)
                {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The thumbnail bitmap becomes the view's background, scaled with this
                            // activity's resources.
                            BitmapDrawable dr = new BitmapDrawable(mContext.getResources(), data.thumbnailImage());
                            eventImage.setBackground(dr);
                        }
                    });
                }
            }

            @Override
            public void onDoneWithError(MyMedia data, MyError error) {

            }
        });

        // Clearing first lets refreshUI rebuild the table without duplicating rows.
        this.tableView.removeAllViews();

        // Rows are added only when their source field is non-empty, in this fixed order: date,
        // location, link, leader, credits, ECM id, professions, specializations, objective.
        MyTableSection tableSection = new MyTableSection(mContext);


        if(!MyUtils.isStringEmptyOrNull(this.event.customFields.start_date)) {
                tableSection.addRow(getTableRow(getString(R.string.strlocEvent_Details_Data) + ":", this.event.customFields.getStartEndDate()));
        }

        //Location
        if(!MyUtils.isStringEmptyOrNull(this.event.customFields.location)) {
            String location = "";
            String locationLabel = getString(R.string.strlocEvent_Details_Location) + ":";

            // The event type is looked up by customFields.event_type and compared by id with the
            // FAD type id. For FAD events the platform string replaces the stored location.
            // Otherwise city and location are joined: city "Roma" and location "Centro Congressi"
            // give "Roma, Centro Congressi", and an empty city gives just the location.
            if(MyApp.dataManager.eventTypeManager.getEventType(this.event.customFields.event_type).details.eventTypeId.equals(MyApp.dataManager.eventTypeManager.getEventTypeID_FAD())) location = getString(R.string.strlocEvent_Details_Options_FAD_Platform);
            else if(MyUtils.isStringEmptyOrNull(event.customFields.city))location = this.event.customFields.location;
            else location = this.event.customFields.city + ", " + this.event.customFields.location;


            MyTableRow_EventDetails locationRow = getTableRow(locationLabel,location);
            tableSection.addRow(locationRow);

                        // Tapping the location row opens a popup whose entries depend on the same
                        // FAD test.
                        locationRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showPopupLocation(view);
                            }
                        });
        }

        //Link
        if(!MyUtils.isStringEmptyOrNull(this.event.customFields.external_url)) {

            String linkLabel = getString(R.string.strlocEvent_Details_ExternalUrl) + ":";
            MyTableRow_EventDetails linkRow;
            // The URL itself is not shown in the row; the label only says whether it opens FAD or
            // a page, using the same FAD test as the location row.
            if(MyApp.dataManager.eventTypeManager.getEventType(this.event.customFields.event_type).details.eventTypeId.equals(MyApp.dataManager.eventTypeManager.getEventTypeID_FAD()))linkRow = getTableRow(linkLabel,getString(R.string.strlocEvent_Details_Options_OpenFAD));
            else linkRow = getTableRow(linkLabel,getString(R.string.strlocEvent_Details_Options_OpenPage));
            tableSection.addRow(linkRow);

                        linkRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showPopupLink(view);
                            }
                        });
        }

        //Project Leader
        if(!MyUtils.isStringEmptyOrNull(this.event.customFields.event_leader_id)){
            // The leader comes from local data by id. If none is found no row is added, so the
            // contacts popup can only be opened for a known leader.
            MyEventLeader leader = MyApp.dataManager.eventLeadersManager.getEventLeader(this.event.customFields.event_leader_id);

            if(leader != null)
            {
                String leaderName = getString(R.string.strlocEvent_Details_ProjectLeader) + ": ";
                String leaderEmail = getString(R.string.strlocEvent_Details_ProjectLeader_Email) + ": " + leader.details.email;
                String leaderPhone = getString(R.string.strlocEvent_Details_ProjectLeader_Phone) + ": " + leader.details.phone;

                // The row content has three lines: full name, then the labelled email, then the
                // labelled phone.
                MyTableRow_EventDetails eventLeaderRow = getTableRow(leaderName,leader.details.getLongName()+"\n"+leaderEmail+"\n"+leaderPhone);
                tableSection.addRow(eventLeaderRow);


                eventLeaderRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopupContatti(view);
                    }
                });
            }
        }
        //Credits
        if(!MyUtils.isStringEmptyOrNull(this.event.customFields.ecm_credits)){
            String label = getString(R.string.strlocEvent_Details_ECM_Credits) + ":";
            tableSection.addRow(getTableRow(label,this.event.customFields.ecm_credits));
        }

        //ECM id
        if(!MyUtils.isStringEmptyOrNull(this.event.customFields.ecm_id)
                && !"0000".equals(this.event.customFields.ecm_id)){
            String label = getString(R.string.strlocEvent_Details_ECM_Id) + ":";
            tableSection.addRow(getTableRow(label,this.event.customFields.ecm_id));
        }

        //Professions
        if(!MyUtils.isStringEmptyOrNull(this.event.customFields.professions)){
            String label = getString(R.string.strlocEvent_Details_ECM_Professions) + ":";
            tableSection.addRow(getTableRow(label,this.event.customFields.professions));
        }

        //Specializations
        if(!MyUtils.isStringEmptyOrNull(this.event.customFields.specializations)){
            String label = getString(R.string.strlocEvent_Details_ECM_Specializations) + ":";
            tableSection.addRow(getTableRow(label,this.event.customFields.specializations));
        }

        //Education_objective
        if(!MyUtils.isStringEmptyOrNull(this.event.customFields.education_objective)){
            String label = getString(R.string.strlocEvent_Details_ECM_Objective) + ":";
            tableSection.addRow(getTableRow(label,this.event.customFields.education_objective));
        }



                // The built section is attached, then four separators are appended below it.
                this.tableView.addView(tableSection.getMainContainer());
                addSectionSeparator(this.tableView);
                addSectionSeparator(this.tableView);
                addSectionSeparator(this.tableView);
                addSectionSeparator(this.tableView);
    }

    /**
     * Creates a fresh details row bound to this activity's context, filled with the label and
     * value.
     */
    private MyTableRow_EventDetails getTableRow(String title,String content)
    {
        MyTableRow_EventDetails row = new MyTableRow_EventDetails(mContext);
        row.setEventDetails(title,content);
        return row;
    }


    //************************************************************
    //************************************************************
    //                      POPUP MENU
    //************************************************************
    //************************************************************

    public void showPopupContatti(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        MyEventLeader leader = MyApp.dataManager.eventLeadersManager.getEventLeader(this.event.customFields.event_leader_id);
        String phone = leader.details.phone;
        String callStr = getString(R.string.strlocEvent_Details_Options_Call) + " " + phone;
        if(!MyUtils.isStringEmptyOrNull(phone)) {

            popup.getMenu().add(0,0,0,callStr);
        }

        String email = leader.details.email;
        String contactStr = getString(R.string.strlocEvent_Details_Options_SendEmail) + " " + email;
        if(!MyUtils.isStringEmptyOrNull(email)) {
            popup.getMenu().add(0,1,0,contactStr);
        }


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onPopupMenuItemSelected(item);
                return true;
            }
        });
        //displaying the popup
        popup.show();
    }

    /**
     * Items use group 2. FAD events get id 0 with the FAD label, other events get id 1 showing the
     * raw link. The dispatcher opens external_url for either id.
     */
    public void showPopupLink(View v) {

        PopupMenu popup = new PopupMenu(this, v);

        String link = this.event.customFields.external_url;
        String linkStr = getString(R.string.strlocEvent_Details_Options_OpenLink) + " " + link;
        if(!MyUtils.isStringEmptyOrNull(link)) {
            if(MyApp.dataManager.eventTypeManager.getEventType(this.event.customFields.event_type).details.eventTypeId.equals(MyApp.dataManager.eventTypeManager.getEventTypeID_FAD()))
                popup.getMenu().add(2,0,0,getString(R.string.strlocEvent_Details_Options_OpenFAD));
            else popup.getMenu().add(2,1,0,linkStr);
        }



        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onPopupMenuItemSelected(item);
                return true;
            }
        });
        //displaying the popup
        popup.show();
    }

    /**
     * Items use group 1. FAD events get id 0, which the dispatcher routes to the app's FAD
     * website. Other events get id 1, which builds a maps search from city and location.
     */
    public void showPopupLocation(View v) {

        PopupMenu popup = new PopupMenu(this, v);

        String locationStr ="";
        if(MyApp.dataManager.eventTypeManager.getEventType(this.event.customFields.event_type).details.eventTypeId.equals(MyApp.dataManager.eventTypeManager.getEventTypeID_FAD())) {

            locationStr = getString(R.string.strlocEvent_Details_Options_FAD_Platform);
            String openLinkStr = getString(R.string.strlocEvent_Details_Options_OpenLink) + " " + locationStr;
            if(!MyUtils.isStringEmptyOrNull(locationStr))popup.getMenu().add(1,0,0,openLinkStr);
        }
        else{
            locationStr = getString(R.string.strlocEvent_Details_Options_OpenMaps);
            popup.getMenu().add(1,1,0,locationStr);
        }



        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onPopupMenuItemSelected(item);
                return true;
            }
        });
        //displaying the popup
        popup.show();
    }

    /**
     * Decodes the item's group and id set by the three popup builders: group 0 is contacts, 1 is
     * location and 2 is link. Unknown combinations fall through and do nothing.
     */
    private void onPopupMenuItemSelected(MenuItem item)
    {
        if(item.getGroupId() == 0) //CONTACT
        {
            if(item.getItemId() == 0) //PHONE
            {
                // The phone is read from a fresh leader lookup, not from the popup's text.
                String phone = MyApp.dataManager.eventLeadersManager.getEventLeader(this.event.customFields.event_leader_id).details.phone;
                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phone));
                    // ACTION_CALL needs CALL_PHONE. Without that permission the method asks for it
                    // and returns without calling; the next tap calls.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);

                        return;
                    }
                    startActivity(callIntent);
                } catch (Exception e) {
                    Log.e("Calling a Phone Number", "Call failed", e);
                }
            }
            else if(item.getItemId() == 1) //EMAIL
            {
                String email = MyApp.dataManager.eventLeadersManager.getEventLeader(this.event.customFields.event_leader_id).details.email;
                // ACTION_SEND carries the single address in the EXTRA_EMAIL array. The chooser
                // lets the user pick the mail app, with "Send mail" as its title.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

                emailIntent.setType("text/html");
                startActivity(Intent.createChooser(emailIntent, "Send mail"));
            }
        }
        else if (item.getGroupId() == 1) //LOCATION
        {
            if(item.getItemId() == 0)//FAD OPEN
            {
                MyApp.openFADWebSite();
            }
            else if (item.getItemId() == 1) //MAPS
            {
                // The query is passed through Uri.encode, so city "Roma" and location "Via Po 1"
                // become q=Roma%2C%20Via%20Po%201; an empty city encodes the location alone.
                String loc ="https://maps.google.com/?q=";
                if(MyUtils.isStringEmptyOrNull(this.event.customFields.city))
                    loc += Uri.encode(this.event.customFields.location);
                else loc += Uri.encode(this.event.customFields.city + ", " + this.event.customFields.location);
                MyUtils.openUrl(mContext,loc);
            }
        }
        else if (item.getGroupId() == 2) //LINK
        {

            // Both link ids open the same external URL; they differ only in the menu label shown.
            if(item.getItemId() == 0)//FAD OPEN
            {
                String loc = this.event.customFields.external_url;
                MyUtils.openUrl(mContext,loc);

            }
            else if (item.getItemId() == 1) //EXTERNAL PAGE
            {
                String loc = this.event.customFields.external_url;
                MyUtils.openUrl(mContext,loc);
            }
        }
    }


    //**********************************
    //      PROGRAMMA
    //**********************************

    private void onClick_OpenProgramma()
    {
        // The program URL is loaded as a web PDF and shown through MyPdf. Both completion
        // callbacks are empty, so success and failure leave this screen unchanged.
        String programmaUrl = this.event.customFields.programma;
        MyPdf webPDF = new MyPdf();
        webPDF.setFromWebUrl(programmaUrl);
        webPDF.showPdf(mContext, new CompletionListener() {
            @Override
            public void onDone() {

            }

            @Override
            public void onDoneWithError(String errorDetails) {

            }
        });
    }


}
