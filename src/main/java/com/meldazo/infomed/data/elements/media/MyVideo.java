/*
 * Opens videos in the app's player activities, either from a local path or by streaming from a
 * URL. It also looks up MediaStore ids and thumbnail paths for content URIs.
 * getThumbnailPathForLocalFile first resolves the video's id with getFileId, then queries the
 * thumbnail table for that id. Both playback methods build an intent for their player activity and
 * start it through MySystem.context.
 */
package com.meldazo.infomed.data.elements.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.meldazo.infomed.UI.activities.utils.media.MyVideoPlayerActivity;
import com.meldazo.infomed.UI.activities.utils.media.MyVideoStreamingPlayerActivity;
import com.meldazo.infomed.system.MySystem;

public class MyVideo
{
    /**
     * Column lists shared by the two MediaStore queries below: thumbnail file paths and video ids.
     */
    public static String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA};
    public static String[] mediaColumns = {MediaStore.Video.Media._ID};
    private MediaStore.Video video;
    private String localPath;
    private Bitmap thumbnail = null;

    public String getLocalPath(){return localPath;}

    public void setThumbnail(Bitmap _thumbnail)
    {
        thumbnail = _thumbnail;
    }

    public void setFromMedia(MediaStore.Video _video)
    {
        video = _video;
    }
    public void setFromLocalPath(String _localPath)
    {
        localPath = _localPath;
    }

    /**
     * Requesting the micro thumbnail blocks until MediaStore has one for the video, which lets the
     * following query find its row; the returned bitmap itself is discarded. Gives null when no
     * thumbnail row matches.
     */
    static public String getThumbnailPathForLocalFile(Activity context, Uri fileUri)
    {

        long fileId = getFileId(context, fileUri);

        MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(),
                fileId, MediaStore.Images.Thumbnails.MICRO_KIND, null);

        Cursor thumbCursor = context.managedQuery(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null, null);

        if (thumbCursor.moveToFirst())
        {
            String thumbPath = thumbCursor.getString(thumbCursor
                    .getColumnIndex(MediaStore.Video.Thumbnails.DATA));

            return thumbPath;
        }

        return null;
    }
    //-----------------------------------------------------------------
    static public long getFileId(Activity context, Uri fileUri)
    {
        // Reads the _ID column of the first row for fileUri; with no row, the result is 0, which
        // the thumbnail lookup then uses as the video id.
        Cursor cursor = context.managedQuery(fileUri, mediaColumns, null,
                null, null);

        if (cursor.moveToFirst())
        {
            int columnIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int id = cursor.getInt(columnIndex);

            return id;
        }

        return 0;
    }
    //-----------------------------------------------------------------

    static public void showVideoStreaming(Context context, String webUrl)
    {
        // The URL goes to the streaming player as an extra; nothing here checks it, which
        // MyMedia.showVideoStreaming does by requiring a non-empty data_url.
        Intent intent = new Intent(context, MyVideoStreamingPlayerActivity.class);
        intent.putExtra(MyVideoStreamingPlayerActivity.KEY_VIDEO_URL, webUrl);
        MySystem.context.startActivity(intent);
    }

    public void showVideo(Context context)
    {
        // The local path is passed unchecked; MyMedia calls this only after isDataAvailable has
        // confirmed the file exists.
        Intent intent = new Intent(context, MyVideoPlayerActivity.class);
        intent.putExtra(MyVideoPlayerActivity.KEY_VIDEO_PATH, localPath);
        MySystem.context.startActivity(intent);
    }

}
