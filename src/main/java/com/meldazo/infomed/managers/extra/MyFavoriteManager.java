/*
 * Stores favorite event ids as one comma-separated string in shared preferences and keeps reminder
 * alarms in step with that list. Adding an id schedules a reminder through MyNotificationManager,
 * and removing one cancels it. Membership checks wrap both the stored string and the id in commas,
 * so only whole ids match.
 */
package com.meldazo.infomed.managers.extra;

import android.content.SharedPreferences;

import com.meldazo.infomed.system.MySystem;
import com.meldazo.infomed.utils.MyUtils;

public class MyFavoriteManager {

    private static final String KEY_FAVORITE_EVENTS="KEY_FAVORITE_EVENTS";

    // -------------------------------------------------------------------- //
    // -- LAYER DI INTERFACCIA A SharedPreferences PER LE SERIALIZZAZIONI -- //
    // -------------------------------------------------------------------- //

    public static String[] getAllFavoriteEvents()
    {
        // Splitting an empty stored string gives an array with one empty element, not an empty
        // array.
        String allFavoriteEvent= MySystem.getSharedPreferences().getString(KEY_FAVORITE_EVENTS, "");
        String[] elements=allFavoriteEvent.split(",");

        return elements;
    }


    public static boolean isFavoriteEvent(String eventId)
    {
        String allFavoriteEvent= MySystem.getSharedPreferences().getString(KEY_FAVORITE_EVENTS, "");
        // Whole ids only: "12" does not match when "112,7" is stored.
        if ((","+allFavoriteEvent+",").contains(","+eventId+","))
            return true;
        return false;
    }

    public static void addFavoriteEvent(String eventId)
    {
        // A duplicate add changes nothing and does not reschedule the reminder.
        if (isFavoriteEvent(eventId))
            return;

        SharedPreferences localPreferences= MySystem.getSharedPreferences();
        String allFavoriteEvent= MySystem.getSharedPreferences().getString(KEY_FAVORITE_EVENTS, "");
        String favoriteEvents="";

        // The first id is stored without a comma, e.g. "" then "12" gives "12", and adding "7"
        // next gives "12,7".
        if (MyUtils.isStringEmptyOrNull(allFavoriteEvent))
            favoriteEvents=eventId;
        else
            favoriteEvents=allFavoriteEvent+","+eventId;

        SharedPreferences.Editor prefsEditor=localPreferences.edit();
        prefsEditor.putString(KEY_FAVORITE_EVENTS, favoriteEvents);
        // commit writes synchronously, so the new list is stored before the reminder is scheduled.
        prefsEditor.commit();

        MyNotificationManager.addInternalNotification(eventId);
    }

    public static void removeFavoriteEvent(String eventId)
    {
        if (!isFavoriteEvent(eventId))
            return;

        SharedPreferences localPreferences= MySystem.getSharedPreferences();
        String allElementsAsString= MySystem.getSharedPreferences().getString(KEY_FAVORITE_EVENTS, "");
        String leftTag1="," +eventId;
        String rightTag1=eventId+",";

        // Traced removals of "12": "3,12,7" becomes "3,7" by replacing ",12," with ","; "12,7"
        // becomes "7"; "3,12" becomes "3"; "12" becomes "".
        if (allElementsAsString.contains(leftTag1+","))
            allElementsAsString=allElementsAsString.replace(leftTag1+",", ",");
        else if (allElementsAsString.startsWith(rightTag1))
            allElementsAsString=allElementsAsString.substring(rightTag1.length());
        else if (allElementsAsString.endsWith(leftTag1))
            allElementsAsString=allElementsAsString.substring(0, allElementsAsString.length()-leftTag1.length());
        else if (allElementsAsString.equals(eventId))
            allElementsAsString="";

        SharedPreferences.Editor prefsEditor=localPreferences.edit();
        prefsEditor.putString(KEY_FAVORITE_EVENTS, allElementsAsString);
        prefsEditor.commit();

        // The reminder is cancelled even if the string matched none of the cases above.
        MyNotificationManager.removeInternalNotification(eventId);
    }

}
