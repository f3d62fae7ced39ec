/*
 * Shows one news item as a date, a title and a stack of table sections built into a LinearLayout.
 * The item is chosen by the id passed in the Intent. OpenNews starts the screen with that id, and
 * onCreate reads it, calls initLayout so initBody finds the two labels, then calls refresh.
 * refresh rebuilds the whole container from the news manager: a text section, a media section
 * whose rows load thumbnails and data asynchronously, and a link section whose rows open an event
 * screen or a browser. Work from callbacks that touches views is posted to the main looper.
 */
package com.meldazo.infomed.UI.activities.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.UI.activities.system.MyEventDetailsPushActivity;
import com.meldazo.infomed.UI.mygui.MyTableRow;
import com.meldazo.infomed.UI.mygui.MyTableRow_News_Details_Text;
import com.meldazo.infomed.UI.mygui.MyTableRow_News_Media;
import com.meldazo.infomed.UI.mygui.MyTableSection;
import com.meldazo.infomed.data.elements.media.MyMedia;
import com.meldazo.infomed.data.elements.news.MyNews;
import com.meldazo.infomed.data.elements.news.MyNews_Link;
import com.meldazo.infomed.data.elements.news.MyNews_Media;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyError;
import com.meldazo.infomed.system.MySystem;
import com.meldazo.infomed.utils.interfaces.CompletionListenerWithDataAndError;
import com.meldazo.infomed.utils.sorter.MyNews_Link_Sorter;
import com.meldazo.infomed.utils.sorter.MyNews_Media_Sorter;

import java.util.Collections;
import java.util.List;

public class MyNewsDetailsActivity extends MyBaseActivity
{
    //region open methods
    public static final String KEY_NEWS_ID="KEY_NEWS_ID";
    /**
     * This screen's news id, read in onCreate from the Intent's KEY_NEWS_ID extra. It is read by
     * refresh() and by the media callbacks.
     */
    private String newsID;

    /**
     * The id is handed over as the KEY_NEWS_ID Intent extra. The activity is started from
     * MySystem.context.
     */
    public static void OpenNews(MyNews newsActual)
    {
        //open activity
        Intent i=new Intent(MySystem.context,MyNewsDetailsActivity.class);
        // Only the id string travels in the Intent; the screen reloads the full news from the news
        // manager in refresh.
        i.putExtra(KEY_NEWS_ID, newsActual.details.newsId);

        MySystem.context.startActivity(i);
    }

    //endregion

    //region Protected properties
    protected TextView dateNewsLabel;
    protected TextView titleNewsLabel;
    //endregion

    //region Activity life cycle methods

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read before refresh runs, because refresh and the media callbacks look the news up by
        // this id.
        newsID=getIntent().getStringExtra(KEY_NEWS_ID);

        // setContentView must come before initLayout, since initHeader, initBody and initFooter
        // look up views in this layout.
        setContentView(R.layout.my_activity_news_details);

        initLayout();

        refresh();
    }

    /**
     * Posts refresh to the main looper, so it can be called from a background callback while the
     * view changes still run on the main thread.
     */
    private void refreshOnUIThread()
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                refresh();
            }
        };
        mainHandler.post(myRunnable);
    }


    //endregion

    //region Override methods

    @Override
    protected void initBody()
    {
        super.initBody();

        //view elements
        dateNewsLabel=(TextView)findViewById(R.id.my_news_details_data);
        titleNewsLabel=(TextView)findViewById(R.id.my_news_details_title);
    }

    //endregion

    //region private methods

    private void refresh()
    {
        LinearLayout container=(LinearLayout)findViewById(R.id.my_table_container);
        // Clearing first lets refresh run again without stacking a second copy of every section.
        container.removeAllViews();


        MyNews newsActual= MyApp.dataManager.newsManager.getNews(newsID);
        // When the id is not found, the container stays empty and the labels keep whatever text
        // they had.
        if (newsActual == null) return;

        //date and title
        dateNewsLabel.setText(newsActual.details.publish_date);
        titleNewsLabel.setText(newsActual.details.title);

        //main section of news
        MyTableSection s = new MyTableSection(this.mContext);
        MyTableRow_News_Details_Text row = new MyTableRow_News_Details_Text(this.mContext);

        row.setNews(newsActual);
        s.addRow(row);

        // Useful Media

        // Create section and populate it with elements
        MyTableSection sMedias=new MyTableSection(mContext);
        sMedias.setHeader(mContext.getString(R.string.strlocUsefullMedia));

        //getting medias and ordering them
        List<MyNews_Media> medias=newsActual.medias.elements;
        // Collections.sort reorders the news object's own list in place, so the sorted order stays
        // on that object after this screen.
        if (medias!=null) Collections.sort(medias,new MyNews_Media_Sorter(0));

        MyTableRow_News_Media row_media;
        if (medias!=null)
        {
            for (final MyNews_Media media: medias)
            {
                //adding media row
                row_media=new MyTableRow_News_Media(mContext);

                row_media.setText(media.caption);

                // The thumbnail loads asynchronously. The row is added to the section now, and its
                // image is set later when the callback fires.
                this.setMediaImage(row_media,media);

                row_media.showDisclosureIncdicator();

                //on click reaction
                row_media.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View v)
                    {

                        //get media data
                        MyNewsDetailsActivity.this.showActivityIndicator("");

                        // Both callbacks hide the indicator, so the window becomes touchable again
                        // whether or not loading succeeds. The media opens only when its data is
                        // available, using the tapped view v.
                        media.getData(newsID, new CompletionListenerWithDataAndError<MyMedia, MyError>()
                        {
                            @Override
                            public void onDone(MyMedia actual)
                            {

                                MyNewsDetailsActivity.this.hideActivityIndicator();

                                //open media
                                if (actual.isDataAvailable()) actual.showMedia(MyNewsDetailsActivity.this.mContext,v);
                            }

                            @Override
                            public void onDoneWithError(MyMedia actual, MyError error)
                            {
                                //hide indicator
                                MyNewsDetailsActivity.this.hideActivityIndicator();
                            }
                        });

                    }
                });

                //add media to medias section
                sMedias.addRow(row_media);
            }
        }

        //links
        MyTableSection sLinks=new MyTableSection(mContext);
        sLinks.setHeader(mContext.getString(R.string.strlocUsefullLinks));

        //getting ordered elements
        List<MyNews_Link> links=newsActual.links.elements;
        if (links!=null) Collections.sort(links,new MyNews_Link_Sorter(0));

        MyTableRow rowLink;
        if (links!=null)
        {
            for (final MyNews_Link link: links)
            {
                rowLink=new MyTableRow(mContext);
                rowLink.setText(link.name);

                rowLink.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Links whose id contains EVENT carry an event id in url, and they open
                        // the event screen instead of a browser.
                        if (link.linkId.contains("EVENT"))
                        {
                            MyEventDetailsPushActivity.openEvent(mContext, link.url);
                        }
                        else
                        {
                            String url = link.url;
                            if (!url.contains("http://") && !url.contains("https://"))
                                url = "http://" + url;

                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        }
                    }
                });
                rowLink.showDisclosureIncdicator();
                sLinks.addRow(rowLink);
            }
        }

        // The sections are added in this order: separator, main section, separator, then media and
        // links, each followed by a separator, and finally four more separators at the end.
        addSectionSeparator(container);

        //adding all the sections
        container.addView(s.getMainContainer());
        addSectionSeparator(container);

        // A null or empty media list leaves its section out entirely, so no header appears without
        // rows; links follow the same rule below.
        if ((medias!=null) && (medias.size()>0))
        {
            container.addView(sMedias.getMainContainer());
            addSectionSeparator(container);
        }

        if ((links!=null) && (links.size()>0))
        {
            container.addView(sLinks.getMainContainer());
            addSectionSeparator(container);
        }

        addSectionSeparator(container);
        addSectionSeparator(container);
        addSectionSeparator(container);
        addSectionSeparator(container);

    }

    /**
     * Requests the thumbnail for this news id. setImage is posted to the main looper so the image
     * is set on the main thread whatever thread onDone arrives on. On error the row simply keeps
     * no image.
     */
    private void setMediaImage(final MyTableRow_News_Media row, MyNews_Media mediaActual)
    {
        mediaActual.getThumbnail(newsID, new CompletionListenerWithDataAndError<MyMedia, MyError>()
        {
            @Override
            public void onDone(final MyMedia actualMedia)
            {
                //setting on thread
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        row.setImage(actualMedia.thumbnailImage());
                    }
                };
                mainHandler.post(myRunnable);
            }

            @Override
            public void onDoneWithError(MyMedia actualMedia, MyError error) {}
        });
    }


    //endregion


}
