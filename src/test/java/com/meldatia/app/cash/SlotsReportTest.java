/*
 * Covers the count slots behind the action bar tabs, the report screen with its zoom, copy, print,
 * mail and send actions, the settings round trip, the PDF export callback, and the parcelling of
 * two model classes. Tests drive MainActivity through Robolectric and read the default
 * preferences, started intents and toasts. They check that shared content URIs point at files
 * under files/reports. The report test swaps in LoadingWebView so that page-finished callbacks
 * fire, because printing and export wait for them.
 */
package com.meldatia.app.cash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.model.LabeledCount;
import app.model.StringPair;
import app.ui.CurrencyInfo;
import pdf.ReportExporter;

@RunWith(RobolectricTestRunner.class)
public class SlotsReportTest {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs main-looper work due within one second, so that start-up has settled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return c;
    }

    /**
     * Clicks with a null view, so the grid listener has to work from the position alone.
     */
    static void tap(Activity a, int gridId, int position) {
        ((AdapterView<?>) a.findViewById(gridId)).performItemClick(null, position, position);
    }

    static void tab(Activity a, int n) {
        a.getActionBar().selectTab(a.getActionBar().getTabAt(n));
    }

    static void menu(Activity a, int id) {
        shadowOf(a).clickMenuItem(id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static Intent chooser(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which is returned for the checks.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    /** The file behind the intent's content:// stream, checked to lie in files/reports. */
    static File sent(Activity a, Intent intent) {
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", uri.getScheme());
        // The URI path is mapped onto the files directory, and the file must sit directly in
        // files/reports and exist.
        File file = new File(a.getFilesDir(), uri.getPath());
        assertEquals(new File(a.getFilesDir(), "reports"), file.getParentFile());
        assertTrue(file.exists());
        return file;
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * Builds one report row the way the report HTML writes it: the label, ×count, and a
     * right-aligned amount.
     */
    static String item(String label, String count, String amount) {
        return "<tr><td colspan='1'>" + label + "</td><td colspan='1'>\u00d7" + count
                + "</td><td colspan='1' style='text-align:right;'>" + amount + "</td></tr>";
    }

    /** Job 8: each count tab keeps its own currency and counts, and a restart returns to the saved one. */
    @Test
    public void countSlots() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        // One $5 note in slot 0.
        tap(a, R.id.gridNotes, 2);
        tab(a, 1);
        // Selecting a tab saves it as SLOT and shows that slot's empty total.
        assertEquals(1, prefs().getInt("SLOT", 0));
        assertEquals("0.00", text(a, R.id.txtResult));
        int eur = 0;
        // Finds the index of the EUR row by its code prefix.
        while (!CurrencyInfo.currencies[eur].startsWith("EUR"))
            eur++;
        a.findViewById(R.id.imgDown).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(eur);
        // One 0.01 coin in the EUR slot.
        tap(a, R.id.gridCoins, 0);
        tab(a, 0);
        assertEquals(0, prefs().getInt("SLOT", 1));
        assertEquals("USD $", text(a, R.id.txtCurrency));
        // Back on slot 0, its own currency and 5.00 return.
        assertEquals("5.00", text(a, R.id.txtResult));
        tab(a, 1);
        assertEquals("EUR \u20ac", text(a, R.id.txtCurrency));
        assertEquals("0.01", text(a, R.id.txtResult));
        // Destroying the activity and starting again checks that SLOT and each slot's data were
        // saved.
        c.pause().stop().destroy();

        MainActivity b = start().get();
        assertEquals(1, b.getActionBar().getSelectedNavigationIndex());
        assertEquals("EUR \u20ac", text(b, R.id.txtCurrency));
        assertEquals("0.01", text(b, R.id.txtResult));
        for (int i = 0; i < 4; i++) {
            CharSequence title = b.getActionBar().getTabAt(i).getText();
            assertEquals("Count " + (i + 1), title.toString());
            // Only the selected tab's title carries a single colour span.
            assertEquals(i == 1, title instanceof Spanned
                    && ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class).length == 1);
        }
    }

    /** A WebView whose pages load, so that its client hears when a page has finished. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadDataWithBaseURL(String base, String data, String type, String encoding, String history) {
            // Firing the success callbacks before the load makes the client's onPageFinished run
            // at once.
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(base, data, type, encoding, history);
        }
    }

    /** Job 9: the report's rows and totals, zoom, copy, print once the page has loaded, mail and send. */
    @Test
    @Config(shadows = LoadingWebView.class)
    public void report() throws Exception {
        MainActivity a = start().get();
        menu(a, R.id.action_report);
        // With nothing counted, the report refuses with a toast and stays hidden.
        assertEquals(toast(R.string.no_notes_or_coins_counted), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.layoutReport).getVisibility());

        tap(a, R.id.gridNotes, 2);
        tap(a, R.id.gridNotes, 2);
        tap(a, R.id.gridCoins, 3);
        // Tapping the total also opens the report; two $5 notes and a 25¢ coin give 10.25.
        a.findViewById(R.id.txtResult).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutReport).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layoutHome).getVisibility());
        assertNotNull(shadowOf(a).getOptionsMenu().findItem(R.id.action_mail));
        String html = a.reportHtml;
        assertTrue(html.contains("Total USD $ 10.25"));
        assertTrue(html.contains(item("$5", "2", "10.00")));
        assertTrue(html.contains(item("25\u00a2", "1", "0.25")));
        // The section headers show how many pieces were counted: 2 notes and 1 coin.
        assertTrue(html.contains(">Notes</td><td colspan='1' style='font-weight:bold;'>\u00d72</td>"));
        assertTrue(html.contains(">Coins</td><td colspan='1' style='font-weight:bold;'>\u00d71</td>"));

        menu(a, R.id.action_zoom_in);
        // Each zoom step changes ZOOM by 10, starting from 100.
        assertEquals(110, prefs().getInt("ZOOM", 0));
        menu(a, R.id.action_zoom_out);
        assertEquals(100, prefs().getInt("ZOOM", 0));
        for (int i = 0; i < 40; i++)
            menu(a, R.id.action_zoom_in);
        // Forty steps up stop at 400, and the report's font size grows with it.
        assertEquals(400, prefs().getInt("ZOOM", 0));
        assertTrue(a.reportHtml.contains("font-size:15.2vw"));
        for (int i = 0; i < 40; i++)
            menu(a, R.id.action_zoom_out);
        // Going down stops at 30.
        assertEquals(30, prefs().getInt("ZOOM", 0));

        menu(a, R.id.action_copy);
        assertEquals(toast(R.string.report_copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        // The clipboard holds exactly the report HTML.
        assertEquals(a.reportHtml, clipboard.getPrimaryClip().getItemAt(0).getHtmlText());

        menu(a, R.id.action_print);
        // The print toast has not appeared yet; it only comes after the looper runs the page-load
        // path.
        assertEquals(toast(R.string.report_copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(toast(R.string.report_sent_to_printer), ShadowToast.getTextOfLatestToast());

        menu(a, R.id.action_mail);
        Intent mail = chooser(a);
        assertEquals(a.reportSubject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // A single empty recipient, which leaves the address to the user.
        assertArrayEquals(new String[] { "" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mailed file holds the report HTML exactly.
        assertEquals(a.reportHtml, read(sent(a, mail)));

        menu(a, R.id.action_send);
        Intent send = chooser(a);
        // Send shares the HTML file at once, as plain text.
        assertEquals("text/plain", send.getType());
        assertEquals(a.reportHtml, read(sent(a, send)));
    }

    /** Job 11: settings start for result 500, list the four preferences, and apply on return. */
    @Test
    public void settings() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        menu(a, R.id.action_settings);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // 500 is the request code the activity uses for settings.
        assertEquals(500, started.requestCode);
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());

        // Built from the started intent, as the system would build it.
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(s.getActionBar());
        PreferenceScreen screen = s.getPreferenceScreen();
        assertEquals(4, screen.getPreferenceCount());
        String[] keys = { "SOUND_ON", "LOUD_SOUND_ON", "KEEP_SCREEN_ON", "IS_TASKBAR_ON" };
        for (int i = 0; i < 4; i++)
            assertEquals(keys[i], screen.getPreference(i).getKey());

        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(0, a.getWindow().getAttributes().flags & keepOn);
        assertFalse(a.rootView.getKeepScreenOn());
        // Position 2 toggles KEEP_SCREEN_ON in preferences; the activity only changes once the
        // result arrives.
        s.getListView().performItemClick(null, 2, 2);
        assertTrue(prefs().getBoolean("KEEP_SCREEN_ON", false));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(keepOn, a.getWindow().getAttributes().flags & keepOn);
        // The keep-screen-on change is applied without recreating the activity.
        assertSame(a, c.get());

        // Turning the taskbar off recreates the activity, which then runs fullscreen and still
        // keeps the screen on.
        s.getListView().performItemClick(null, 3, 3);
        assertFalse(prefs().getBoolean("IS_TASKBAR_ON", true));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertNotSame(a, c.get());
        int fullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        assertEquals(fullscreen, c.get().getWindow().getAttributes().flags & fullscreen);
        assertTrue(c.get().rootView.getKeepScreenOn());
        s.getListView().performItemClick(null, 2, 2);
        // Calling onActivityResult directly with code 500 applies keep-screen-on turned off, on
        // the current activity.
        c.get().onActivityResult(500, Activity.RESULT_OK, null);
        assertEquals(0, c.get().getWindow().getAttributes().flags & keepOn);
        assertFalse(c.get().rootView.getKeepScreenOn());
    }

    /** The exported HTML stays light in dark mode and shows only counted sections, '^' as a space and two decimals. */
    @Test
    public void reportHtmlRules() {
        // BRL in slot 0, with dark mode set before the start.
        prefs().edit().putString("SELECTED_ISO0", "BRL").putBoolean("IS_DARK", true).commit();
        MainActivity a = start().get();
        for (int i = 0; i < 3; i++)
            tap(a, R.id.gridCoins, 1);
        // Ten taps on the R$1 coin at increment position 2 give a count of 1000, so that increment
        // is 100.
        tap(a, R.id.gridIncrements, 2);
        for (int i = 0; i < 10; i++)
            tap(a, R.id.gridCoins, 4);
        menu(a, R.id.action_report);
        String html = a.reportHtml;
        assertTrue(html.contains("Total BRL R$ 1,000.30"));
        assertTrue(html.contains(item("10 centavos", "3", "0.30")));
        // The '^' in the denomination label is written as a space, which gives "R$1 ".
        assertTrue(html.contains(item("R$1 ", "1000", "1,000.00")));
        assertTrue(html.contains(">Coins</td>"));
        // The notes section is left out because no notes were counted.
        assertFalse(html.contains(">Notes</td>"));
        // The HTML kept for export stays white, while the view receives the dark page.
        assertTrue(html.contains("background-color:#ffffff"));
        assertTrue(shadowOf(a.reportView).getLastLoadDataWithBaseURL().data.contains("background-color:#222222"));
    }

    /** A PDF written later goes out as PDF; a PDF write failing later sends the HTML file instead. */
    @Test
    public void exportCallback() throws Exception {
        MainActivity a = start().get();
        tap(a, R.id.gridNotes, 0);
        menu(a, R.id.action_report);
        menu(a, R.id.action_send);
        // The HTML file goes out first, while the PDF export is still pending.
        chooser(a);
        // Completing the pending export as a success shares the PDF.
        ReportExporter.instance.callback.onExported();
        Intent pdf = chooser(a);
        assertEquals("application/pdf", pdf.getType());
        assertTrue(sent(a, pdf).getName().endsWith(".pdf"));

        menu(a, R.id.action_mail);
        File html = sent(a, chooser(a));
        // Deleting the file shows that onFailed writes it again under the same name.
        assertTrue(html.delete());
        ReportExporter.instance.callback.onFailed();
        Intent mail = chooser(a);
        // Mail uses the message/rfc822 type.
        assertEquals("message/rfc822", mail.getType());
        File resent = sent(a, mail);
        assertEquals(html.getName(), resent.getName());
        assertEquals(a.reportHtml, read(resent));
    }

    /** LabeledCount and StringPair come back from a parcel through their CREATOR, one after the other. */
    @Test
    public void parcels() {
        Parcel parcel = Parcel.obtain();
        new LabeledCount("$5", 42).writeToParcel(parcel, 0);
        new StringPair("key", null).writeToParcel(parcel, 0);
        // Rewinds so reading starts at the first object; the reads must follow the order of the
        // writes.
        parcel.setDataPosition(0);
        LabeledCount count = LabeledCount.CREATOR.createFromParcel(parcel);
        StringPair pair = StringPair.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("$5", count.label);
        assertEquals(42, count.count);
        assertEquals("key", pair.key);
        // A null value survives the round trip.
        assertEquals(null, pair.value);
    }
}
