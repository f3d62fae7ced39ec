/*
 * Reads and refreshes events, serves events by year, and keeps event images in the media table.
 * getAllEventsByYear answers from the database only when the year is both in this object's
 * in-memory list and flagged as downloaded in preferences; otherwise it fetches from the network,
 * records the year in both places, then reads the year back from the database. saveEvent creates
 * or updates one media record for each of three image sizes of an event.
 */
package com.meldazo.infomed.managers;

import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.data.elements.media.MyMedia;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyError;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.utils.interfaces.CompletionListenerWithDataAndError;
import com.meldazo.infomed.system.MyConstants;

import java.util.ArrayList;
import java.util.List;

public class MyEventsManager {

    /**
     * The lock is static while yearDownloaded belongs to each instance, so all instances share one
     * lock.
     */
    private static Object synchObject = new Object();

    public MyEventsManager(){
        yearDownloaded = new ArrayList<Integer>();
    }

    public void initialize(){
        MyUtils.logCurrentMethod("MyEventsManager:initialize");

        //**** [PROCESS FLOW]  ****
        // refresh
        MyApp.networkManager.eventsNetworkManager.initialize();
    }

    public MyEvent getEvent(String eventId){
        MyUtils.logCurrentMethod("MyEventsManager:getEvent");

        return MyApp.dbManager.eventsDBManager.getElementById(eventId);
    }


    public List<MyEvent> getAllEventsAvailable(){
        MyUtils.logCurrentMethod("MyEventsManager:getAllEventsAvailable");

        return MyApp.dbManager.eventsDBManager.getAllEventsAvailable();
    }


    /**
     * Lives only in memory, so after the process restarts it is empty and each year is fetched
     * again once even if its preference flag is set.
     */
    private  List<Integer> yearDownloaded;

    public void getAllEventsByYear(final int year, final CompletionListenerWithDataAndError<List<MyEvent>,MyError> completion){
        MyUtils.logCurrentMethod("MyEventsManager:getAllEventsByYear");

        synchronized (synchObject) {
            // Both conditions must hold. The preference flag alone never skips the network.
            if (yearDownloaded.contains(year) && MyEventConstantsManager.isDownloadedByYear(year)) {
                List<MyEvent> eventList = MyApp.dbManager.eventsDBManager.getAllEventsByYear(year);
                if(completion!=null){
                    completion.onDone(eventList);
                }

                return;
            }
        }

        // The lock is released before this call, so two callers asking for the same uncached year
        // can each start a fetch.
        MyApp.networkManager.eventsNetworkManager.getEvents_ByYear(year,new CompletionListenerWithDataAndError<List<MyEvent>, MyError>() {
            @Override
            public void onDone(List<MyEvent> eventList) {
                synchronized (synchObject) {
                    if (!yearDownloaded.contains(year)) {
                        yearDownloaded.add(year);
                    }

                    MyEventConstantsManager.setDownloadedEventByYear(year);
                }

                if(completion!=null){
                    // Delivers the database copy of the year's events rather than the list passed
                    // to onDone.
                    List<MyEvent> eList = MyApp.dbManager.eventsDBManager.getAllEventsByYear(year);
                    completion.onDone(eList);
                }
            }

            @Override
            public void onDoneWithError(List<MyEvent> eventList, MyError error) {
                if(completion!=null){
                    // The network error and data are not passed on; the caller always gets null
                    // data and a new MyError with code 0.
                    completion.onDoneWithError(null, new MyError(0));
                }
            }
        });

    }


    /**
     * The media ID for each size comes from the media manager using the event ID, so each size
     * maps to its own record.
     */
    public void saveEvent(MyEvent event){
        MyUtils.logCurrentMethod("MyEventsManager:saveEvent");
        checkMediaEvent(event,MyApp.dataManager.mediaManager.getMediaId_Event_Medium(event.details.eventId),event.images.medium);
        checkMediaEvent(event,MyApp.dataManager.mediaManager.getMediaId_Event_MediumLarge(event.details.eventId),event.images.medium_large);
        checkMediaEvent(event,MyApp.dataManager.mediaManager.getMediaId_Event_Large(event.details.eventId),event.images.large);
    }

    /**
     * An existing record is marked invalid only when its data URL changed, while a new record is
     * always marked invalid. Either way the data and thumbnail URLs are set to the given URL, the
     * timestamp is copied from the event and the size is cleared, so an unchanged URL keeps the
     * record's validity.
     */
    public void checkMediaEvent(MyEvent e, String mediaID,  String url){
        MyUtils.logCurrentMethod("MyEventsManager:checkMediaEvent");

        MyMedia media = MyApp.dbManager.mediaDBManager.getElementById(mediaID);

        if (media !=null){
            if (!media.data_url.equals(url)){
                media.setDataNotValid();
            }

            media.media_type = MyConstants.MEDIA_TYPE_IMAGE;
            media.thumbnail_url = url;
            media.data_url = url;
            media.timestamp_update = e.details.timestamp_update;
            media.data_size = "";
        }
        else{
            media = new MyMedia();
            media.mediaId = mediaID;
            media.media_type = MyConstants.MEDIA_TYPE_IMAGE;
            media.data_url = url;
            media.thumbnail_url = url;
            media.timestamp_update = e.details.timestamp_update;
            media.data_size = "";
            media.setDataNotValid();
        }

        // Writes the record in both branches, inserting it when new and updating it otherwise.
        MyApp.dbManager.mediaDBManager.insertUpdateElement(media);
    }

    /**
     * Reads a comma-separated list of event IDs from a constant and returns the events that exist
     * locally and have not started, in list order. A missing or empty constant gives an empty
     * list.
     */
    public List<MyEvent> getLastMinuteSubscripitionEventRES(){

        List<MyEvent> subscripableEvent = new ArrayList<MyEvent>();


        MyConstant lastMinuteConstant = MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_EVENT_RES_LAST_MINUTE);


        if (lastMinuteConstant!=null && (!MyUtils.isStringEmptyOrNull(lastMinuteConstant.details.value))){
            String[] eventIdList = lastMinuteConstant.details.value.split(",");
            for (int i=0; i<eventIdList.length;i++){
                MyEvent e = getEvent(eventIdList[i]);
                if (e!=null) {
                    if(!e.isEventAlreadyStarted()) {
                        subscripableEvent.add(e);
                    }
                }
            }
        }

        return subscripableEvent;
    }


}
