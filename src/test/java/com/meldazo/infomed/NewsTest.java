/*
 * Robolectric tests of the news list and the news details screen. They check which news are
 * listed, in what order and with how much of their text, and how the media and link rows download,
 * show and open their content. setUp starts a local HTTP server that records every path requested
 * and returns a small PNG for .jpg paths. It returns null for any path containing "missing", and
 * otherwise "file " plus the path, so tests can check both what was fetched and what a viewer
 * received. Tests edit the sample News data before home starts, then drive the screens by clicks
 * and read the intents that are started.
 */
package com.meldazo.infomed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.meldazo.infomed.UI.activities.news.MyNewsActivity;
import com.meldazo.infomed.UI.activities.news.MyNewsDetailsActivity;
import com.meldazo.infomed.UI.activities.system.MyEventDetailsPushActivity;
import com.meldazo.infomed.UI.activities.system.MyMainActivity;
import com.meldazo.infomed.UI.activities.utils.media.MyPdfActivity;
import com.meldazo.infomed.UI.activities.utils.media.MyVideoPlayerActivity;
import com.meldazo.infomed.UI.activities.utils.media.MyVideoStreamingPlayerActivity;
import com.meldazo.infomed.utils.DialogUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private HttpServer server;
    /**
     * Synchronized because the server's handler threads add paths while the test thread reads
     * them.
     */
    private final List<String> served = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        TestApp.useData(null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4 by 3 PNG lets the thumbnails and the popup image decode into bitmaps.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();
        server = TestApp.serveSampleUrls(path -> {
            served.add(path);
            // Null is returned for any path containing "missing"; the last test uses it to make a
            // download fail.
            if (path.contains("missing"))
                return null;
            return path.endsWith(".jpg") ? image : ("file " + path).getBytes(StandardCharsets.UTF_8);
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void newsButtonListsTheEnabledNewsNewestFirstAndARowOpensItsDetails() throws Exception {
        MyMainActivity home = startHome();
        home.findViewById(R.id.main_button_news).performClick();
        MyNewsActivity list = TestApp.open(home, MyNewsActivity.class);

        RecyclerView rows = list.findViewById(R.id.my_list_table_container);
        // Two rows, with the later publish date first.
        assertEquals(2, rows.getChildCount());
        assertRow(rows.getChildAt(0), "12/03/2024 09:00", "Video dal congresso", "Testo della notizia: Video dal congresso.");
        assertRow(rows.getChildAt(1), "05/02/2024 10:30", "Nuovo corso di cardiologia", "Testo della notizia: Nuovo corso di cardiologia.");

        rows.getChildAt(1).performClick();
        // The details intent is taken from home's queue, not from the list's.
        MyNewsDetailsActivity details = TestApp.open(home, MyNewsDetailsActivity.class);
        assertEquals("Nuovo corso di cardiologia", text(details, R.id.my_news_details_title));
    }

    @Test
    public void newsDetailsShowTheTextMediaWithThumbnailsAndLinks() throws Exception {
        MyMainActivity home = startHome();
        MyNewsDetailsActivity details = openNews(home, 1);

        assertEquals("05/02/2024 10:30", text(details, R.id.my_news_details_data));
        assertEquals("Nuovo corso di cardiologia", text(details, R.id.my_news_details_title));
        assertNotNull(find(details, "Testo della notizia: Nuovo corso di cardiologia."));
        // The media rows come under their header before the links, each list in its own order.
        assertEquals(List.of("Media utili", "Locandina", "Programma del corso", "Link utili", "Vai all'evento", "Sito del corso"), labels(details));

        // Thumbnails come from this machine's server.
        final ImageView poster = row(details, "Locandina").findViewById(R.id.my_row_icon);
        final ImageView programme = row(details, "Programma del corso").findViewById(R.id.my_row_icon);
        // Thumbnails load in the background, so the test waits until both icons have a drawable.
        // The server's log then shows that the _thumb files were fetched, not the full media.
        TestApp.waitFor(() -> poster.getDrawable() != null && programme.getDrawable() != null);
        assertTrue(poster.getDrawable() instanceof BitmapDrawable);
        assertTrue(programme.getDrawable() instanceof BitmapDrawable);
        assertTrue(served.containsAll(List.of("/media/301_1_thumb.jpg", "/media/301_2_thumb.jpg")));

        // The image is downloaded and shown in the popup.
        row(details, "Locandina").performClick();
        // The popup appears only after the full image has downloaded, so the test waits for it
        // before checking its content.
        TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof DialogUtils.ImagePopupWindow);
        assertTrue(popup.isShowing());
        assertNotNull(((ImageView) popup.getContentView()).getDrawable());
        assertTrue(served.contains("/media/301_1.jpg"));

        // Links: the event link opens the event, the other one the web page.
        row(details, "Vai all'evento").performClick();
        // The event link starts the push-details screen with the event id passed in pushId.
        assertEquals("9001", TestApp.open(details, MyEventDetailsPushActivity.class).getIntent().getStringExtra("pushId"));
        row(details, "Sito del corso").performClick();
        Intent page = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1:8765/corsi/cardiologia", page.getDataString());
    }

    @Test
    public void pdfAndVideosAreDownloadedAndOpenInTheirViewers() throws Exception {
        MyMainActivity home = startHome();
        final MyNewsDetailsActivity course = openNews(home, 1);
        row(course, "Programma del corso").performClick();
        // The PDF is downloaded before the viewer starts, so the test waits for the queued intent.
        // The file's content proves the right path was fetched, and the PDFView shows that same
        // file.
        TestApp.waitFor(() -> shadowOf(course).peekNextStartedActivity() != null);
        MyPdfActivity pdf = TestApp.open(course, MyPdfActivity.class);
        File pdfFile = new File(pdf.getIntent().getStringExtra(MyPdfActivity.KEY_PDF_FILE_SD_NAME));
        assertEquals("file /media/301_2.pdf", new String(Files.readAllBytes(pdfFile.toPath()), StandardCharsets.UTF_8));
        assertEquals(pdfFile.getName(), ((PDFView) pdf.findViewById(R.id.my_media_pdf_pdfview)).getFileName());

        final MyNewsDetailsActivity congress = openNews(home, 0);
        row(congress, "Intervista").performClick();
        // The video players' intents are queued on home, not on the details screen that was
        // tapped.
        TestApp.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(MyVideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        File videoFile = new File(video.getStringExtra(MyVideoPlayerActivity.KEY_VIDEO_PATH));
        assertEquals("file /media/302_1.mp4", new String(Files.readAllBytes(videoFile.toPath()), StandardCharsets.UTF_8));

        // The stream has no thumbnail; it plays from its URL.
        assertEquals(View.GONE, row(congress, "Diretta della sessione").findViewById(R.id.my_row_icon_container).getVisibility());
        row(congress, "Diretta della sessione").performClick();
        TestApp.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent stream = shadowOf(home).getNextStartedActivity();
        assertEquals(MyVideoStreamingPlayerActivity.class.getName(), stream.getComponent().getClassName());
        // The stream is not downloaded; the player receives its URL as it stands.
        assertEquals("http://127.0.0.1:8765/media/302_2.m3u8", stream.getStringExtra(MyVideoStreamingPlayerActivity.KEY_VIDEO_URL));

        // The course's screen, recreated after the congress was opened, still shows the course.
        MyNewsDetailsActivity recreated = Robolectric.buildActivity(MyNewsDetailsActivity.class, course.getIntent()).setup().get();
        assertEquals("Nuovo corso di cardiologia", text(recreated, R.id.my_news_details_title));
    }

    @Test
    public void onlyEnabledNewsAreListedNewestFirstWithTheStartOfTheirText() throws Exception {
        TestApp.useData(prod -> {
            JSONObject news = prod.getJSONObject("News");
            // Same day as 301 (10:30), at half past noon: it is newer.
            news.getJSONObject("302").getJSONObject("details").put("publish_date", "05/02/2024 12:30");
            // 304 is a copy of 301 without media or links, with an empty publish date and a
            // 250-character text made of 25 copies of ten digits.
            JSONObject undated = new JSONObject(news.getJSONObject("301").toString());
            undated.remove("medias");
            undated.remove("links");
            StringBuilder longText = new StringBuilder();
            for (int i = 0; i < 25; i++)
                longText.append("0123456789");
            undated.getJSONObject("details").put("newsId", "304").put("publish_date", "").put("content", longText);
            news.put("304", undated);
        });
        MyMainActivity home = startHome();
        home.findViewById(R.id.main_button_news).performClick();
        MyNewsActivity list = TestApp.open(home, MyNewsActivity.class);

        RecyclerView rows = list.findViewById(R.id.my_list_table_container);
        assertEquals(3, rows.getChildCount());
        // 302 at 12:30 now comes before 301 at 10:30 on the same day.
        assertEquals("05/02/2024 12:30", ((TextView) rows.getChildAt(0).findViewById(R.id.my_row_news_data)).getText().toString());
        assertEquals("05/02/2024 10:30", ((TextView) rows.getChildAt(1).findViewById(R.id.my_row_news_data)).getText().toString());
        // Without a readable date it counts as the oldest; a long text is cut.
        TextView content = rows.getChildAt(2).findViewById(R.id.my_row_news_content);
        // The cut text is 204 characters: the first 199 of the 250, ending in the digit 8 at index
        // 198, then " ... ".
        assertEquals(204, content.getText().length());
        assertTrue(content.getText().toString().endsWith("8 ... "));
    }

    @Test
    public void mediaAndLinksFollowTheirSequenceAndAFailedDownloadOpensNothing() throws Exception {
        TestApp.useData(prod -> {
            JSONObject news = prod.getJSONObject("News").getJSONObject("301");
            // The poster now has sequence 3 and points to a missing file, so it follows Programma
            // del corso and cannot be downloaded. The event link also gets sequence 3 and moves
            // after Sito del corso.
            news.getJSONObject("medias").getJSONObject("1").put("sequence", 3).put("file_url", "http://127.0.0.1:8765/media/missing.jpg");
            // Without their own ids, the media take the keys they are stored under.
            news.getJSONObject("medias").getJSONObject("1").remove("mediaId");
            news.getJSONObject("medias").getJSONObject("2").remove("mediaId");
            news.getJSONObject("links").getJSONObject("EVENT_9001").put("sequence", 3);
            // 302 loses its media, so the congress shows only its link section.
            prod.getJSONObject("News").getJSONObject("302").remove("medias");
        });
        MyMainActivity home = startHome();
        final MyNewsDetailsActivity course = openNews(home, 1);
        assertEquals(List.of("Media utili", "Programma del corso", "Locandina", "Link utili", "Sito del corso", "Vai all'evento"), labels(course));

        row(course, "Locandina").performClick();
        // Done when the indicator, shown on the tap, is hidden again.
        TestApp.waitFor(() -> course.findViewById(R.id.my_gui_activity_progress_bar) != null && !course.findViewById(R.id.my_gui_activity_progress_bar).isShown());
        // After the failed download the window takes touches again, and no popup, viewer or other
        // screen was opened from either the details or home.
        assertFalse(touchBlocked(course));
        assertTrue(served.contains("/media/missing.jpg"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNull(shadowOf(course).getNextStartedActivity());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A news without media shows no media section.
        MyNewsDetailsActivity congress = openNews(home, 0);
        assertEquals(List.of("Link utili", "Atti del congresso"), labels(congress));
    }

    /** The home screen, with its start-up permission request taken off its started intents. */
    private static MyMainActivity startHome() throws Exception {
        MyMainActivity home = TestApp.startHome();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home;
    }

    private MyNewsDetailsActivity openNews(MyMainActivity home, int position) throws Exception {
        home.findViewById(R.id.main_button_news).performClick();
        MyNewsActivity list = TestApp.open(home, MyNewsActivity.class);
        ((RecyclerView) list.findViewById(R.id.my_list_table_container)).getChildAt(position).performClick();
        // The details intent is read from home's queue, where the list's tap puts it.
        return TestApp.open(home, MyNewsDetailsActivity.class);
    }

    private static boolean touchBlocked(Activity activity) {
        // The flag set on the window means it ignores touches.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    private static void assertRow(View row, String date, String title, String content) {
        assertEquals(date, ((TextView) row.findViewById(R.id.my_row_news_data)).getText().toString());
        assertEquals(title, ((TextView) row.findViewById(R.id.my_row_news_title)).getText().toString());
        assertEquals(content, ((TextView) row.findViewById(R.id.my_row_news_content)).getText().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Section headers and row labels below the news text, in screen order. */
    private static List<String> labels(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.findViewById(R.id.my_table_container), out);
        // Drops the first text collected, the news text, so only section headers and row labels
        // remain; the container must hold at least one text, or subList throws.
        return out.subList(1, out.size());
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    private static View find(Activity activity, String label) {
        List<View> found = new ArrayList<>();
        // findViewsWithText matches any text containing the label, ignoring case, so the loop
        // keeps only an exact match. The double cast only lets the List be passed as the ArrayList
        // the method takes.
        activity.findViewById(android.R.id.content).findViewsWithText((ArrayList<View>) (List<?>) found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (((TextView) view).getText().toString().equals(label))
                return view;
        return null;
    }

    /** The clickable row that holds the label. */
    private static View row(Activity activity, String label) {
        View view = find(activity, label);
        // Climbs the parents until a view with a click listener is reached, so the click goes
        // where the screen set its listener.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        return view;
    }
}
