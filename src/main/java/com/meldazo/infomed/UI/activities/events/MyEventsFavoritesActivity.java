/*
 * Lists the user's favorite events in a RecyclerView and rebuilds the list on every resume, so
 * favorites changed on other screens show up on return. refresh reads the stored favorite ids,
 * resolves each through the events manager, drops any that no longer resolve, sorts the result and
 * then creates or updates the adapter. Closing the screen, whether by the header button or by
 * destroy, tells MyApp through closeFavoriteActivity, and the footer favorites button is disabled
 * while this screen is open.
 */
package com.meldazo.infomed.UI.activities.events;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.managers.extra.MyFavoriteManager;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.sorter.MyEventSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyEventsFavoritesActivity extends MyBaseActivity {

    /////////////////////////////////////////////////////////////////
    //LifeCycle
    /////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        setContentView(R.layout.my_activity_events_favorites);

        initLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Also when left with the system Back, so the footer button can open this screen again.
        MyApp.closeFavoriteActivity();
    }

    private RecyclerView listView;

    /////////////////////////////////////////////////////////////////
    //Init
    /////////////////////////////////////////////////////////////////
    @Override
    protected void initBody() {
        super.initBody();

        // onResume runs after onCreate in the activity lifecycle, so listView is set before
        // refresh first uses it.
        listView = (RecyclerView) findViewById(R.id.my_list_table_container);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is rebuilt here rather than in onCreate, so returning from an event screen
        // picks up favorites that were added or removed there.
        refresh();
    }

    private MyEventListRecAdapter adapter;

    private void refresh() {

        String[] arrIdEvents = MyFavoriteManager.getAllFavoriteEvents();
        List<MyEvent> items = new ArrayList<MyEvent>();

        // The stored ids are walked in their saved order; the sort below sets the order that is
        // shown.
        for(int i = 0; i < arrIdEvents.length; ++i){

            String idEvent = arrIdEvents[i];

            MyEvent event = MyApp.dataManager.eventsManager.getEvent(idEvent);

            // An id whose event the manager no longer returns is skipped, so a stale favorite
            // never shows as a row; with no favorites the list is simply empty.
            if(event != null)
                items.add(event);
        }

        // The same sorter with the same argument as the last-minute list, so both screens order
        // events alike.
        Collections.sort(items, new MyEventSorter(0));

        // The first refresh creates the adapter and layout manager; later ones keep that adapter,
        // swap in the new list and redraw every row with notifyDataSetChanged.
        if (adapter == null) {
            RecyclerView.LayoutManager mLayoutManager;
            mLayoutManager = new LinearLayoutManager(this);
            adapter = new MyEventListRecAdapter(mContext, items);
            listView.setAdapter(adapter);
            listView.setLayoutManager(mLayoutManager);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    /////////////////////////////////////////////////////////////////
    //Views
    /////////////////////////////////////////////////////////////////
    @Override
    protected void initFooter() {
        super.initFooter();

        // Already on the favorites screen: the footer button does nothing here
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initHeader() {
        super.initHeader();

        // The header left button tells MyApp the favorites screen is closing before finishing it.
        headerLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyApp.closeFavoriteActivity();

                finish();
            }
        });
    }
}
