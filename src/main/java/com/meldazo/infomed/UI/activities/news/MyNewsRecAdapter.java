/*
 * Binds a list of news items to RecyclerView rows. Every position uses the same view type and the
 * same row layout, inflated into a MyTableRow_News holder. onBindViewHolder fills that holder with
 * the news at the given position. The adapter keeps the list it was given, and setItems replaces
 * that list's contents in place, so callers must call notifyDataSetChanged afterwards, as the news
 * screen does.
 */
package com.meldazo.infomed.UI.activities.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.mygui.MyTableRow_News;
import com.meldazo.infomed.data.elements.news.MyNews;

import java.util.List;

public class MyNewsRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    //private properties
    private List<MyNews> myData;
    private LayoutInflater mInflater;
    private Context mContext;

    public MyNewsRecAdapter(Context con, List<MyNews> data)
    {

        this.mContext=con;
        this.myData=data;
        mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // The row is inflated with a null parent, so the row root's layout attributes are not
        // applied against the RecyclerView.
        View rowView=mInflater.inflate(R.layout.my_row_news, null);

        return new MyTableRow_News(rowView,mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ((MyTableRow_News)viewHolder).setNews(myData.get(position));
    }



    @Override
    public int getItemCount()
    {
        return myData.size();
    }

    public void setItems(List<MyNews> newData)
    {

        // Clears and refills the list received in the constructor rather than replacing it, so
        // getItemCount follows the new contents.
        myData.clear();
        myData.addAll(newData);
    }

    @Override
    public int getItemViewType(int position)
    {
        //single row type
        return 0;
    }




}
