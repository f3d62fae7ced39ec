/*
 * Robolectric tests of the info section: the info pages, the contacts screen and its popups, the
 * ECM credits request, and the footer's social links. A local HTTP server started in setUp answers
 * each sample URL with "file " followed by the requested path. A downloaded PDF's content
 * therefore shows which path was fetched. Tests reach each screen from home through footer and row
 * clicks, then check the intents that the screen starts, in order. Some tests empty Constants in
 * the sample data to check which pages and links come from it and which built-in values replace it
 * when it is empty.
 */
package com.meldazo.infomed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.meldazo.infomed.UI.activities.info.MyInfoActivity;
import com.meldazo.infomed.UI.activities.info.MyInfoChiSiamoActivity;
import com.meldazo.infomed.UI.activities.info.MyInfoComplianceActivity;
import com.meldazo.infomed.UI.activities.info.MyInfoContattiActivity;
import com.meldazo.infomed.UI.activities.info.MyInfoCreditsEcmRequestActivity;
import com.meldazo.infomed.UI.activities.info.MyInfoPrivacyPolicyActivity;
import com.meldazo.infomed.UI.activities.system.MyMainActivity;
import com.meldazo.infomed.UI.activities.utils.media.MyPdfActivity;
import com.meldazo.infomed.system.MyUserData;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /**
     * Created for each test and stopped in tearDown, so one test's server is gone before the next
     * one starts.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.useData(null);
        // Every request returns "file " and its path in UTF-8; for example, a PDF fetched from
        // /docs/qualita.pdf reads back as "file /docs/qualita.pdf".
        server = TestApp.serveSampleUrls(path -> ("file " + path).getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void footerInfoShowsTheInfoPagesTheQualityPdfAndTheEcmRequest() throws Exception {
        MyInfoActivity info = openInfo(startHome());
        // labels walks the container top-down, so the "Informazioni" header comes first and the
        // row titles follow in screen order.
        assertEquals(List.of("Informazioni", "Chi siamo", "Contatti", "Informativa privacy", "Compliance D.Lgs. 231/2001",
                "Politica della qualità", "Servizi", "Richiesta crediti ECM"), labels(info.findViewById(R.id.my_table_container)));

        // The quality policy row opens no text screen; it downloads a PDF, and pdfShown waits for
        // that download.
        row(info, "Politica della qualità").performClick();
        assertEquals("file /docs/qualita.pdf", pdfShown(info));

        row(info, "Richiesta crediti ECM").performClick();
        TestApp.open(info, MyInfoCreditsEcmRequestActivity.class);
    }

    @Test
    public void chiSiamoAndComplianceShowTheirTextAndOpenTheirPdfs() throws Exception {
        MyInfoActivity info = openInfo(startHome());
        row(info, "Chi siamo").performClick();
        MyInfoChiSiamoActivity chiSiamo = TestApp.open(info, MyInfoChiSiamoActivity.class);
        assertTrue(text(chiSiamo, R.id.chisiamo_text_label).contains("Provider standard accreditato"));
        // The certificate button inside Chi siamo downloads its own PDF, which is shown from the
        // Chi siamo screen.
        chiSiamo.findViewById(R.id.chisiamo_rina).performClick();
        assertEquals("file /docs/certificato.pdf", pdfShown(chiSiamo));

        row(info, "Compliance D.Lgs. 231/2001").performClick();
        MyInfoComplianceActivity compliance = TestApp.open(info, MyInfoComplianceActivity.class);
        assertTrue(text(compliance, R.id.compliance_text_label).startsWith("Documenti di riferimento sulla compliance aziendale"));
        compliance.findViewById(R.id.compliance_button_codice_etico).performClick();
        assertEquals("file /docs/codice-etico.pdf", pdfShown(compliance));
        compliance.findViewById(R.id.compliance_button_progetto231).performClick();
        assertEquals("file /docs/modello-231.pdf", pdfShown(compliance));
    }

    @Test
    public void contattiCallsMailsOpensTheWebSiteOnceAndShowsTheMap() throws Exception {
        MyInfoActivity info = openInfo(startHome());
        row(info, "Contatti").performClick();
        MyInfoContattiActivity contatti = TestApp.open(info, MyInfoContattiActivity.class);
        assertEquals("SEDE LEGALE\nVia Esempio 1, 20100 Milano\nTel. 0200000000\nsegreteria@alfa.example", text(contatti, R.id.contatti_text_label));

        // The permission is granted before the tap so that the call item starts ACTION_CALL, which
        // is checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contatti.findViewById(R.id.contatti_text_label).performClick();
        // Tapping the contact text shows a popup with three items in a fixed order: call, mail and
        // web site.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        assertEquals("Chiama 0200000000", menu.getItem(0).getTitle().toString());
        assertEquals("Scrivi a segreteria@alfa.example", menu.getItem(1).getTitle().toString());
        assertEquals("Apri http://127.0.0.1:8765/", menu.getItem(2).getTitle().toString());

        pick(popup, 0);
        Intent call = shadowOf(contatti).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0200000000", call.getDataString());
        pick(popup, 1);
        // The mail is wrapped in a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(contatti).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"segreteria@alfa.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        pick(popup, 2);
        assertView("http://127.0.0.1:8765/", shadowOf(contatti).getNextStartedActivity());
        // The queue is empty after the single view intent, so the web site is opened only once.
        assertNull(shadowOf(contatti).getNextStartedActivity());

        contatti.findViewById(R.id.contatti_map).performClick();
        pick(ShadowPopupMenu.getLatestPopupMenu(), 0);
        // The map popup's first item opens a geo URI holding the coordinates to six decimals, with
        // the address as the label.
        assertView("geo:45.464200,9.190000?q=45.464200,9.190000(Via Esempio 1\n20100 Milano)", shadowOf(contatti).getNextStartedActivity());
    }

    @Test
    public void privacyShowsThePolicyOfItsConstant() throws Exception {
        MyInfoActivity info = openInfo(startHome());
        row(info, "Informativa privacy").performClick();
        MyInfoPrivacyPolicyActivity privacy = TestApp.open(info, MyInfoPrivacyPolicyActivity.class);
        // The policy text comes from a constant in the sample data;
        // emptyConstantsGiveTheBuiltInPagesAndLinks covers the text shown when that constant is
        // empty.
        assertTrue(text(privacy, R.id.privacy_text_label).startsWith("INFORMATIVA SUL TRATTAMENTO DEI DATI PERSONALI"));
    }

    @Test
    public void ecmRequestIsPrefilledNeedsEveryFieldAndMailsTheRequest() throws Exception {
        MyMainActivity home = startHome();
        // Name and surname are saved after home starts and before the form opens, so the form is
        // prefilled with them; the fiscal code stays empty because none was saved.
        MyUserData.saveUserName("Mario");
        MyUserData.saveUserSurName("Rossi");
        MyInfoActivity info = openInfo(home);
        row(info, "Richiesta crediti ECM").performClick();
        MyInfoCreditsEcmRequestActivity request = TestApp.open(info, MyInfoCreditsEcmRequestActivity.class);
        assertTrue(text(request, R.id.introText).contains("http://127.0.0.1:8765/fad/"));
        assertEquals("Mario", text(request, R.id.nameInput));
        assertEquals("Rossi", text(request, R.id.surnameInput));
        assertEquals("", text(request, R.id.cfInput));

        // With the fiscal code empty, confirm shows the error toast and starts nothing.
        request.findViewById(R.id.confirmbutton).performClick();
        assertEquals(request.getString(R.string.strlocInfo_CreditsECMRequest_Error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(request).getNextStartedActivity());

        ((EditText) request.findViewById(R.id.cfInput)).setText("RSSMRA80A01F205X");
        // Once every field is filled, confirm starts a chooser for a mail to the ECM address,
        // whose text is formatted from the three fields. It also saves the fiscal code to
        // MyUserData.
        request.findViewById(R.id.confirmbutton).performClick();
        Intent mail = shadowOf(request).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"ecm@alfa.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(request.getString(R.string.strlocInfo_CreditsECMRequest_Mail_Subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(request.getString(R.string.strlocInfo_CreditsECMRequest_Mail_Text, "Mario", "Rossi", "RSSMRA80A01F205X"), mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("RSSMRA80A01F205X", MyUserData.getUserCF());
    }

    @Test
    public void footerOpensTheSocialPagesOfTheConstants() throws Exception {
        MyMainActivity home = startHome();
        home.findViewById(R.id.footer_facebook).performClick();
        // Each footer button opens the URL held in its social constant in the sample data.
        assertView("http://127.0.0.1:8765/social/facebook", shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.footer_instagram).performClick();
        assertView("http://127.0.0.1:8765/social/instagram", shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.footer_linkedin).performClick();
        assertView("http://127.0.0.1:8765/social/linkedin", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void emptyConstantsGiveTheBuiltInPagesAndLinks() throws Exception {
        TestApp.useData(prod -> {
            JSONObject constants = prod.getJSONObject("Constants");
            // Empties five constants so that the app shows its built-in pages and links in their
            // place.
            for (String id : new String[]{"SOCIAL_FACEBOOK", "SOCIAL_INSTAGRAM", "SOCIAL_LINKEDIN", "INFO_PRIVACY_POLICY", "INFO_CONTATTI_WEBSITE"})
                constants.getJSONObject(id).getJSONObject("details").put("value", "");
        });
        MyMainActivity home = startHome();
        home.findViewById(R.id.footer_facebook).performClick();
        assertView("https://www.facebook.com/example-page/", shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.footer_instagram).performClick();
        // Instagram has no built-in page, so with its constant empty the button starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.footer_linkedin).performClick();
        assertView("https://it.linkedin.com/company/example-company", shadowOf(home).getNextStartedActivity());

        MyInfoActivity info = openInfo(home);
        row(info, "Informativa privacy").performClick();
        MyInfoPrivacyPolicyActivity privacy = TestApp.open(info, MyInfoPrivacyPolicyActivity.class);
        // With its constant empty, the privacy screen shows the built-in policy, whose heading
        // differs from the sample one.
        assertTrue(text(privacy, R.id.privacy_text_label).startsWith("INFORMATIVA TRATTAMENTO DEI DATI PERSONALI (ART. 13 e14 REG. UE 2016/679)"));

        // The web site without a scheme opens once, as http.
        row(info, "Contatti").performClick();
        MyInfoContattiActivity contatti = TestApp.open(info, MyInfoContattiActivity.class);
        contatti.findViewById(R.id.contatti_text_label).performClick();
        pick(ShadowPopupMenu.getLatestPopupMenu(), 2);
        assertView("http://www.azienda.example", shadowOf(contatti).getNextStartedActivity());
        // A second view intent would mean the site was opened twice; the queue must be empty
        // instead.
        assertNull(shadowOf(contatti).getNextStartedActivity());
    }

    /** The home screen, with its start-up permission request taken off its started intents. */
    private static MyMainActivity startHome() throws Exception {
        MyMainActivity home = TestApp.startHome();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home;
    }

    private static MyInfoActivity openInfo(MyMainActivity home) throws Exception {
        home.findViewById(R.id.footer_info).performClick();
        return TestApp.open(home, MyInfoActivity.class);
    }

    /** Waits for the PDF download that the tap started and returns what the viewer was given. */
    private static String pdfShown(final Activity from) throws Exception {
        // Waits until the download has finished and the viewer's intent is queued, then opens the
        // viewer and reads back the file named in its extra.
        TestApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        MyPdfActivity pdf = TestApp.open(from, MyPdfActivity.class);
        return new String(Files.readAllBytes(Paths.get(pdf.getIntent().getStringExtra(MyPdfActivity.KEY_PDF_FILE_SD_NAME))), StandardCharsets.UTF_8);
    }

    private static void pick(PopupMenu popup, int index) {
        // Calls the popup's click listener directly with the chosen item, as a tap on that item
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
    }

    private static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> labels(View view) {
        List<String> out = new ArrayList<>();
        // Only the view's own visibility is checked, so a visible TextView inside a hidden parent
        // is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        // Depth first, parent before children, which gives screen order for a vertical layout.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(labels(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The clickable row that holds the label. */
    private static View row(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text containing the label, ignoring case. The first match
        // is taken, so the label must not be part of any text shown earlier on the screen.
        activity.findViewById(android.R.id.content).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // Climbs the parents until a view with a click listener is reached, so the click goes
        // where the screen set its listener.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        return view;
    }
}
