/*
 * Holds the three image-size strings an event carries and turns them into or out of a server map
 * or JSON text. It also fetches the media behind each size on request. setFromJson parses the text
 * into a map and hands it to setFromDictionary; getJson builds its text from getDictionary. The
 * getImageMedium, getImageMediumLarge and getImageLarge methods ask the shared media manager for
 * the media id and temp paths of one size of an owner. They pass these to getImage, which either
 * returns local data already marked valid or downloads it first. The getMedia methods only look
 * media up and never download.
 */
package com.meldazo.infomed.data.elements.events;

import android.util.Log;

import com.meldazo.infomed.data.elements.media.MyMedia;
import com.meldazo.infomed.notifications.NotificationEventMediaUpdated;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyError;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.utils.interfaces.CompletionListener;
import com.meldazo.infomed.utils.interfaces.CompletionListenerWithDataAndError;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyEvent_Images
{
    /**
     * These keys name the sizes in the server map; setFromDictionary reads and getDictionary
     * writes each field under its key, so changing a key breaks round trips with JSON saved
     * earlier.
     */
    public static final String SERVER_KEY_EVENT_IMAGES_MEDIUM = "medium";
    public static final String SERVER_KEY_EVENT_IMAGES_MEDIUM_LARGE = "medium_large";
    public static final String SERVER_KEY_EVENT_IMAGES_LARGE = "large";


    public String    medium ="";
    public String    medium_large ="";
    public String    large = "";



    /**
     * Every field starts as an empty string, so a new instance serializes to three entries with
     * empty values rather than to an empty object.
     */
    public MyEvent_Images()
    {
        reset();
    }

    //region ================ JSON Parsing ================
    private void reset()
    {
        medium = "";
        medium_large = "";
        large = "";
    }





    /**
     * Replaces all three fields with whatever MyUtils.getMapString returns for each key, so keys
     * missing from _dict do not keep values from an earlier load.
     */
    public void setFromDictionary(Map<String, Object> _dict)
    {
        MyUtils.logCurrentMethod("MyEvent_Images:setFromDictionary:");

        reset();

        medium = MyUtils.getMapString(_dict, SERVER_KEY_EVENT_IMAGES_MEDIUM);
        medium_large = MyUtils.getMapString(_dict, SERVER_KEY_EVENT_IMAGES_MEDIUM_LARGE);
        large = MyUtils.getMapString(_dict, SERVER_KEY_EVENT_IMAGES_LARGE);
    }

    /**
     * Null fields are left out rather than written as null: with medium "a", medium_large null and
     * large "c", the map has only the "medium" and "large" keys.
     */
    public Map<String, Object> getDictionary(String purpose)
    {
        MyUtils.logCurrentMethod("MyEvent_Images:getDictionary:");
        //data dict
        Map<String, Object> data = new HashMap<>();
        if (medium != null)
            data.put(SERVER_KEY_EVENT_IMAGES_MEDIUM, medium);

        if (medium_large != null)
            data.put(SERVER_KEY_EVENT_IMAGES_MEDIUM_LARGE, medium_large);

        if (large != null)
            data.put(SERVER_KEY_EVENT_IMAGES_LARGE, large);

        return data;
    }

    /**
     * If the text cannot be parsed or converted to a map, setFromDictionary never runs, so the
     * fields keep their previous values and only a log line records the bad input.
     */
    public void setFromJson(String _json)
    {
        MyUtils.logCurrentMethod("MyEvent_Images:setFromJson:");

        try
        {
            JSONObject jsonData = new JSONObject(_json);
            setFromDictionary(MyUtils.jsonToMap(jsonData));
        }
        catch (Throwable tx)
        {
            Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + _json + "\"");
        }
    }
    /**
     * Returns an empty string when the map cannot be turned into JSON, so callers cannot tell a
     * failure from an empty result by checking for null.
     */
    public String getJson(String purpose)
    {
        MyUtils.logCurrentMethod("MyEvent_Images:getJson:");
        //data dict
        Map<String, Object> data = this.getDictionary(purpose);

        String json = "";
        try
        {
            JSONObject jsonObj = new JSONObject(data);
            json = jsonObj.toString();
        }
        catch (Throwable tx)
        {
            Log.e("MeldazoEducation", "Could not parse malformed JSON: \"" + data.toString() + "\"");
        }

        return json;
    }

    /**
     * Completes at most once, either at once or after a download, with the media or with a
     * MyError(0) that carries no failure detail. The temp paths are written onto the stored media
     * before any check, so they stay set even when the call then fails. The size URLs held in this
     * object's fields are not consulted; only the media manager's record is.
     */
    public void getImage(String mediaId, String data_path_temp, String thumbnail_data_path_temp, final CompletionListenerWithDataAndError<MyMedia, MyError> completion)
    {
        MyUtils.logCurrentMethod("MyEvent_Images:getData");

        MyMedia media = MyApp.dataManager.mediaManager.getMedia(mediaId);
        if (media != null)
        {
            media.data_path_temp = data_path_temp;
            media.thumbnail_data_path_temp = thumbnail_data_path_temp;
        }

        // The requested size's own URL, kept on its media, is tested.
        if (media != null && MyUtils.isStringEmptyOrNull(media.data_url))
        {
            if (completion != null)
                completion.onDoneWithError(null, new MyError(0));
            return;
        }

        // An unknown media id ends here, after the URL check above has been skipped because it
        // needs a non-null media.
        if (media == null)
        {
            if (completion != null)
                completion.onDoneWithError(null, new MyError(0));
            return ;
        }
        // Media whose file exists and is marked valid is returned without any download or
        // notification.
        if (media.isDataValid())
        {
            if (completion != null)
                completion.onDone(media);

            return;
        }

        // Only data is fetched here, not the thumbnail; the caller gets the same media object that
        // the manager holds.
        MyApp.dataManager.mediaManager.checkAndDownloadMediaOnlyData(media, new CompletionListener()
        {
                    // Observers are told through EventBus that this media id changed before the
                    // caller's completion runs.
                    @Override
                    public void onDone()
                    {
                        //Notify observers
                        EventBus.getDefault().post(new NotificationEventMediaUpdated(mediaId));

                        if (completion != null)
                            completion.onDone(media);
                    }

                    // The downloader's error message is dropped; callers only get the same
                    // MyError(0) used for the other failures.
                    @Override
                    public void onDoneWithError(String errorMessage)
                    {
                        if (completion != null)
                            completion.onDoneWithError(null, new MyError(0));
                    }
                }

                , null);
    }

    /**
     * Each size wrapper differs only in which media-manager methods derive the media id and the
     * two temp paths from ownerId; all three then share getImage's flow.
     */
    public void getImageMedium(String ownerId, final CompletionListenerWithDataAndError<MyMedia, MyError> completion)
    {
        MyUtils.logCurrentMethod("MyEvent_Images:getImageMedium");

        String mediaId = MyApp.dataManager.mediaManager.getMediaId_Event_Medium(ownerId);
        String dataPath = MyApp.dataManager.mediaManager.getMediaId_Event_Medium_Data_Path(ownerId);
        String thumbnailPath = MyApp.dataManager.mediaManager.getMediaId_Event_Medium_Thumbnail_Path(ownerId);

        getImage(mediaId, dataPath, thumbnailPath, completion);
    }

    public void getImageLarge(String ownerId, final CompletionListenerWithDataAndError<MyMedia, MyError> completion)
    {
        MyUtils.logCurrentMethod("MyEvent_Images:getImageLarge");

        String mediaId = MyApp.dataManager.mediaManager.getMediaId_Event_Large(ownerId);
        String dataPath = MyApp.dataManager.mediaManager.getMediaId_Event_Large_Data_Path(ownerId);
        String thumbnailPath = MyApp.dataManager.mediaManager.getMediaId_Event_Large_Thumbnail_Path(ownerId);

        getImage(mediaId, dataPath, thumbnailPath, completion);
    }

    public void getImageMediumLarge(String ownerId, final CompletionListenerWithDataAndError<MyMedia, MyError> completion)
    {
        MyUtils.logCurrentMethod("MyEvent_Images:getImageMediumLarge");

        String mediaId = MyApp.dataManager.mediaManager.getMediaId_Event_MediumLarge(ownerId);
        String dataPath = MyApp.dataManager.mediaManager.getMediaId_Event_MediumLarge_Data_Path(ownerId);
        String thumbnailPath = MyApp.dataManager.mediaManager.getMediaId_Event_MediumLarge_Thumbnail_Path(ownerId);

        getImage(mediaId, dataPath, thumbnailPath, completion);
    }

    /**
     * Synchronous lookup of what the media manager holds now, which may be null or may not yet
     * have its file downloaded.
     */
    public MyMedia getMediaMedium(String ownerId)
    {
        MyUtils.logCurrentMethod("MyEvent_Images:getMediaMedium");

        String mediaId = MyApp.dataManager.mediaManager.getMediaId_Event_Medium(ownerId);
        MyMedia mediaMedium = MyApp.dataManager.mediaManager.getMedia(mediaId);
        return mediaMedium;
    }

    public MyMedia getMediaLarge(String ownerId)
    {
        MyUtils.logCurrentMethod("MyEvent_Images:getMediaLarge");

        String mediaId = MyApp.dataManager.mediaManager.getMediaId_Event_Large(ownerId);
        MyMedia mediaLarge = MyApp.dataManager.mediaManager.getMedia(mediaId);
        return mediaLarge;
    }

    public MyMedia getMediaMediumLarge(String ownerId)
    {
        MyUtils.logCurrentMethod("MyEvent_Images:getMediaMediumLarge");

        String mediaId = MyApp.dataManager.mediaManager.getMediaId_Event_MediumLarge(ownerId);
        MyMedia mediaMediumLarge = MyApp.dataManager.mediaManager.getMedia(mediaId);
        return mediaMediumLarge;
    }
}
