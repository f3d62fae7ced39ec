/*
 * Builds media ids and relative storage paths for event and news media, and downloads a media
 * item's thumbnail and data file into local storage while tracking which media ids have a download
 * running. Each public download method resolves its output files under the writing directory,
 * creates their parent folders and hands each file to downloadAndSaveData. That method adds the id
 * to the shared downloadInProgress list and removes it when the asynchronous downloader reports
 * success or error. After a successful download the record gets its final paths and validity
 * flags, a completion event is posted on the EventBus, and the record is saved before the caller's
 * listener runs. A missing URL or temp path makes a download method return without calling any
 * listener.
 */
package com.meldazo.infomed.managers;

import android.os.RecoverySystem;

import com.meldazo.infomed.data.elements.media.MyMedia;
import com.meldazo.infomed.notifications.NotificationMediaDownloadCompleted;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyAsynchDownloader;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.utils.interfaces.CompletionListener;
import com.meldazo.infomed.system.MyConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyMediaManager
{
    /**
     * Media ids whose download has started and not yet finished. Every read and write synchronizes
     * on the list itself, because the downloader callbacks change it while callers may be checking
     * it. An id is added only when absent, so it appears at most once.
     */
    List<String> downloadInProgress=null;

    public MyMediaManager()
    {
        downloadInProgress=new ArrayList<String>();
    }

    public MyMedia getMedia(String mediaId)
    {
        return MyApp.dbManager.mediaDBManager.getElementById(mediaId);
    }

    /**
     * Id for an event's medium image, e.g. event "42" gives "event_42_medium_image". The large and
     * medium-large variants below follow the same pattern, and the path methods place files under
     * "Event/<eventId>/".
     */
    public String getMediaId_Event_Medium(String eventId)
    {
        return "event_"+eventId+"_medium_image";
    }
    public String getMediaId_Event_Medium_Data_Path(String eventId)
    {
        return "Event/"+eventId+"/medium_image.jpg";
    }
    public String getMediaId_Event_Medium_Thumbnail_Path(String eventId)
    {
        return "Event/"+eventId+"/medium_thumbnail.jpg";
    }

    public String getMediaId_Event_Large(String eventId)
    {
        return "event_"+eventId+"_large_image";
    }
    public String getMediaId_Event_Large_Data_Path(String eventId)
    {
        return "Event/"+eventId+"/large_image.jpg";
    }
    public String getMediaId_Event_Large_Thumbnail_Path(String eventId)
    {
        return "Event/"+eventId+"/large_thumbnail.jpg";
    }

    public String getMediaId_Event_MediumLarge(String eventId)
    {
        return "event_"+eventId+"_medium_large_image";
    }
    public String getMediaId_Event_MediumLarge_Data_Path(String eventId)
    {
        return "Event/"+eventId+"/medium_large_image.jpg";
    }
    public String getMediaId_Event_MediumLarge_Thumbnail_Path(String eventId)
    {
        return "Event/"+eventId+"/medium_large_thumbnail.jpg";
    }

    /**
     * Combines both ids, e.g. news "7" and media "3" give "news_7_media_3". MyNewsManager uses
     * this id as the database key of the media record.
     */
    public String getMediaId_News(String newsId, String mediaId)
    {
        return "news_"+newsId+"_media_"+mediaId;
    }
    /**
     * The extension is chosen by file type, and an unknown type gets none. fileType must not be
     * null, because equals is called on it. Traced: news "7", media "3", image type gives
     * "News/7/" + "/media_3.jpg", which is "News/7//media_3.jpg".
     */
    public String getMediaId_News_Data_Path(String newsId, String mediaId, String fileType)
    {
        String path="News/"+newsId+"/";

        if (fileType.equals(MyConstants.MEDIA_TYPE_IMAGE))
            return path+"/media_"+mediaId+".jpg";
        else if (fileType.equals(MyConstants.MEDIA_TYPE_PDF))
            return path+"/media_"+mediaId+".pdf";
        else if (fileType.equals(MyConstants.MEDIA_TYPE_VIDEO))
            return path+"/media_"+mediaId+".mp4";
        else
        return path+"/media_"+mediaId;
    }
    public String getMediaId_News_Thumbnail_Path(String newsId, String mediaId)
    {
        return "News/"+newsId+"/thumbnail_"+mediaId+".jpg";
    }



    public void initialize()
    {

    }

    /**
     * Linear scan under the list's lock, so the answer reflects the list at the moment of the call
     * only.
     */
    public boolean isAlreadyInDownload(String mediaId)
    {
        MyUtils.logCurrentMethod("MyMediaManager:isAlreadyInDownload");
        synchronized(downloadInProgress)
        {
            for (int i=0; i<downloadInProgress.size(); i++)
                if (downloadInProgress.get(i).equals(mediaId))
                    return true;
        }
        return false;
    }

    /**
     * Registers the id, then starts an asynchronous download of urlString into the file at
     * mediaFile and forwards progress to progressListener. completion may be null. The method
     * returns before the download ends.
     */
    private void downloadAndSaveData(final String mediaId, String urlString, String mediaFile, final CompletionListener completion, RecoverySystem.ProgressListener progressListener)
    {
        MyUtils.logCurrentMethod("MyMediaManager:downloadAndSaveData");

        // The media id stays in the list while its download is running
        synchronized(downloadInProgress)
        {
            // Java monitors are reentrant, so calling isAlreadyInDownload while already holding
            // this lock does not block. Doing the check and the add under one lock keeps two
            // callers from both adding the same id.
            if (!isAlreadyInDownload(mediaId))
                downloadInProgress.add(mediaId);
        }

        new MyAsynchDownloader(urlString,mediaFile, progressListener, new CompletionListener()
        {
            @Override
            public void onDone()
            {
                // The id is removed before the caller's listener runs, so a download that the
                // listener starts for the same id (the data after the thumbnail) keeps it listed.
                synchronized(downloadInProgress)
                {
                    downloadInProgress.remove(mediaId);
                }

                if (completion!=null)
                    completion.onDone();
            }

            // On error the caller's listener runs before the id is removed, so the id still counts
            // as downloading while that listener runs.
            @Override
            public void onDoneWithError(String message)
            {
                if (completion!=null)
                    completion.onDoneWithError(message);

                synchronized(downloadInProgress)
                {
                    downloadInProgress.remove(mediaId);
                }
            }
        }).execute();

    }




    /**
     * Downloads the thumbnail and then the data file for one media record. All four URL and
     * temp-path fields must be non-empty, otherwise the method returns and neither completion nor
     * progressListener is ever called. The same progressListener is passed to both downloads.
     */
    public void checkAndDownloadMedia(final MyMedia media, final CompletionListener completion, final RecoverySystem.ProgressListener progressListener)
    {
        MyUtils.logCurrentMethod("MyMediaManager:checkAndDownloadMedia");

        if (MyUtils.isStringEmptyOrNull(media.data_url))
            return;
        if (MyUtils.isStringEmptyOrNull(media.thumbnail_url))
            return;
        if (MyUtils.isStringEmptyOrNull(media.data_path_temp))
            return;
        if (MyUtils.isStringEmptyOrNull(media.thumbnail_data_path_temp))
            return;

        // Temp paths are relative; each one is passed through MyUtils.fixFileName and resolved
        // against this directory.
        final String mainDirAbsolutePath=MyUtils.getAvailableWritingDirectory("SampleMediaApp").getAbsolutePath();

        File file=new File(mainDirAbsolutePath, MyUtils.fixFileName(media.thumbnail_data_path_temp));
        final String thumbOutputPath=file.getAbsolutePath();
        // Parent folders must exist before the downloader writes the file. mkdirs creates every
        // missing level, e.g. both "News" and "7".
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        // The thumbnail is downloaded first, then the data file
        downloadAndSaveData(media.mediaId, media.thumbnail_url, thumbOutputPath, new CompletionListener()
        {
            @Override
            public void onDone()
            {
                // The data path is resolved only after the thumbnail succeeds, so a failed
                // thumbnail stops the chain and the data file is never requested.
                File file=new File(mainDirAbsolutePath, MyUtils.fixFileName(media.data_path_temp));
                final String dataOutputPath=file.getAbsolutePath();
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();

                downloadAndSaveData(media.mediaId, media.data_url, dataOutputPath, new CompletionListener()
                {
                    @Override
                    public void onDone()
                    {
                        // Final paths and validity flags are set only after both files have
                        // arrived. On either error the record is left unchanged.
                        media.data_path=dataOutputPath;
                        media.thumbnail_data_path=thumbOutputPath;
                        media.setThumbnailValid();
                        media.setDataValid();

                        // The event is posted before the database write, so the in-memory media
                        // object carries the new paths when subscribers receive it.
                        EventBus.getDefault().post(new NotificationMediaDownloadCompleted(media.mediaId));

                        MyApp.dbManager.mediaDBManager.insertUpdateElement(media);

                        if (completion!=null)
                            completion.onDone();
                    }

                    // A data failure after the thumbnail has succeeded leaves the thumbnail file
                    // on disk, but the record keeps its old thumbnail path and validity.
                    @Override
                    public void onDoneWithError(String error)
                    {
                        if (completion!=null)
                            completion.onDoneWithError(error);
                    }

                }, progressListener);
            }
            @Override
            public void onDoneWithError(String error)
            {
                if (completion!=null)
                    completion.onDoneWithError(error);
            }
        }, progressListener);
    }


    /**
     * Downloads only the thumbnail; returns without calling any listener when thumbnail_url or
     * thumbnail_data_path_temp is empty. The data fields of the record are left as they are.
     */
    public void checkAndDownloadMediaOnlyThumbnail(final MyMedia media, final CompletionListener completion, RecoverySystem.ProgressListener progressListener)
    {
        MyUtils.logCurrentMethod("MyMediaManager:checkAndDownloadMediaOnlyThumbnail");

        if (MyUtils.isStringEmptyOrNull(media.thumbnail_url))
            return;
        if (MyUtils.isStringEmptyOrNull(media.thumbnail_data_path_temp))
            return;

        String mainDirAbsolutePath=MyUtils.getAvailableWritingDirectory("SampleMediaApp").getAbsolutePath();

        File file=new File(mainDirAbsolutePath, MyUtils.fixFileName(media.thumbnail_data_path_temp));
        final String thumbOutputPath=file.getAbsolutePath();
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        downloadAndSaveData(media.mediaId, media.thumbnail_url, thumbOutputPath, new CompletionListener()
        {
            @Override
            public void onDone()
            {
                // Only the thumbnail path and flag change, then the same event, save and callback
                // sequence as the full download follows.
                media.thumbnail_data_path=thumbOutputPath;
                media.setThumbnailValid();

                EventBus.getDefault().post(new NotificationMediaDownloadCompleted(media.mediaId));

                MyApp.dbManager.mediaDBManager.insertUpdateElement(media);

                if (completion!=null)
                    completion.onDone();
            }
            @Override
            public void onDoneWithError(String error)
            {
                if (completion!=null)
                    completion.onDoneWithError(error);
            }
        }, progressListener);
    }

    /**
     * Downloads only the data file; returns without calling any listener when data_url or
     * data_path_temp is empty. The thumbnail fields are not touched.
     */
    public void checkAndDownloadMediaOnlyData(final MyMedia media, final CompletionListener completion, RecoverySystem.ProgressListener progressListener)
    {
        MyUtils.logCurrentMethod("MyMediaManager:checkAndDownloadMediaOnlyData");

        if (MyUtils.isStringEmptyOrNull(media.data_url))
            return;
        if (MyUtils.isStringEmptyOrNull(media.data_path_temp))
            return;

        String mainDirAbsolutePath=MyUtils.getAvailableWritingDirectory("SampleMediaApp").getAbsolutePath();

        File file=new File(mainDirAbsolutePath, MyUtils.fixFileName(media.data_path_temp));
        final String dataOutputPath=file.getAbsolutePath();
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        downloadAndSaveData(media.mediaId, media.data_url, dataOutputPath, new CompletionListener()
        {
            @Override
            public void onDone()
            {
                media.data_path=dataOutputPath;
                media.setDataValid();

                EventBus.getDefault().post(new NotificationMediaDownloadCompleted(media.mediaId));

                MyApp.dbManager.mediaDBManager.insertUpdateElement(media);

                if (completion!=null)
                    completion.onDone();
            }

            @Override
            public void onDoneWithError(String error)
            {
                if (completion!=null)
                    completion.onDoneWithError(error);
            }

        }, progressListener);
    }

}
