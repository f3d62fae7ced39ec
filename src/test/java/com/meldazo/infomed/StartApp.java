package com.meldazo.infomed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.meldazo.infomed.UI.activities.system.MyMainActivity;
import com.meldazo.infomed.data.database.DaoCore;
import com.meldazo.infomed.data.entities.DB_Constant;
import com.meldazo.infomed.data.entities.DB_EventLeader;
import com.meldazo.infomed.data.entities.DB_EventType;
import com.meldazo.infomed.data.entities.DB_Events;
import com.meldazo.infomed.data.entities.DB_News;
import com.meldazo.infomed.system.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start example, not part of the test run: Robolectric is the host that starts the app. It
 * builds the home screen, lets the first sync read the database replacement (the file named by
 * -Dinfomed.data, by default stubs/sample-data.json) and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MyMainActivity home = Robolectric.buildActivity(MyMainActivity.class).create().start().resume().get();
        for (int second = 0; second < 60 && !MyApp.isFirstOpeningDone(); second++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("First-run wait ended: " + MyApp.isFirstOpeningDone());
        System.out.println("Home screen buttons:");
        String[] names = {"RES", "FAD", "FSC", "Archivio", "News", "Last minute"};
        int[] ids = {R.id.main_button_eventi_res, R.id.main_button_eventi_fad, R.id.main_button_eventi_fsc,
                R.id.main_button_eventi_archivio, R.id.main_button_news, R.id.main_button_eventi_lastminute};
        for (int i = 0; i < ids.length; i++)
            System.out.println("  " + names[i] + ": " + (home.findViewById(ids[i]).getVisibility() == View.VISIBLE ? "visible" : "hidden"));
        System.out.println("Stored: " + DaoCore.fetchAllEntities(DB_Constant.class).size() + " constants, "
                + DaoCore.fetchAllEntities(DB_EventType.class).size() + " event types, "
                + DaoCore.fetchAllEntities(DB_EventLeader.class).size() + " leaders, "
                + DaoCore.fetchAllEntities(DB_Events.class).size() + " events, "
                + DaoCore.fetchAllEntities(DB_News.class).size() + " news");
    }
}
