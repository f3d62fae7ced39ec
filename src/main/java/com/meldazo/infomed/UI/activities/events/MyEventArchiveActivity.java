/*
 * Shows an archive screen with one tappable row per year, from a fixed first year through the
 * current year, grouped into sections by event type. onCreate inflates the layout and calls
 * refresh, which clears the container and builds either three sections (RES, FAD, FSC) when no
 * event type was chosen, or one section for the chosen type. Tapping a row calls openYear, which
 * loads that year's events asynchronously and passes them to MyEventListActivity, or shows a
 * connection-error toast. The chosen type reaches the activity through a static field set by
 * openWithEventType, not through the Intent.
 */
package com.meldazo.infomed.UI.activities.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.UI.mygui.MyTableRow;
import com.meldazo.infomed.UI.mygui.MyTableSection;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyError;
import com.meldazo.infomed.system.MySystem;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.utils.interfaces.CompletionListenerWithDataAndError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MyEventArchiveActivity extends MyBaseActivity {
    /**
     * Written by openWithEventType and read by refresh and getSectionWithYears; null or empty
     * means all three types are shown. Being static, it keeps its value until the next
     * openWithEventType call.
     */
    private static String EVENT_TYPE_ID = null;
    /**
     * First archive year; getAllYears counts up from here inclusively, so two years later the list
     * holds three entries.
     */
    private static final int STARTING_ARCHIVE_YEAR = 2019;

    public static void openWithEventType(Context context, String eventTypeID) {
        // Must be assigned before startActivity, because onCreate reads it through refresh.
        EVENT_TYPE_ID = eventTypeID;
        Intent intent = new Intent(context, MyEventArchiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;

        setContentView(R.layout.my_activity_archive);
        initLayout();
        refresh();
    }

    @Override
    protected void initBody() {
        super.initBody();
    }

    /**
     * If the device clock reports a year earlier than the first archive year, the loop never runs
     * and every section ends up with no rows.
     */
    private List<Integer> getAllYears() {
        List<Integer> yearList = new ArrayList<Integer>();
        Date date = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        int currentYear = cal.get(Calendar.YEAR); // l'ultimo anno dell'archivio è l'anno in corso
        for (int i = STARTING_ARCHIVE_YEAR; i <= currentYear; i ++) {
            yearList.add(i);
        }
        return yearList;
    }
    /**
     * The request is by year only; eventTypeID is just forwarded to the list screen along with the
     * downloaded events.
     */
    private void openYear(int year, final String eventTypeID) {
        final String titlePage = "Anno " + year;
        showActivityIndicator("Caricamento archivio " + year + "...");
        MyApp.dataManager.eventsManager.getAllEventsByYear(year, new CompletionListenerWithDataAndError<List<MyEvent>, MyError>() {
            @Override
            public void onDone(List<MyEvent> listDownloaded) {
                // The indicator is hidden in both callbacks so it never stays on screen after the
                // request ends.
                hideActivityIndicator();
                MyEventListActivity.openWithEventType(mContext, listDownloaded, eventTypeID, titlePage);
            }

            @Override
            public void onDoneWithError(List<MyEvent> p, MyError err) {
                hideActivityIndicator();
                // Any partial list passed with an error is discarded; the user only sees the
                // toast.
                Toast.makeText(MySystem.context, getString(R.string.strlocErrorConnection), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * eventTypeID must be non-null because equals is called on it.
     */
    private MyTableSection getSectionWithYears(List<Integer> list, final String eventTypeID) {
        MyTableSection section = new MyTableSection(mContext);
        // Headers appear only in the all-types view; a single-type view has no header, and an ID
        // matching none of the three also gets none.
        if (MyUtils.isStringEmptyOrNull(EVENT_TYPE_ID)) {
            if (eventTypeID.equals(MyApp.dataManager.eventTypeManager.getEventTypeID_FAD())) {
                section.setHeader("FAD");
            } else if (eventTypeID.equals(MyApp.dataManager.eventTypeManager.getEventTypeID_RES())) {
                section.setHeader("RES");
            } else if (eventTypeID.equals(MyApp.dataManager.eventTypeManager.getEventTypeID_FSC())) {
                section.setHeader("FSC");
            }
        }
        for (int i = 0; i < list.size(); i ++) {
            MyTableRow row = new MyTableRow(mContext);
            row.showDisclosureIncdicator();
            // A final copy per iteration lets each row's listener open its own year.
            final int yearToOpen = list.get(i);
            row.setText("Anno " + String.valueOf(list.get(i)));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openYear(yearToOpen, eventTypeID);
                }
            });
            section.addRow(row);
        }
        return section;
    }
    private void refresh() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.my_table_container);
        // Clearing first keeps repeated refresh calls from stacking duplicate sections.
        linearLayout.removeAllViews();

        addSectionSeparator(linearLayout);
        List<Integer> yearList = getAllYears();

        // With no type chosen, the sections are added in the order RES, FAD, FSC, separated and
        // followed by section separators.
        if (MyUtils.isStringEmptyOrNull(EVENT_TYPE_ID)) {
            MyTableSection resSection = getSectionWithYears(yearList, MyApp.dataManager.eventTypeManager.getEventTypeID_RES());
            MyTableSection fadSection = getSectionWithYears(yearList, MyApp.dataManager.eventTypeManager.getEventTypeID_FAD());
            MyTableSection fscSection = getSectionWithYears(yearList, MyApp.dataManager.eventTypeManager.getEventTypeID_FSC());

            addSectionSeparator(linearLayout);
            linearLayout.addView(resSection.getMainContainer());
            addSectionSeparator(linearLayout);
            linearLayout.addView(fadSection.getMainContainer());
            addSectionSeparator(linearLayout);
            linearLayout.addView(fscSection.getMainContainer());
            addSectionSeparator(linearLayout);
            addSectionSeparator(linearLayout);
        } else {
            MyTableSection typeSection = getSectionWithYears(yearList, EVENT_TYPE_ID);

            addSectionSeparator(linearLayout);
            linearLayout.addView(typeSection.getMainContainer());
            addSectionSeparator(linearLayout);
            addSectionSeparator(linearLayout);
        }
    }
}
