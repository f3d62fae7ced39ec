/*
 * Lazily created single instance that records the latest update timestamps for news and for events
 * as strings in shared preferences. Each save method stores a new value only when it is later than
 * the stored one. Both values are parsed with the pattern "yyyy-MM-dd HH:mm:ss" for the
 * comparison, while an empty stored value is replaced without parsing.
 */
package com.meldazo.infomed.managers.extra;

import android.content.SharedPreferences;

import com.meldazo.infomed.system.MySystem;
import com.meldazo.infomed.utils.MyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyUpdateManager
{
    private static final String KEY_LAST_UPDATE_NEWS="KEY_LAST_UPDATE_NEWS";
    private static final String KEY_LAST_UPDATE_EVENTS="KEY_LAST_UPDATE_EVENTS";

    private static MyUpdateManager instance=null;

    public static MyUpdateManager getInstance()
    {
        if (instance==null)
            instance=new MyUpdateManager();

        return instance;
    }

    private MyUpdateManager()
    {
    }

    public void saveLastUpdate_News(String timestamp_update)
    {
        String temp=getLastUpdate_News();

        // The first value is stored without parsing, so even a value that does not fit the pattern
        // is saved; later saves then fail to parse it and never replace it.
        if (MyUtils.isStringEmptyOrNull(temp))
        {
            saveDate(KEY_LAST_UPDATE_NEWS, timestamp_update);
            return;
        }

        Date previousDate;
        Date newDate;
        // A new formatter per call, with default locale and time zone; both strings go through the
        // same one, so the comparison is consistent.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            previousDate=simpleDateFormat.parse(temp);
            newDate=simpleDateFormat.parse(timestamp_update);
        }
        catch (Exception e)
        {
            // If either string fails to parse, nothing is saved.
            return;
        }
        // Strictly later only: an equal timestamp is not rewritten, and "… 09:00:00" does not
        // replace a stored "… 10:00:00" of the same day.
        if (newDate.after(previousDate))
            saveDate(KEY_LAST_UPDATE_NEWS, timestamp_update);
    }

    public void saveLastUpdate_Events(String timestamp_update)
    {
        String temp=getLastUpdate_Events();

        if (MyUtils.isStringEmptyOrNull(temp))
        {
            saveDate(KEY_LAST_UPDATE_EVENTS, timestamp_update);
            return;
        }

        Date previousDate;
        Date newDate;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            previousDate=simpleDateFormat.parse(temp);
            newDate=simpleDateFormat.parse(timestamp_update);
        }
        catch (Exception e)
        {
            return;
        }

        // Same rule as for news: equal or earlier timestamps are ignored.
        if (newDate.after(previousDate))
            saveDate(KEY_LAST_UPDATE_EVENTS, timestamp_update);
    }


    public String getLastUpdate_News()
    {
        return getDate(KEY_LAST_UPDATE_NEWS);
    }

    public String getLastUpdate_Events()
    {
        return getDate(KEY_LAST_UPDATE_EVENTS);
    }

    private String getDate(String key)
    {
        // A missing key yields "", which the save methods treat as nothing stored yet.
        return MySystem.getSharedPreferences().getString(key, "");
    }

    private void saveDate(String key, String date)
    {
        SharedPreferences.Editor editor=MySystem.getSharedPreferences().edit();
        editor.putString(key, date);
        // commit writes synchronously, so a following read sees the new value.
        editor.commit();
    }


    private Date getDefaultValueDate()
    {
        return MyUtils.getDate(2000, 2, 3);
    }


}
