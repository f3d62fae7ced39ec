package com.meldazo.infomed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.meldazo.infomed.UI.activities.system.MyMainActivity;
import com.meldazo.infomed.managers.MyMediaDownloaderManager;
import com.meldazo.infomed.managers.extra.MyUpdateManager;
import com.meldazo.infomed.managers.filter.MyEventFilterManager;
import com.meldazo.infomed.system.MyApp;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Function;

/**
 * Test helper: Robolectric keeps the app's static fields from one test to the next, so each test
 * starts with resetProcess(), as a new process would.
 */
public class TestApp {

    public interface DataEdit {
        void edit(JSONObject prod) throws Exception;
    }

    /**
     * Forgets the state a process keeps in static fields; preferences and database stay.
     */
    public static void resetProcess() throws Exception {
        setStatic(MyApp.class, "configured", false);
        setStatic(MyApp.class, "favoritesOpened", false);
        setStatic(MyMainActivity.class, "alreadyInitialize", false);
        setStatic(MyUpdateManager.class, "instance", null);
        setStatic(MyMediaDownloaderManager.class, "instance", null);
        setStatic(MyEventFilterManager.class, "instance", null);
        setStatic(FirebaseDatabase.class, "instance", null);
        setStatic(FirebaseMessaging.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    /**
     * Points the database replacement at the sample data, changed by edit (null: unchanged).
     */
    public static void useData(DataEdit edit) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(FirebaseDatabase.DATA_FILE_DEFAULT)), StandardCharsets.UTF_8));
        if (edit != null)
            edit.edit(data.getJSONObject("prod"));
        File file = File.createTempFile("infomed-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.DATA_FILE_PROPERTY, file.getPath());
    }

    public static JSONObject event(JSONObject prod, String eventId) throws Exception {
        return prod.getJSONObject("wp").getJSONObject("posts").getJSONObject("post").getJSONObject(eventId);
    }

    /**
     * Starts the home screen on a fresh process and runs the main looper until the first sync is
     * stored and the first-run wait has ended.
     */
    public static MyMainActivity startHome() throws Exception {
        resetProcess();
        MyMainActivity home = Robolectric.buildActivity(MyMainActivity.class).create().start().resume().get();
        for (int second = 0; second < 60 && !MyApp.isFirstOpeningDone(); second++)
            idleFor(1000);
        idle();
        return home;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until condition holds, for the downloads that finish on another thread.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    /**
     * The activity that the given one started last, built and shown as Android would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Serves the sample data's http://127.0.0.1:8765/ URLs: each path gets the bytes of body, or 404
     * where body gives null.
     */
    public static HttpServer serveSampleUrls(Function<String, byte[]> body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.apply(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            if (bytes != null)
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            exchange.close();
        });
        server.start();
        return server;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
