/*
 * Keeps media records in the database in step with a news item's media list, and returns the news
 * that are enabled. saveNews passes each media entry to checkMedia. checkMedia derives the record
 * id through the media manager and either refreshes the existing record or creates a new one
 * marked not valid. A changed data or thumbnail URL marks that part not valid, so it is treated as
 * needing a new download.
 */
package com.meldazo.infomed.managers;

import com.meldazo.infomed.data.elements.media.MyMedia;
import com.meldazo.infomed.data.elements.news.MyNews;
import com.meldazo.infomed.data.elements.news.MyNews_Media;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.ArrayList;
import java.util.List;

public class MyNewsManager
{
    public void initialize()
    {
        MyUtils.logCurrentMethod("MyNewsManager:initialize");

        MyApp.networkManager.newsNetworkManager.initialize();
    }

    public MyNews getNews(String newsId)
    {
        MyUtils.logCurrentMethod("MyNewsManager:getNews");

        return MyApp.dbManager.newsDBManager.getElementById(newsId);
    }

    public void saveNews(MyNews news)
    {
        MyUtils.logCurrentMethod("MyNewsManager:saveNews");

        // Only the media entries are processed here; the news itself is not written. An empty
        // media list does nothing.
        for (int i=0; i<news.medias.elements.size(); i++)
            checkMedia(news.medias.elements.get(i), news.details.newsId);
    }

    public void checkMedia(MyNews_Media newsMedia, String newsId)
    {
        MyUtils.logCurrentMethod("MyNewsManager:checkMedia");

        String newsMediaId=MyApp.dataManager.mediaManager.getMediaId_News(newsId, newsMedia.mediaId);
        MyMedia media=MyApp.dbManager.mediaDBManager.getElementById(newsMediaId);

        if (media!=null)
        {
            // The stored URLs are compared before lines below overwrite them; moving the
            // assignments above these checks would stop changed URLs from invalidating the record.
            if (!media.data_url.equals(newsMedia.file_url))
                media.setDataNotValid();
            if (!media.thumbnail_url.equals(newsMedia.thumbnail_url))
                media.setThumbnailNotValid();

            media.media_type=newsMedia.file_type;
            media.thumbnail_url=newsMedia.thumbnail_url;
            media.data_url=newsMedia.file_url;
            media.timestamp_update=newsMedia.timestamp_update;
            media.data_size=newsMedia.file_size;
        }
        else
        {
            // A new record starts with both parts not valid, because nothing has been downloaded
            // for it yet.
            media=new MyMedia();
            media.mediaId=newsMediaId;
            media.media_type=newsMedia.file_type;
            media.data_url=newsMedia.file_url;
            media.thumbnail_url=newsMedia.thumbnail_url;
            media.timestamp_update=newsMedia.timestamp_update;
            media.data_size=newsMedia.file_size;
            media.setDataNotValid();
            media.setThumbnailNotValid();
        }

        // The same call saves both new and updated records.
        MyApp.dbManager.mediaDBManager.insertUpdateElement(media);
    }


    /**
     * Keeps only news whose availability_status equals STATUS_ENABLED, in the order the database
     * returned them.
     */
    public List<MyNews> getAllNews()
    {
        List<MyNews> allNews=MyApp.dbManager.newsDBManager.getAllNews();
        List<MyNews> newsToReturn=new ArrayList<>();

        for (int i=0; i<allNews.size(); i++)
        {
            MyNews news=allNews.get(i);

            if (news.details.availability_status.equals(MyConstants.STATUS_ENABLED))
                newsToReturn.add(news);
        }

        return newsToReturn;
    }

}
