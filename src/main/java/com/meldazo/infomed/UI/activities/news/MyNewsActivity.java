/*
 * Shows every news item from the app's news manager as a sorted vertical list. onCreate sets the
 * layout, then runs initLayout, whose initBody override finds the RecyclerView, and then refresh.
 * refresh needs listView to be assigned, so that order matters. refresh sorts the list with
 * MyNewsSorter. On the first call it builds the adapter and layout manager. On later calls it
 * swaps the adapter's items and notifies it. It then hides the activity indicator.
 */
package com.meldazo.infomed.UI.activities.news;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.data.elements.news.MyNews;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.sorter.MyNewsSorter;

import java.util.Collections;
import java.util.List;

public class MyNewsActivity extends MyBaseActivity
{

    //region private properties

    private MyNewsRecAdapter adapter;

    /**
     * Assigned in initBody and used by refresh, so initLayout must run before the first refresh.
     */
    private RecyclerView listView;

    //endregion


    //region Activity life cycle methods

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_activity_news);

        initLayout();

        refresh();

    }

    //endregion

    //region Override methods


    @Override
    protected void initBody()
    {
        super.initBody();

        //recyclerview and related list
        listView=findViewById(R.id.my_list_table_container);
    }

    //endregion

    //region private methods

    private void refresh()
    {

        //getting news
        List<MyNews> newsList= MyApp.dataManager.newsManager.getAllNews();

        //sorting news
        Collections.sort(newsList,new MyNewsSorter(1));

        // The adapter is built once. Later refreshes reuse it, so the RecyclerView keeps the same
        // adapter and layout manager and only the data changes.
        if (adapter==null)
        {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            adapter = new MyNewsRecAdapter(mContext, newsList);

            // define an adapter
            listView.setAdapter(adapter);
            listView.setLayoutManager(mLayoutManager );


        }
        else
        {
            adapter.setItems(newsList);
            adapter.notifyDataSetChanged();
        }
        hideActivityIndicator();

    }


    //endregion




}
