/*
 * RecyclerView view holder that fills one news row from a MyNews: the publish date as stored, the
 * title, and the content cut to a preview length. A tap on the row opens the news details screen.
 * The constructor stores the holder as its view's tag and runs init to find the labels, and
 * setNews runs on each bind.
 */
package com.meldazo.infomed.UI.mygui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.news.MyNewsDetailsActivity;
import com.meldazo.infomed.data.elements.news.MyNews;

//====================================================================================================
public class MyTableRow_News extends RecyclerView.ViewHolder
{
    protected View mainContainer;
    protected Context context;
    protected TextView dateNewsLabel;
    protected TextView titleNewsLabel;
    protected TextView contentNewsLabel;
    protected ImageView lastMinuteBadge;

    //==============================================================================================
    public MyTableRow_News(View itemView, Context context)
    {
        super(itemView);
        this.mainContainer = itemView;
        this.mainContainer.setTag(this);
        this.context = context;
        //------------------------------------------------------------------------------------------
        if(itemView == null)
        {
            inflate();
        }
        //------------------------------------------------------------------------------------------
        init();
    }

    //==============================================================================================
    protected void inflate()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        mainContainer = layoutInflater.inflate(R.layout.my_row_news, null);
    }
    //==============================================================================================
    protected void init()
    {
        mainContainer.setBackgroundColor(Color.TRANSPARENT);
        //------------------------------------------------------------------------------------------
        dateNewsLabel = (TextView) mainContainer.findViewById(R.id.my_row_news_data);
        titleNewsLabel = (TextView) mainContainer.findViewById(R.id.my_row_news_title);
        contentNewsLabel = (TextView) mainContainer.findViewById(R.id.my_row_news_content);
    }
    //==============================================================================================
    public void setNews(final MyNews news)
    {
        if (news == null)
        {
            // A null news leaves the previous texts and click listener in place.
            return;
        }
        //------------------------------------------------------------------------------------------
        this.dateNewsLabel.setText(news.details.publish_date);
        this.titleNewsLabel.setText(news.details.title);

        String contentNews = news.details.content;
        // Content over 200 characters keeps its first 199 and gains " ... ", so 250 characters
        // become 199 plus the suffix, while content of exactly 200 characters is shown whole.
        if(contentNews.length() > 200)
        {
            contentNews = contentNews.substring(0,199);
            contentNews += " ... ";
        }

        this.contentNewsLabel.setText(contentNews);

        //------------------------------------------------------------------------------------------

        this.mainContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only the news object is passed; unlike the event row, no context is handed to
                // the details screen.
                MyNewsDetailsActivity.OpenNews(news);
            }
        });

    }
    //==============================================================================================

}
//==================================================================================================
