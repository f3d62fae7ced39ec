/*
 * Robolectric tests drive the event screens from the home activity through the list, filter,
 * picker, details, PDF viewer and archive, and also call the event and filter managers directly.
 * Each test starts from TestApp.useData(null), and a test that needs changed event data passes its
 * own JSON editor to useData before the home screen starts. A screen is followed by taking the
 * intent its source just started, and views are found by their visible text and then clicked
 * through the nearest ancestor with a click listener. Popup items are chosen from the latest popup
 * Robolectric recorded, so the click that opens a popup must come right before. Tests that need a
 * downloadable image or PDF serve it from a local HttpServer and stop it in a finally block.
 */
package com.meldazo.infomed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.meldazo.infomed.UI.activities.events.MyEventArchiveActivity;
import com.meldazo.infomed.UI.activities.events.MyEventDetailsActivity;
import com.meldazo.infomed.UI.activities.events.MyEventListActivity;
import com.meldazo.infomed.UI.activities.events.MyEventListFilterActivity;
import com.meldazo.infomed.UI.activities.system.MyMainActivity;
import com.meldazo.infomed.UI.activities.utils.MyPickerStringMultiValueKey;
import com.meldazo.infomed.UI.activities.utils.media.MyPdfActivity;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.managers.filter.MyEventFilterManager;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyError;
import com.meldazo.infomed.utils.interfaces.CompletionListenerWithDataAndError;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * RobolectricTestRunner runs the real activities on the JVM with shadowed Android classes, which
 * is what makes shadowOf and the started-intent checks work.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Runs before every test, so each one begins from useData(null); a test that edits the data
     * calls useData again before startHome or openDetails.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.useData(null);
    }

    // ---------------------------------------------------------------------------------------- jobs

    @Test
    public void homeButtonsListUpcomingEventsOfTheirTypeAndASearchNarrowsThem() throws Exception {
        // Each of the three type buttons starts a list screen, and each list must hold only the
        // upcoming events of that type.
        MyMainActivity home = TestApp.startHome();
        home.findViewById(R.id.main_button_eventi_fad).performClick();
        assertEquals(Arrays.asList("Farmacologia online", "Gestione del dolore"), titles(TestApp.open(home, MyEventListActivity.class)));
        home.findViewById(R.id.main_button_eventi_fsc).performClick();
        assertEquals(Arrays.asList("Riabilitazione in reparto"), titles(TestApp.open(home, MyEventListActivity.class)));
        home.findViewById(R.id.main_button_eventi_res).performClick();
        MyEventListActivity list = TestApp.open(home, MyEventListActivity.class);
        assertEquals(Arrays.asList("Urgenze cardiologiche", "Pediatria di base"), titles(list));

        // The search runs on the editor's search action, not on typing; the keyword is in
        // capitals, so the assertion expects case to be ignored.
        EditText input = list.findViewById(R.id.my_search_input);
        input.setText("ROMA");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle();
        assertEquals(Arrays.asList("Pediatria di base"), titles(list));

        // rows lays the list out first, so the first row is the one event left after the search,
        // and clicking it must open its details.
        rows(list).get(0).performClick();
        MyEventDetailsActivity details = TestApp.open(list, MyEventDetailsActivity.class);
        assertEquals("Pediatria di base", ((TextView) details.findViewById(R.id.event_details_title)).getText().toString());
    }

    @Test
    public void filterPickersNarrowTheListAndThePopupResetsAFilter() throws Exception {
        MyMainActivity home = TestApp.startHome();
        home.findViewById(R.id.main_button_eventi_res).performClick();
        // follow is used here instead of TestApp.open because it keeps the controller, which the
        // test needs to stop the list and later restart and resume it.
        ActivityController<MyEventListActivity> listController = follow(home, MyEventListActivity.class);
        MyEventListActivity list = listController.get();
        list.findViewById(R.id.header_right_button).performClick();
        // The list is paused and stopped as it would be under the filter screen; the test expects
        // the new filters to show only after restart and resume.
        listController.pause().stop();
        MyEventListFilterActivity filter = TestApp.open(list, MyEventListFilterActivity.class);
        // Opening the filter from the RES list presets the type filter, so its summary already
        // reads RES.
        assertEquals("RES", summary(filter, "Tipo di formazione"));

        // A set filter opens the popup; its first item opens the picker with the stored types.
        withText(filter, "Tipo di formazione").performClick();
        clickPopupItem("Modifica filtro");
        // The picker lists every type with its event count in this order; clicking FAD adds it to
        // the stored RES, and the summary joins both with a newline.
        pick(filter, Arrays.asList("FAD (2)", "FSC (1)", "RES (2)"), "FAD (2)");
        assertEquals("RES\nFAD", summary(filter, "Tipo di formazione"));

        // No filter yet: the row opens the picker at once, with the professions of RES and FAD.
        withText(filter, "Professioni").performClick();
        // The counts cover only RES and FAD events, since the type filter set above already
        // narrows what the profession picker counts.
        pick(filter, Arrays.asList("Farmacista (1)", "Infermiere (2)", "Medico chirurgo (4)"), "Farmacista (1)");
        assertEquals("Farmacista", summary(filter, "Professioni"));

        // The left header button leaves the filter screen; only Farmacologia online is RES or FAD
        // and also for a Farmacista.
        filter.findViewById(R.id.header_left_button).performClick();
        listController.restart().resume();
        assertEquals(Arrays.asList("Farmacologia online"), titles(list));

        list.findViewById(R.id.header_right_button).performClick();
        listController.pause().stop();
        filter = TestApp.open(list, MyEventListFilterActivity.class);
        // The summary row now reads Farmacista, and because the filter is set, clicking it opens
        // the popup rather than the picker.
        withText(filter, "Farmacista").performClick();
        clickPopupItem("Azzera filtro");
        assertEquals("Nessun filtro", summary(filter, "Professioni"));
        filter.findViewById(R.id.header_left_button).performClick();
        listController.restart().resume();
        // With only the type filter left, four events show, mixed across RES and FAD, so the list
        // order does not group by type.
        assertEquals(Arrays.asList("Urgenze cardiologiche", "Farmacologia online", "Pediatria di base", "Gestione del dolore"), titles(list));
    }

    @Test
    public void detailsShowTheEventsImageRowsAndTabsAndTheirPopupsOpenMapsCallAndWrite() throws Exception {
        // A 3 by 2 PNG is built in memory and served locally, and event 9001's img_evento points
        // at it, so a bitmap width of 3 proves the download reached the view.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = serve("/img/9001.png", png.toByteArray());
        try {
            TestApp.useData(prod -> TestApp.event(prod, "9001").getJSONObject("fields").put("img_evento", url(server, "/img/9001.png")));
            MyEventDetailsActivity details = openDetails(R.id.main_button_eventi_res, 0);
            View image = details.findViewById(R.id.event_details_image);
            // The image comes from the server, so the test waits for the background to become a
            // bitmap before checking it.
            TestApp.waitFor(() -> image.getBackground() instanceof BitmapDrawable);
            assertEquals(3, ((BitmapDrawable) image.getBackground()).getBitmap().getWidth());
            assertEquals("Urgenze cardiologiche", ((TextView) details.findViewById(R.id.event_details_title)).getText().toString());
            assertEquals("12", ((TextView) details.findViewById(R.id.event_details_credits)).getText().toString());
            assertEquals(View.VISIBLE, details.findViewById(R.id.event_details_program_button).getVisibility());
            // detailRows returns each visible non-empty text of the details table in tree order,
            // so labels and values alternate; the leader cell joins name, e-mail and phone with
            // newlines.
            assertEquals(Arrays.asList(
                    "Data:", "10 March 2091 - 11 March 2091",
                    "Luogo:", "Milano, Centro Congressi Esempio",
                    "Responsabile del progetto: ", "Mario Bianchi\nE-mail: mario.bianchi@alfa.example\nTelefono: 0200000001",
                    "Crediti ECM:", "12",
                    "ID ECM:", "100-9001",
                    "Professioni:", "Medico chirurgo,Infermiere",
                    "Specializzazioni:", "Cardiologia",
                    "Obiettivo formativo:", "Aggiornamento professionale"), detailRows(details));

            // The two tab buttons swap which of the details and rational panes is visible.
            details.findViewById(R.id.event_details_tab_details_btn_rational).performClick();
            assertEquals(View.VISIBLE, details.findViewById(R.id.event_details_tab_rational).getVisibility());
            assertEquals(View.GONE, details.findViewById(R.id.event_details_tab_details).getVisibility());
            assertEquals("Corso Urgenze cardiologiche: obiettivi, docenti e modalità di partecipazione.", ((TextView) details.findViewById(R.id.event_details_rational)).getText().toString());
            details.findViewById(R.id.event_details_tab_rational_Btn_details).performClick();
            assertEquals(View.VISIBLE, details.findViewById(R.id.event_details_tab_details).getVisibility());

            // The place popup builds a maps link with the address URL-encoded: the comma becomes
            // %2C and each space %20.
            withText(details, "Milano, Centro Congressi Esempio").performClick();
            clickPopupItem("Apri nelle mappe");
            assertEquals("https://maps.google.com/?q=Milano%2C%20Centro%20Congressi%20Esempio", shadowOf(details).getNextStartedActivity().getDataString());

            View leader = withText(details, "Mario Bianchi\nE-mail: mario.bianchi@alfa.example\nTelefono: 0200000001");
            leader.performClick();
            clickPopupItem("Scrivi a mario.bianchi@alfa.example");
            // The e-mail is sent through a wrapping intent, so the real send intent is read from
            // the started one's EXTRA_INTENT.
            Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertArrayEquals(new String[]{"mario.bianchi@alfa.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            // CALL_PHONE is granted before the second click, and with it the test expects a direct
            // ACTION_CALL to the tel: URI of the number.
            shadowOf(details.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            leader.performClick();
            clickPopupItem("Chiama 0200000001");
            Intent call = shadowOf(details).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:0200000001", call.getDataString());
        } finally {
            // Stopping in finally releases the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void aRecycledRowShowsNoImageOfTheEventItShowedBefore() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = serve("/img/9001.png", png.toByteArray());
        try {
            // Same served image as the details test, so the first row gets a real bitmap before it
            // is rebound.
            TestApp.useData(prod -> TestApp.event(prod, "9001").getJSONObject("fields").put("img_evento", url(server, "/img/9001.png")));
            MyMainActivity home = TestApp.startHome();
            home.findViewById(R.id.main_button_eventi_res).performClick();
            MyEventListActivity list = TestApp.open(home, MyEventListActivity.class);
            View row = rows(list).get(0);
            View image = row.findViewById(R.id.my_row_event_image_container);
            TestApp.waitFor(() -> image.getBackground() instanceof BitmapDrawable);

            // The row is bound to 9001 again, then to 9002 (no image) before 9001's image is set.
            RecyclerView view = list.findViewById(R.id.my_list_table_container);
            view.getAdapter().onBindViewHolder(view.getChildViewHolder(row), 0);
            view.getAdapter().onBindViewHolder(view.getChildViewHolder(row), 1);
            TestApp.idle();
            assertEquals("Pediatria di base", ((TextView) row.findViewById(R.id.my_row_event_title)).getText().toString());
            // After idle the row shows 9002's title and no bitmap, so 9001's earlier image request
            // did not land on the reused row.
            assertFalse(image.getBackground() instanceof BitmapDrawable);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void programmeButtonDownloadsThePdfAndShowsIt() throws Exception {
        // The bytes need not be a valid PDF; the test only checks that the saved file matches them
        // byte for byte.
        byte[] pdf = "%PDF-1.4 programma 9001".getBytes(StandardCharsets.US_ASCII);
        HttpServer server = serve("/programmi/9001.pdf", pdf);
        try {
            TestApp.useData(prod -> TestApp.event(prod, "9001").getJSONObject("fields").put("programma", url(server, "/programmi/9001.pdf")));
            MyEventDetailsActivity details = openDetails(R.id.main_button_eventi_res, 0);
            details.findViewById(R.id.event_details_program_button).performClick();
            // The download comes before the viewer starts; peekNextStartedActivity leaves the
            // intent in place, so TestApp.open can still take it.
            TestApp.waitFor(() -> shadowOf(details).peekNextStartedActivity().getComponent() != null);

            MyPdfActivity viewer = TestApp.open(details, MyPdfActivity.class);
            // The viewer gets the local path of the downloaded file, which is read back and
            // compared with the served bytes.
            String path = viewer.getIntent().getStringExtra(MyPdfActivity.KEY_PDF_FILE_SD_NAME);
            assertArrayEquals(pdf, Files.readAllBytes(new File(path).toPath()));
            // The file name asserted is fixed and not taken from the URL, which ends in 9001.pdf.
            assertEquals("MyPdf.pdf", ((PDFView) viewer.findViewById(R.id.my_media_pdf_pdfview)).getFileName());

            // A viewer whose URL fails to download closes with the connection error.
            Intent missing = new Intent(details, MyPdfActivity.class).putExtra(MyPdfActivity.KEY_PDF_FILE_URL, url(server, "/programmi/9999.pdf"));
            // No server context matches /programmi/9999.pdf, so the HttpServer answers 404 and the
            // viewer must finish with the connection error toast.
            MyPdfActivity failed = Robolectric.buildActivity(MyPdfActivity.class, missing).setup().get();
            TestApp.waitFor(failed::isFinishing);
            assertTrue(failed.isFinishing());
            assertEquals(details.getString(R.string.strlocErrorConnection), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void archiveYearFetchesThatYearsEventsAndListsThoseOfTheSectionsType() throws Exception {
        MyMainActivity home = TestApp.startHome();
        home.findViewById(R.id.main_button_eventi_archivio).performClick();
        MyEventArchiveActivity archive = TestApp.open(home, MyEventArchiveActivity.class);
        // Each section shows one row per year from 2019 up to the current year after its title
        // child, so rows equal lastYear - 2019 + 1 and children are one more.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR);
        for (String type : Arrays.asList("RES", "FAD", "FSC")) {
            ViewGroup section = (ViewGroup) textView(archive, type).getParent();
            assertEquals(lastYear - 2019 + 1, section.getChildCount() - 1);
            assertEquals("Anno 2019", ((TextView) section.getChildAt(1).findViewById(R.id.my_row_label)).getText().toString());
        }

        ViewGroup fad = (ViewGroup) textView(archive, "FAD").getParent();
        // Child 1 is 2019, so child 1 + 2025 - 2019 = 7 is the row for 2025.
        fad.getChildAt(1 + 2025 - 2019).performClick();
        TestApp.idle();
        MyEventListActivity list = TestApp.open(archive, MyEventListActivity.class);
        // The header shows the chosen year, and the list holds only the FAD events of that year.
        assertEquals("Anno 2025", ((TextView) list.findViewById(R.id.header_title)).getText().toString());
        assertEquals(Arrays.asList("Cardiologia per infermieri"), titles(list));
    }

    // ------------------------------------------------------------------- branches, rules, slips

    @Test
    public void fadEventsPlaceAndLinkOpenTheFadSites() throws Exception {
        // For a FAD event the place row opens the FAD site root, while the link row opens the
        // course page for event 9003; both URLs come from the test data.
        MyEventDetailsActivity details = openDetails(R.id.main_button_eventi_fad, 0);
        withText(details, "Piattaforma FAD").performClick();
        clickPopupItem("Apri Piattaforma FAD");
        assertEquals("http://127.0.0.1:8765/fad/", shadowOf(details).getNextStartedActivity().getDataString());
        withText(details, "Apri la piattaforma FAD").performClick();
        clickPopupItem("Apri la piattaforma FAD");
        assertEquals("http://127.0.0.1:8765/fad/corso/9003", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void savingThePickerWithNothingSelectedRemovesTheFilter() throws Exception {
        MyMainActivity home = TestApp.startHome();
        home.findViewById(R.id.main_button_eventi_res).performClick();
        MyEventListActivity list = TestApp.open(home, MyEventListActivity.class);
        list.findViewById(R.id.header_right_button).performClick();
        MyEventListFilterActivity filter = TestApp.open(list, MyEventListFilterActivity.class);

        // The summary reads RES; clicking the only selected type in the picker unselects it, so
        // the saved selection is empty.
        withText(filter, "RES").performClick();
        clickPopupItem("Modifica filtro");
        pick(filter, Arrays.asList("FAD (2)", "FSC (1)", "RES (2)"), "RES (2)");

        assertEquals("Nessun filtro", summary(filter, "Tipo di formazione"));
        // An empty selection removes the type filter, so all five events in allEvents pass the
        // filter.
        assertEquals(5, MyEventFilterManager.getInstance().getEventsFiltered(MyEventListActivity.allEvents).size());
    }

    @Test
    public void filterMatchesAnyIdWithinACategoryAndEveryCategoryAndTheKeyword() throws Exception {
        TestApp.startHome();
        MyEventFilterManager filter = MyEventFilterManager.getInstance();
        List<MyEvent> events = MyApp.dataManager.eventsManager.getAllEventsAvailable();

        // Within a category any listed value matches, here Milano or Torino, while across
        // categories all must hold, so only nurse events in those cities remain.
        filter.setFilter_Professions(Arrays.asList("Infermiere"));
        filter.setFilter_Cities(Arrays.asList("Milano", "Torino"));
        assertEquals(Arrays.asList("9001", "9004"), ids(filter.getEventsFiltered(events)));
        filter.setFilter_Month(Arrays.asList("209509"));
        assertEquals(Arrays.asList("9004"), ids(filter.getEventsFiltered(events)));
        // resetFilter_Month clears only the month; with profession and city still set and all five
        // flags true, the capital-letter CARDIO keeps only 9001.
        filter.resetFilter_Month();
        assertEquals(Arrays.asList("9001"), ids(filter.getEventsFilteredWithKey(events, "CARDIO", true, true, true, true, true)));
        // The keyword alone ignores the categories, and looks at the title, city and location.
        assertEquals(Arrays.asList("9003", "9005"), ids(filter.getEventsFilteredOnlyWithKey(events, "online")));
    }

    @Test
    public void upcomingEventsAreThoseNotEndedAndPublished() throws Exception {
        // 9002's start is moved far back but its end is left alone and it still counts as
        // upcoming, so the rule rests on the end; 9005 becomes a draft and drops out.
        TestApp.useData(prod -> {
            TestApp.event(prod, "9002").getJSONObject("fields").put("data_inizio", "20200101");
            TestApp.event(prod, "9005").put("post_status", "draft");
        });
        TestApp.startHome();
        // The archive is fetched before the check, and the assertion shows those archive events do
        // not join getAllEventsAvailable.
        fetchYear(2024);

        List<String> ids = ids(MyApp.dataManager.eventsManager.getAllEventsAvailable());
        // Sorted so the assertion does not depend on the order the manager returns.
        Collections.sort(ids);
        assertEquals(Arrays.asList("9001", "9002", "9003", "9004"), ids);
    }

    @Test
    public void archiveYearHoldsTheEventsFromTheFirstToTheLastDayOfThatYear() throws Exception {
        // 8001 is moved to the last day of 2024 and 8004 to the first of 2025, so each sits on a
        // year edge and must land in its own year.
        TestApp.useData(prod -> {
            TestApp.event(prod, "8001").getJSONObject("fields").put("data_inizio", "20241231").put("data_fine", "20241231");
            TestApp.event(prod, "8004").getJSONObject("fields").put("data_inizio", "20250101").put("data_fine", "20250101");
        });
        TestApp.startHome();

        assertEquals(Arrays.asList("8004", "8005"), fetchYear(2025));
        assertEquals(Arrays.asList("8001", "8002", "8003"), fetchYear(2024));
    }

    // --------------------------------------------------------------------------------- helpers

    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so each start can be followed once; the
        // component check fails fast if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its views are ready when
        // the controller is returned.
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        TestApp.idle();
        return controller;
    }

    /**
     * A server on a free loopback port that answers path with body.
     */
    private static HttpServer serve(String path, byte[] body) throws Exception {
        // Port 0 lets the system choose a free port; url reads it back from the server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            // The exact body length is sent up front, matching the single write of the whole body
            // below.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Goes home, taps the given type button, clicks the row at the given index after layout, and
     * returns the details screen it starts.
     */
    private static MyEventDetailsActivity openDetails(int homeButton, int row) throws Exception {
        MyMainActivity home = TestApp.startHome();
        home.findViewById(homeButton).performClick();
        MyEventListActivity list = TestApp.open(home, MyEventListActivity.class);
        rows(list).get(row).performClick();
        return TestApp.open(list, MyEventDetailsActivity.class);
    }

    /**
     * Opens the picker the filter screen started, checks its values, clicks one and saves, and
     * hands the result back to the filter screen.
     */
    private static void pick(MyEventListFilterActivity filter, List<String> values, String click) throws Exception {
        // The picker's texts are gathered in tree order, so the expected values must be given in
        // the order the picker shows them.
        MyPickerStringMultiValueKey picker = TestApp.open(filter, MyPickerStringMultiValueKey.class);
        List<String> shown = new ArrayList<>();
        collectTexts(picker.findViewById(R.id.my_table_container), shown);
        assertEquals(values, shown);
        withText(picker, click).performClick();
        picker.findViewById(R.id.header_right_button).performClick();
        assertTrue(picker.isFinishing());
        // receiveResult hands the picker's result code and intent to the filter screen, as
        // onActivityResult would on a device.
        shadowOf(filter).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void clickPopupItem(String title) {
        // Only the latest popup is searched, so the click that opens it must come just before; the
        // item's listener is called directly instead of through a shown menu.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (title.equals(item.getTitle().toString())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        // No item with that exact title is a test failure rather than a silent no-op.
        throw new AssertionError("no popup item " + title);
    }

    /**
     * The text of the summary row that follows the title row in a filter section.
     */
    private static String summary(Activity filter, String title) {
        // The section is the parent of the title's clickable row; the summary is the text right
        // after the title, and because empty texts are skipped, a blank summary would yield the
        // next text.
        ViewGroup section = (ViewGroup) withText(filter, title).getParent();
        List<String> texts = new ArrayList<>();
        collectTexts(section, texts);
        return texts.get(texts.indexOf(title) + 1);
    }

    /**
     * The first shown text view whose text equals text.
     */
    private static View textView(Activity activity, String text) {
        // Searches depth first from the decor view, skipping hidden subtrees, so only visible text
        // is found.
        View found = findText(activity.getWindow().getDecorView(), text);
        if (found == null)
            throw new AssertionError("no view shows " + text);
        return found;
    }

    /**
     * The clickable view (a row) around the first shown text equal to text.
     */
    private static View withText(Activity activity, String text) {
        View found = textView(activity, text);
        // Climbs the parents until one has a click listener, because rows handle clicks rather
        // than their labels; a non-View parent means nothing clickable surrounds the text.
        while (!found.hasOnClickListeners()) {
            if (!(found.getParent() instanceof View))
                throw new AssertionError("nothing to click around " + text);
            found = (View) found.getParent();
        }
        return found;
    }

    private static View findText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so its children are never checked.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The first match in child order wins, so duplicate texts resolve to the earliest
                // in the tree.
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are skipped, so a blank cell adds nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    private static List<String> detailRows(MyEventDetailsActivity details) {
        List<String> texts = new ArrayList<>();
        collectTexts(details.findViewById(R.id.event_details_table_details), texts);
        return texts;
    }

    private static List<View> rows(Activity list) {
        RecyclerView view = list.findViewById(R.id.my_list_table_container);
        // Measures and lays out at 1080 by 20000 pixels, tall enough for the test's few rows all
        // to be attached as children; without a layout pass the RecyclerView has no children to
        // return.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++)
            rows.add(view.getChildAt(i));
        return rows;
    }

    private static List<String> titles(Activity list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list))
            titles.add(((TextView) row.findViewById(R.id.my_row_event_title)).getText().toString());
        return titles;
    }

    private static List<String> ids(List<MyEvent> events) {
        List<String> ids = new ArrayList<>();
        // Uses the event id from details, which is what the manager tests compare.
        for (MyEvent event : events)
            ids.add(event.details.eventId);
        return ids;
    }

    /**
     * The archive's events of the year, sorted by id.
     */
    private static List<String> fetchYear(int year) {
        // The list is final so the anonymous listener can add to it.
        final List<String> ids = new ArrayList<>();
        MyApp.dataManager.eventsManager.getAllEventsByYear(year, new CompletionListenerWithDataAndError<List<MyEvent>, MyError>() {
            @Override
            public void onDone(List<MyEvent> events) {
                ids.addAll(ids(events));
            }

            @Override
            public void onDoneWithError(List<MyEvent> events, MyError error) {
                // Any error fails the test at once, naming the year that failed.
                throw new AssertionError("no events for " + year);
            }
        });
        // The ids are read only after TestApp.idle, which the tests rely on to let the fetch
        // deliver its result.
        TestApp.idle();
        // Sorted by id so the check does not depend on the order the fetch returns.
        Collections.sort(ids);
        return ids;
    }
}
