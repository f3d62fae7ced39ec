/*
 * Plain record of one media item with public fields for paths, URLs, status and thumbnail size,
 * plus helpers that check, fill, display and delete its local files. Data and thumbnail each pair
 * a file path with a status string. The valid checks need both a file that exists and the status
 * set by the matching setter; the available checks need only the file. showMedia sends the item to
 * MyImage, MyPdf or MyVideo by media_type, and the thumbnail and data setters fill in derived
 * fields from the files on disk.
 */
package com.meldazo.infomed.data.elements.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class MyMedia
{
    public String    caption;
    public String    data_path;
    public String    data_path_temp;
    public String    data_url;
    public String    data_size;
    public String    data_status;

    public String    media_type;
    public String    mediaId;
    public String    ownerId;
    public String    thumbnail_data_path;
    public String    thumbnail_data_path_temp;

    public String    thumbnail_url;
    public long      thumbnail_width;
    public long      thumbnail_height;
    public String    timestamp_update;

    public String    thumbnail_data_status;


    /**
     * Copies every field except data_path_temp and thumbnail_data_path_temp, which keep the values
     * this object already had.
     */
    public void copy(MyMedia copyMedia)
    {
        MyUtils.logCurrentMethod("MyMedia:copy");
        caption = copyMedia.caption;
        data_path = copyMedia.data_path;
        data_url = copyMedia.data_url;
        data_status = copyMedia.data_status;
        data_size = copyMedia.data_size;

        media_type = copyMedia.media_type;
        mediaId = copyMedia.mediaId;
        ownerId = copyMedia.ownerId;
        thumbnail_data_path = copyMedia.thumbnail_data_path;
        thumbnail_url = copyMedia.thumbnail_url;
        thumbnail_width = copyMedia.thumbnail_width;
        thumbnail_height = copyMedia.thumbnail_height;
        thumbnail_data_status = copyMedia.thumbnail_data_status;
        timestamp_update = copyMedia.timestamp_update;
    }

    /**
     * Values stored in data_status and thumbnail_data_status; the valid checks compare against
     * MyLC_DATA_VALID exactly, so any other string, including null, counts as not valid.
     */
    public static final String MyLC_DATA_VALID = "DATA_VALID";
    public static final String MyLC_DATA_NOT_VALID = "DATA_NOT_VALID";

    public void setDataValid()
    {
        MyUtils.logCurrentMethod("MyMedia:setDataValid");
        data_status = MyLC_DATA_VALID;
    }
    public void setDataNotValid()
    {
        MyUtils.logCurrentMethod("MyMedia:setDataNotValid");
        data_status = MyLC_DATA_NOT_VALID;
    }

    /**
     * All three conditions must hold: a non-empty path, a file at that path, and the valid status.
     * A file deleted after setDataValid therefore turns this false without any status change.
     */
    public boolean isDataValid()
    {
        MyUtils.logCurrentMethod("MyMedia:isDataValid");

        if (MyUtils.isStringEmptyOrNull(data_path))
            return false;

        File data_file = new File(data_path);
        if (!data_file.exists())
            return false;

        if (data_status != null && data_status.equals(MyLC_DATA_VALID))
        {
            return true;
        }

        return false;
    }


    //########### THUMBNAIL
    public void setThumbnailValid()
    {
        MyUtils.logCurrentMethod("MyMedia:setThumbnailValid");
        thumbnail_data_status = MyLC_DATA_VALID;
    }
    public void setThumbnailNotValid()
    {
        MyUtils.logCurrentMethod("MyMedia:setThumbnailNotValid");
        thumbnail_data_status = MyLC_DATA_NOT_VALID;
    }

    public boolean isThumbnailValid()
    {
        MyUtils.logCurrentMethod("MyMedia:isThumbnailValid");

        if (MyUtils.isStringEmptyOrNull(thumbnail_data_path))
            return false;

        File data_file = new File(thumbnail_data_path);
        if (!data_file.exists())
            return false;

        if (thumbnail_data_status != null && thumbnail_data_status.equals(MyLC_DATA_VALID))
        {
            return true;
        }

        return false;
    }

    //-------------------------------------------------


    public void setNewData(String _data_path)
    {
        // Marks the data valid right after recording the path and its file size, so the file
        // should already be in place at _data_path.
        MyUtils.logCurrentMethod("MyMedia:setNewData");
        data_path = _data_path;
        data_size = MyUtils.getFileDataSize(data_path);

        setDataValid();
    }
    public void setNewThumbnail(String new_thumbnail_data_path)
    {
        // Reads the thumbnail's width and height by decoding the file at the new path, so the file
        // must exist and be decodable when this is called.
        MyUtils.logCurrentMethod("MyMedia:setNewThumbnail");
        thumbnail_data_path = new_thumbnail_data_path;

        Bitmap bitmapThumbnail = thumbnailImage();
        thumbnail_width = bitmapThumbnail.getWidth();
        thumbnail_height = bitmapThumbnail.getHeight();

        setThumbnailValid();
    }

    /**
     * A stored thumbnail path is decoded as is. Without one, only image-type media fall back to
     * decoding the full data file, with no size cap because MyImage's maxImageSize stays 0. Any
     * other type returns null.
     */
    public Bitmap thumbnailImage()
    {
        if (!MyUtils.isStringEmptyOrNull(thumbnail_data_path))
        {
            MyImage image = new MyImage();
            image.setFromLocalPath(thumbnail_data_path);
            return image.getImage();
        }
        else
        {//create thumbnail directly from bitmap
            if (media_type.equals(MyConstants.MEDIA_TYPE_IMAGE) && !MyUtils.isStringEmptyOrNull(data_path))
            {
                MyImage image = new MyImage();
                image.setFromLocalPath(data_path);
                return image.getImage();
            }
        }

        return null;
    }

    private void showVideo(Context context)
    {
        if (isDataAvailable())
        {
            MyVideo video = new MyVideo();
            video.setFromLocalPath(data_path);
            video.showVideo(context);
        }
    }
    /**
     * Unlike the other show paths, streaming needs no local file, only a non-empty data_url.
     */
    private void showVideoStreaming(Context context)
    {
        if (!MyUtils.isStringEmptyOrNull(data_url))
        {
            MyVideo.showVideoStreaming(context, data_url);
        }
    }

    private void showImage(Context context, View view)
    {
        if (isDataAvailable())
        {
            MyImage image = new MyImage();
            image.setFromLocalPath(data_path);
            image.showImage(context, view);
        }
    }
    private void showPdf(Context context)
    {
        if (isDataAvailable())
        {
            MyPdf pdf = new MyPdf();
            pdf.setFromLocalPath(data_path);
            pdf.showPdf(context, null);
        }
    }
    /**
     * Dispatches on the exact media_type. Unknown types do nothing, and PDF exceptions are
     * swallowed. Every branch but streaming, which plays from data_url, first requires the local
     * data file to exist.
     */
    public void showMedia(Context context, View view)
    {
        if (media_type.equals(MyConstants.MEDIA_TYPE_IMAGE))
        {
            showImage(context, view);
        }
        else if (media_type.equals(MyConstants.MEDIA_TYPE_PDF))
        {
            try
            {
                showPdf(context);
            }
            catch (Exception ex)
            {
            }

        }
        else if (media_type.equals(MyConstants.MEDIA_TYPE_VIDEO))
        {
            showVideo(context);
        }
        else if (media_type.equals(MyConstants.MEDIA_TYPE_VIDEO_STREAMING))
        {
            showVideoStreaming(context);
        }
    }

    /**
     * Checks only that the file exists, not the status, and isBlank also treats a path of only
     * spaces as missing.
     */
    public boolean isThumbnailAvailable()
    {
        if (StringUtils.isBlank(thumbnail_data_path))
            return false;

        File fileData = new File(thumbnail_data_path);
        if (!fileData.exists())
            return false;

        return true;
    }

    public boolean isDataAvailable()
    {
        if (StringUtils.isBlank(data_path))
            return false;

        File fileData = new File(data_path);
        if (!fileData.exists())
            return false;

        return true;
    }


    /**
     * Joins mediaId, ownerId and "data" and adds an extension by type: mediaId "m1", ownerId "o2"
     * and the image type give "m1_o2_data.jpg". Streaming video and unknown types get no
     * extension.
     */
    private String getFileName()
    {
        String name = mediaId + "_" + ownerId + "_" + "data";

        if(media_type.equals(MyConstants.MEDIA_TYPE_IMAGE))
        {
            name += ".jpg";
        }
        else if(media_type.equals(MyConstants.MEDIA_TYPE_PDF))
        {
            name += ".pdf";
        }
        else if(media_type.equals(MyConstants.MEDIA_TYPE_VIDEO))
        {
            name += ".mp4";
        }

        return name;
    }


    /**
     * Every thumbnail name ends in ".jpg" whatever the media type, for example
     * "m1_o2_thumbnail.jpg".
     */
    private String getThumbnailFileName()
    {
        String name = mediaId + "_" + ownerId + "_" + "thumbnail" + ".jpg";

        return name;
    }

    /**
     * Only the file is removed; data_path and data_status stay as they were, and isDataValid then
     * reports false because its file check fails. The result of delete is not checked.
     */
    public void deleteData()
    {
        try
        {
            if (isDataAvailable())
            {
                File fileData = new File(data_path);
                fileData.delete();
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
