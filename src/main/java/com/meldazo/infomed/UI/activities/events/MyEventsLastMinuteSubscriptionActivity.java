/*
 * Shows the events that are open for last-minute subscription, as returned by the events manager,
 * in a sorted RecyclerView that is rebuilt on every resume. initBody finds the list view, and
 * refresh fetches, sorts and binds the events, creating the adapter on the first call and updating
 * it afterwards.
 */
package com.meldazo.infomed.UI.activities.events;

import android.os.Bundle;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.sorter.MyEventSorter;

import java.util.Collections;
import java.util.List;

public class MyEventsLastMinuteSubscriptionActivity extends MyBaseActivity {

    /////////////////////////////////////////////////////////////////
    //LifeCycle
    /////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        setContentView(R.layout.my_activity_events_lastminute_subscription);

        initLayout();
    }

    private RecyclerView listView;

    /////////////////////////////////////////////////////////////////
    //Init
    /////////////////////////////////////////////////////////////////
    @Override
    protected void initBody() {
        super.initBody();

        listView = (RecyclerView) findViewById(R.id.my_list_table_container);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding on resume shows any change in the manager's list when the user comes back to
        // this screen.
        refresh();
    }

    private MyEventListRecAdapter adapter;

    private void refresh() {

        // Collections.sort below reorders this returned list in place, so the manager must return
        // a list that can be modified.
        List<MyEvent> items = MyApp.dataManager.eventsManager.getLastMinuteSubscripitionEventRES();


        // The same sorter and argument as the favorites screen, so both lists share one order.
        Collections.sort(items, new MyEventSorter(0));

        // A single adapter is kept for the activity's life: it is created once, and later
        // refreshes replace its items and redraw every row.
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
}
