/*
 * Holds app-wide static state: four managers created when the class loads, a shared Context and
 * two flags. configure must run first, because it stores the Context that getSharedPreferences
 * needs, sets up Firebase and DaoCore, and then configures each manager in turn. The website
 * helpers resolve a server constant with a built-in fallback. The favorites helpers let one launch
 * through until closeFavoriteActivity clears the flag.
 */
package com.meldazo.infomed.system;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meldazo.infomed.UI.activities.events.MyEventsFavoritesActivity;
import com.meldazo.infomed.data.database.DaoCore;
import com.meldazo.infomed.data.database.MyDBManager;
import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.managers.MyDataManager;
import com.meldazo.infomed.network.MyNetworkManager;
import com.meldazo.infomed.push.MyPushManager;
import com.meldazo.infomed.utils.MyUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyApp {

    public static MyDataManager dataManager = new MyDataManager();
    public static MyDBManager dbManager = new MyDBManager();
    public static MyNetworkManager networkManager = new MyNetworkManager();
    public static MyPushManager pushManager = new MyPushManager();

    public static Context ctx;

    private static boolean configured = false;
    private static boolean favoritesOpened = false;

    public static void configure(Context cx) {

        // Guards against a second run, since Firebase rejects setPersistenceEnabled once the
        // database instance is in use, and a second run would configure every manager twice.
        if(configured)
            return;

        ctx = cx;

        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        FirebaseAuth.getInstance();

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        DaoCore.init(cx);

        dataManager.configure();
        dbManager.configure();
        networkManager.configure();
        pushManager.configure();

        // Runs only after pushManager.configure() in this sequence.
        pushManager.initializePushToken("");

        // Set last, so an exception in any earlier step leaves the flag false.
        configured = true;

    }

    public static void initialize(Context cx) {
        networkManager.initialize();
    }

    public static SharedPreferences getSharedPreferences() {
        // Throws NullPointerException until configure has stored ctx.
        return ctx.getSharedPreferences("MYLC_KEY_PREFERENCES", Context.MODE_PRIVATE);
    }

    public static void setFirstOpeningDone() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("MY_LC_FIRST_OPENING_DONE_0", "YES");
        editor.commit();
    }

    public static boolean isFirstOpeningDone() {
        // A missing key yields the default "NO", so any value other than a stored "YES" counts as
        // not done.
        return "YES".equals(getSharedPreferences().getString("MY_LC_FIRST_OPENING_DONE_0", "NO"));
    }

    public static void openFADWebSite() {

        MyConstant constant = MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_FAD_WEBSITE);
        // The built-in default is used only when no constant with this key is found; getFADWebSite
        // repeats the same lookup without opening the URL.
        String url =  constant!=null?constant.details.value:MyConstants.CONSTANTS_FAD_WEBSITE_DEFAULT;
        MyUtils.openUrl(MySystem.context, url);

    }

    public static String getFADWebSite() {

        MyConstant constant = MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_FAD_WEBSITE);
        String url =  constant!=null?constant.details.value:MyConstants.CONSTANTS_FAD_WEBSITE_DEFAULT;
        return url;

    }

    public static void openIfPossibleFavoriteActivity(Context cx) {

        if(favoritesOpened)
            return;

        // Set before the activity starts, so later calls do nothing until closeFavoriteActivity
        // resets the flag.
        favoritesOpened = true;

        Intent intent = new Intent(cx, MyEventsFavoritesActivity.class);
        cx.startActivity(intent);

    }

    public static void closeFavoriteActivity() {
        favoritesOpened = false;
    }

    public static boolean isFavoriteActivityOpened() {
        return favoritesOpened;
    }

}
