/*
 * Lists events held in a static field, narrowed by the shared MyEventFilterManager state and a
 * search key, sorted, and shown in a RecyclerView. openWithEventType resets the filters, keeps
 * only the chosen event type, stores the list and title, then starts the screen. onResume re-runs
 * the filtering, so changes made on the filter screen show up when the user returns.
 */
package com.meldazo.infomed.UI.activities.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.managers.filter.MyEventFilterManager;
import com.meldazo.infomed.utils.sorter.MyEventSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyEventListActivity extends MyBaseActivity {
	/**
	 * Static and shared by every instance: openWithEventType must set both before starting the
	 * screen. A later call replaces the list any open list screen reads on its next refresh.
	 */
	public static List<MyEvent> allEvents;
	public static String titlePage;
	
	private EditText input;
	private RecyclerView listView;
	private MyEventListRecAdapter adapter;
	private List<MyEvent> searchResults = new ArrayList<>();
	private int searchId = 0;

	/**
	 * Resets all five filter categories before selecting only eventTypeId, so choices made earlier
	 * elsewhere do not carry into this list.
	 */
	public static void openWithEventType(Context mContext, List<MyEvent> allEvents, String eventTypeId, String headTitle) {
		MyEventFilterManager.getInstance().resetFilter_EventType();
		MyEventFilterManager.getInstance().resetFilter_Cities();
		MyEventFilterManager.getInstance().resetFilter_Professions();
		MyEventFilterManager.getInstance().resetFilter_Specializations();
		MyEventFilterManager.getInstance().resetFilter_Month();
		
		List<String> eventTypeIds = new ArrayList<String>();
		eventTypeIds.add(eventTypeId);
		MyEventFilterManager.getInstance().setFilter_EventType(eventTypeIds);

		MyEventListActivity.allEvents = allEvents;
		MyEventListActivity.titlePage=headTitle;
		Intent intent = new Intent(mContext, MyEventListActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext=this;

		setContentView(R.layout.my_activity_events_list);
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and after returning from the filter screen, which is how updated
		// filters take effect.
		refresh();
	}

	/**
	 * Does not call super.initHeader; it wires the back and filter buttons itself.
	 */
	@Override
	protected void initHeader() {
		ImageView btnBack = (ImageView) findViewById(R.id.header_left_button);
		ImageView btnFilter = (ImageView) findViewById(R.id.header_right_button);
		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText(titlePage);

		btnBack.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});

		btnFilter.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(mContext, MyEventListFilterActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initBody() {
		super.initBody();

		listView = (RecyclerView) findViewById(R.id.my_list_table_container);
		input = (EditText) findViewById(R.id.my_search_input);
		ImageView btn = (ImageView) findViewById(R.id.my_search_img);


		// Returning false leaves the editor action unconsumed, so the system's default handling
		// still runs after the search.
		input.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
				searchInternal();
				return false;
			}
		});

		btn.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				refreshOnUIThread();
			}
		});
	}

	/**
	 * Posting to the main looper defers refresh until the current input event finishes, even when
	 * called from the UI thread.
	 */
	private void refreshOnUIThread() {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				refresh();
			}
		});
	}

	private void refresh() {
		String searchKey = this.input.getText().toString();

		// Filters with the current search key, then sorts the result in place with sorter mode 0.
		searchResults = MyEventFilterManager.getInstance().getEventsFilteredWithKey(allEvents, searchKey, true, true, true, true, true);
		Collections.sort(searchResults, new MyEventSorter(0));

		// The adapter, layout manager and divider are set up only on the first refresh. Later
		// refreshes swap the list and notify, so the divider decoration is not added twice.
		if(adapter==null) {
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
			adapter = new MyEventListRecAdapter(mContext, searchResults);
			listView.setAdapter(adapter);
			listView.setLayoutManager(layoutManager);

			DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listView.getContext(), ((LinearLayoutManager) layoutManager).getOrientation());
			listView.addItemDecoration(dividerItemDecoration);
		} else {
			adapter.setItems(searchResults);
			adapter.notifyDataSetChanged();
		}

		hideActivityIndicator();
	}

	private void searchInternal() {
		refreshOnUIThread();
	}
}
