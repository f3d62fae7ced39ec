package com.meldazo.infomed.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.meldazo.infomed.system.MyConstants;
import com.meldazo.infomed.system.MySystem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for logging, maps, files, urls and dates.
 */
public class MyUtils {

    private static final String TAG = "MeldazoEducation";

    /**
     * Event dates are stored as yyyyMMdd text (fields/data_inizio and data_fine), so plain string
     * order matches time order.
     */
    private static final String EVENTS_DATE_FORMAT = "yyyyMMdd";

    public static void logCurrentMethod(String text) {
        Log.d(TAG, text);
    }

    public static boolean isStringEmptyOrNull(String text) {
        return text == null || text.isEmpty();
    }

    //region ================ Maps ================

    /**
     * "" for a missing key or a null value. Any other value is returned as text, so numbers come
     * back as their digits.
     */
    public static String getMapString(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value == null)
            return "";

        return value.toString();
    }

    /**
     * Like getMapString, but returns fallback when the value is empty.
     */
    public static String getMapString_NotEmpty(Map<String, Object> map, String key, String fallback) {
        String value = getMapString(map, key);
        return isStringEmptyOrNull(value) ? fallback : value;
    }

    /**
     * Any Number as a long, so decimals are truncated. 0 for a missing key or a value that is not
     * a Number.
     */
    public static long getMapNumber(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number)
            return ((Number) value).longValue();

        return 0;
    }

    /**
     * Nested objects become maps and arrays become lists. JSON null becomes null.
     */
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonToValue(json.get(key)));
        }

        return map;
    }

    private static List<Object> jsonToList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();

        for (int i = 0; i < array.length(); i++)
            list.add(jsonToValue(array.get(i)));

        return list;
    }

    private static Object jsonToValue(Object value) throws JSONException {
        if (value instanceof JSONObject)
            return jsonToMap((JSONObject) value);
        if (value instanceof JSONArray)
            return jsonToList((JSONArray) value);
        if (value == JSONObject.NULL)
            return null;

        return value;
    }

    /**
     * The snapshot's value cast to a map. Callers check first that the value is not null.
     */
    public static Map<String, Object> getMapFromSnapshot(DataSnapshot snapshot) {
        return (Map<String, Object>) snapshot.getValue();
    }

    //endregion

    //region ================ System ================

    /**
     * Opens the url in the browser. http:// is added when the url has no scheme. An empty url
     * opens nothing.
     */
    public static void openUrl(Context context, String url) {
        if (isStringEmptyOrNull(url))
            return;

        if (!url.contains("://"))
            url = "http://" + url;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    public static String getString(int resId) {
        return MySystem.context.getString(resId);
    }

    //endregion

    //region ================ Files ================

    /**
     * The folder under the app's external files dir (internal files dir when there is none), in
     * APP_FOLDER_NAME. The folder is created when missing.
     */
    public static File getAvailableWritingDirectory(String folderName) {
        File baseDir = MySystem.context.getExternalFilesDir(null);
        if (baseDir == null)
            baseDir = MySystem.context.getFilesDir();

        File dir = new File(new File(baseDir, MyConstants.APP_FOLDER_NAME), folderName);
        if (!dir.exists())
            dir.mkdirs();

        return dir;
    }

    /**
     * Replaces the characters not safe in a file name with "_". The "/" separators are kept, since
     * callers make folders from them.
     */
    public static String fixFileName(String fileName) {
        return fileName.replaceAll("[^a-zA-Z0-9._/-]", "_");
    }

    /**
     * The file's size as readable text, e.g. "512 B", "1.5 KB", "2.3 MB". "" when the path is
     * empty or no file is there.
     */
    public static String getFileDataSize(String path) {
        if (isStringEmptyOrNull(path))
            return "";

        File file = new File(path);
        if (!file.isFile())
            return "";

        long size = file.length();
        if (size < 1024)
            return size + " B";
        if (size < 1024 * 1024)
            return String.format(Locale.US, "%.1f KB", size / 1024.0);
        if (size < 1024L * 1024 * 1024)
            return String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024));

        return String.format(Locale.US, "%.1f GB", size / (1024.0 * 1024 * 1024));
    }

    //endregion

    //region ================ Dates ================

    public static Date addDaysToDate(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return cal.getTime();
    }

    /**
     * Today at 00:00:00.000 in the default time zone.
     */
    public static Date getTodayMidnightDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Midnight of the given day. month runs from 1 (January) to 12.
     */
    public static Date getDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day);
        return cal.getTime();
    }

    /**
     * Today as yyyyMMdd, e.g. "20250314".
     */
    public static String getCurrentTimeForEvents() {
        return new SimpleDateFormat(EVENTS_DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * The first day of the year as yyyyMMdd, e.g. "20250101".
     */
    public static String getStartTimeForEventsByYear(int year) {
        return year + "0101";
    }

    /**
     * The last day of the year as yyyyMMdd, e.g. "20251231".
     */
    public static String getEndTimeForEventsByYear(int year) {
        return year + "1231";
    }

    //endregion

}
