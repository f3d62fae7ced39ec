package com.meldazo.infomed.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static context and preferences access. context is set by MyMainActivity.
 */
public class MySystem {

    private static final String KEY_NOTIFICATION_POST_ACTIVE = "KEY_NOTIFICATION_POST_ACTIVE";
    private static final String KEY_NOTIFICATION_POST_ID = "KEY_NOTIFICATION_POST_ID";

    public static Context context;

    /**
     * Lock held while the pending push notification post is read and reset.
     */
    public static final Object synchPreferenceObject = new Object();

    /**
     * The same preferences file as MyApp.getSharedPreferences.
     */
    public static SharedPreferences getSharedPreferences() {
        return MyApp.getSharedPreferences();
    }

    /**
     * True when a notification post was stored before the app was opened. Only the exact string
     * "YES" counts.
     */
    public static boolean isNotificationActivePost() {
        return "YES".equals(getSharedPreferences().getString(KEY_NOTIFICATION_POST_ACTIVE, "NO"));
    }

    /**
     * Empty when no post id is stored.
     */
    public static String getNotificationPostId() {
        return getSharedPreferences().getString(KEY_NOTIFICATION_POST_ID, "");
    }

    public static void resetPushNotiticationPostInfo() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_NOTIFICATION_POST_ACTIVE, "NO");
        editor.putString(KEY_NOTIFICATION_POST_ID, "");
        editor.commit();
    }

}
