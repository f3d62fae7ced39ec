/*
 * Binds a list of MyEvent to a RecyclerView. Each row is inflated from my_row_event, wrapped in a
 * MyTableRow_Event holder, and given its event when bound.
 */
package com.meldazo.infomed.UI.activities.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.mygui.MyTableRow_Event;
import com.meldazo.infomed.data.elements.events.MyEvent;

import java.util.List;

public class MyEventListRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself is stored, so setItems changes that same list.
     */
    private List<MyEvent> myData;
    private Context mContext;
    private LayoutInflater mInflater;


    public MyEventListRecAdapter(Context context, List<MyEvent> _data) {
        mContext =context;
        this.myData = _data;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // The adapter has a single view type, so onCreateViewHolder ignores viewType.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.my_row_event, null);
        return new MyTableRow_Event(v, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyTableRow_Event eventRow = (MyTableRow_Event)holder;
        eventRow.setEvent(myData.get(position));
    }

    @Override
    public int getItemCount() {
        return myData.size();
    }

    /**
     * Empties the stored list in place and fills it from newList. No change notification is sent
     * from here.
     */
    public void setItems(List<MyEvent> newList) {
        myData.clear();
        myData.addAll(newList);
    }
}
