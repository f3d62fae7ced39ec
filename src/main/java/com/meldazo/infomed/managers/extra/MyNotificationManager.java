/*
 * Keeps a comma-separated list of enabled topic ids in shared preferences, maintained the same way
 * as the favorites list, and schedules reminder alarms for events. addInternalNotification looks
 * up the event and schedules a broadcast to MyNotificationPublisher two days before its start,
 * using the numeric event id as request code. removeInternalNotification builds a matching
 * PendingIntent with the same request code so that AlarmManager cancels that alarm.
 */
package com.meldazo.infomed.managers.extra;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meldazo.infomed.R;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.push.MyNotificationPublisher;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MySystem;
import com.meldazo.infomed.utils.MyUtils;

import java.util.Date;

public class MyNotificationManager {

    private static final String KEY_NOTIFICATION_TOPICS="KEY_NOTIFICATION_TOPICS";

    // -------------------------------------------------------------------- //
    // -- LAYER DI INTERFACCIA A SharedPreferences PER LE SERIALIZZAZIONI -- //
    // -------------------------------------------------------------------- //

    public static String[] getAllTopicsEnabled() {
        // An empty stored string yields an array of one empty element.
        String allFavoriteTopics = MySystem.getSharedPreferences().getString(KEY_NOTIFICATION_TOPICS, "");
        String[] elements = allFavoriteTopics.split(",");

        return elements;
    }


    public static boolean isTopicEnabled(String eventId) {
        String allFavoriteTopics = MySystem.getSharedPreferences().getString(KEY_NOTIFICATION_TOPICS, "");
        // Whole ids only: "12" is not enabled when "112" is stored.
        if (("," + allFavoriteTopics + ",").contains("," + eventId + ","))
            return true;
        return false;
    }

    public static void addFavoriteEvent(String eventId) {
        // A repeated add changes nothing.
        if (isTopicEnabled(eventId))
            return;

        SharedPreferences localPreferences = MySystem.getSharedPreferences();
        String allFavoriteTopics = MySystem.getSharedPreferences().getString(KEY_NOTIFICATION_TOPICS, "");
        String favoriteTopic = "";

        // The first topic is stored alone, e.g. "5", and later ones are appended as "5,9".
        if (MyUtils.isStringEmptyOrNull(allFavoriteTopics))
            favoriteTopic = eventId;
        else
            favoriteTopic = allFavoriteTopics + "," + eventId;

        SharedPreferences.Editor prefsEditor = localPreferences.edit();
        prefsEditor.putString(KEY_NOTIFICATION_TOPICS, favoriteTopic);
        prefsEditor.commit();
    }

    public static void removeFavoriteEvent(String eventId) {
        if (!isTopicEnabled(eventId))
            return;

        SharedPreferences localPreferences = MySystem.getSharedPreferences();
        String allElementsAsString = MySystem.getSharedPreferences().getString(KEY_NOTIFICATION_TOPICS, "");
        String leftTag1 = "," + eventId;
        String rightTag1 = eventId + ",";

        // Middle ",id,", then leading "id,", then trailing ",id", then a lone id.
        if (allElementsAsString.contains(leftTag1 + ","))
            allElementsAsString = allElementsAsString.replace(leftTag1 + ",", ",");
        else if (allElementsAsString.startsWith(rightTag1))
            allElementsAsString = allElementsAsString.substring(rightTag1.length());
        else if (allElementsAsString.endsWith(leftTag1))
            allElementsAsString = allElementsAsString.substring(0, allElementsAsString.length() - leftTag1.length());
        else if (allElementsAsString.equals(eventId))
            allElementsAsString = "";


        SharedPreferences.Editor prefsEditor = localPreferences.edit();
        prefsEditor.putString(KEY_NOTIFICATION_TOPICS, allElementsAsString);
        prefsEditor.commit();
    }









    /**
     * Schedules a reminder only for events starting more than two days from now, at two days
     * before their start. Traced: an event starting in 10 days gets a reminder in 8 days, while
     * one starting in 1 day gets none.
     */
    public static void addInternalNotification(final String eventId)
    {
        Date twoDaysFromNow=MyUtils.addDaysToDate(new Date(), 2);

        MyEvent event=MyApp.dataManager.eventsManager.getEvent(eventId);
        Date eventDate_asDate=event.customFields.getStartDate_asDate();

        if (eventDate_asDate.after(twoDaysFromNow))
        {
            try
            {
                Date notificationDate=MyUtils.addDaysToDate(eventDate_asDate, -2);
                // The event id must parse as an int; otherwise NumberFormatException is caught,
                // its stack trace printed, and no reminder is set.
                int notificationId=Integer.parseInt(eventId);

                // Using the event id as request code gives one alarm per event; scheduling again
                // with an equal PendingIntent replaces the earlier alarm and its extras.
                setInternalReminder(MySystem.context, notificationId, notificationDate, event.details.title, MyUtils.getString(R.string.strlocNotification_FavoritesMessage));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * A non-numeric id throws when parsed, is caught, and cancels nothing.
     */
    public static void removeInternalNotification(String eventId)
    {
        try
        {
            int notificationId=Integer.parseInt(eventId);
            cancelInternalReminder(MySystem.context, notificationId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private static void cancelInternalReminder(Context context,int requestCode)
    {
        // Cancel the scheduled reminder alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Action, category, class and request code must equal those in setInternalReminder for the
        // cancel to match. Extras are not compared.
        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setClass(context, MyNotificationPublisher.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Cancelling when no matching alarm is set does nothing.
        alarmManager.cancel(pendingIntent);
    }

    private static void setInternalReminder(Context context,int requestCode, Date date, String title, String message)
    {
        // Schedule the reminder alarm, unless its date is already past
        Date now=new Date();
        // A date already past is skipped rather than scheduled, since it would fire at once.
        if (date.before(now))
            return;

        AlarmManager am =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Explicit, as a manifest receiver gets no implicit broadcast from Android O on.
        intent.setClass(context, MyNotificationPublisher.class);

        // Title, message and fire time travel as extras to MyNotificationPublisher, which reads
        // them with the same keys.
        intent.putExtra(MyNotificationPublisher.KEY_TITLE, title);
        intent.putExtra(MyNotificationPublisher.KEY_MESSAGE, message);
        intent.putExtra(MyNotificationPublisher.KEY_FIREDATE, date.getTime());

        // FLAG_UPDATE_CURRENT swaps in the new extras when a matching PendingIntent exists, and
        // Android 12 and later require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // RTC_WAKEUP uses wall-clock time and wakes the device, so the reminder fires at the exact
        // moment even while the device sleeps.
        am.setExact(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
    }





}
