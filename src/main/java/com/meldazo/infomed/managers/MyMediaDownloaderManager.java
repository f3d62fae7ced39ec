/*
 * Tracks which media IDs currently have a data download or a thumbnail download running, in two
 * separate lists behind one lock. A caller claims an ID with a start method, which returns false
 * if that ID is already claimed in that list, and must release it with the matching end method.
 * Otherwise the ID stays claimed and later starts keep returning false. The get methods return the
 * tracking entry for an ID, or null when none is active.
 */
package com.meldazo.infomed.managers;

import android.os.RecoverySystem;

import com.meldazo.infomed.utils.interfaces.CompletionListener;

import java.util.ArrayList;
import java.util.List;

public class MyMediaDownloaderManager {

    //--- Singleton
    private static MyMediaDownloaderManager instance = null;
    public static MyMediaDownloaderManager getInstance() {
        if(instance == null) {
            instance = new MyMediaDownloaderManager();
        }
        return instance;
    }
    private MyMediaDownloaderManager() {
    }

    /**
     * One entry per claimed media ID. The start methods never add a second entry for the same ID.
     */
    private List<MyMediaDownloadInfo> mediaDataInDownload = new ArrayList<MyMediaDownloadInfo>();
    private List<MyMediaDownloadInfo> mediaThumbnailInDownload = new ArrayList<MyMediaDownloadInfo>();

    private Object synchObject = new Object();


    /**
     * [MEDIA-DATA MANAGEMENT] Start Download Media Data. Return TRUE if thread will be started
     * and FALSE if already started
     */
    public boolean startDownloadingMediaData(String mediaID){
        // The check and the add happen under one lock, so only one of several concurrent callers
        // for the same ID receives true.
        synchronized (synchObject) {
            if (containsMedia(mediaDataInDownload, mediaID)) {
                return false;
            }
            else {
                addMedia(mediaDataInDownload, mediaID);
                return true;
            }
        }
    }

    /**
     * Releasing an ID that is not claimed does nothing.
     */
    public void endDownloadingMediaData(String mediaID){
        synchronized (synchObject) {
            removeMedia(mediaDataInDownload,mediaID);
        }
    }

    /**
     * [MEDIA-THUMBANIL MANAGEMENT] Start Download Media Thumbnail. Return TRUE if thread will be started
     * and FALSE if already started
     */
    public boolean startDownloadingMediaThumbnail(String mediaID){
        synchronized (synchObject) {
            if (containsMedia(mediaThumbnailInDownload, mediaID)) {
                return false;
            }
            else {
                addMedia(mediaThumbnailInDownload, mediaID);
                return true;
            }
        }
    }

    public void endDownloadingMediaThumbnail(String mediaID){
        synchronized (synchObject) {
            removeMedia(mediaThumbnailInDownload,mediaID);
        }
    }



    public MyMediaDownloadInfo getMediaData(String mediaID){
        return getMedia(mediaDataInDownload,mediaID);
    }

    public MyMediaDownloadInfo getMediaThumbanil(String mediaID){
        return getMedia(mediaThumbnailInDownload, mediaID);
    }

    private MyMediaDownloadInfo getMedia(List<MyMediaDownloadInfo> mediaList,String mediaID){
        // Under the same lock as the starts and ends that change the lists.
        synchronized (synchObject) {
            for (MyMediaDownloadInfo m : mediaList){
                if (m.mediaID.equals(mediaID))
                    return m;
            }

            return null;
        }
    }

    private void addMedia(List<MyMediaDownloadInfo> mediaList,String mediaID){
        MyMediaDownloadInfo m = new MyMediaDownloadInfo();
        m.mediaID = mediaID;
        // New entries start with no listeners; whoever holds the entry returned by a get method
        // may set them.
        m.completionListener = null;
        m.progressListener = null;

        mediaList.add(m);
    }

    private boolean containsMedia(List<MyMediaDownloadInfo> mediaList, String mediaID){
        for (MyMediaDownloadInfo m : mediaList){
            if (m.mediaID.equals(mediaID))
                return true;
        }

        return false;
    }

    private void removeMedia(List<MyMediaDownloadInfo> mediaList, String mediaID){
        for (MyMediaDownloadInfo m : mediaList){
            if (m.mediaID.equals(mediaID)){
                // Returning right after the removal stops the loop from continuing over a list it
                // has just changed, which would throw a ConcurrentModificationException.
                mediaList.remove(m);
                return;
            }
        }
    }


    /**
     * An inner, non-static class, so each entry holds a reference to the manager that created it.
     */
    public class MyMediaDownloadInfo {
        public String mediaID;
        public RecoverySystem.ProgressListener progressListener;
        public CompletionListener completionListener;
    }

}
