/*
 * Tests MainActivity's home screen through Robolectric: the grids of increments, notes and coins,
 * the totals, dialogs, currency choice, dark mode, back handling, sound, and the restoring of
 * saved counts. Each test starts the activity with start() and acts through views and adapter
 * listeners. It then checks text views, the latest dialog and toast, and the default shared
 * preferences. Counts and choices persist under slot-0 keys such as SAVED0 and SELECTED_INCR0, so
 * a second start() in a test checks what was saved.
 */
package com.meldatia.app.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.CoinGridAdapter;
import app.ui.NoteGridAdapter;

import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The test application's default shared preferences, the same store the activity reads.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Marks the first run as done, so that the help dialog does not open in every test;
        // start_showsHomeScreen removes the key in order to see it.
        prefs.edit().putBoolean("IS_FIRST_RUN", false).commit();
    }

    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-looper work that is due within one second, so delayed start-up steps have
        // happened before the test looks.
        idle(1000);
        return a;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void totals(MainActivity a, String notes, String coins, String total) {
        View v = a.getWindow().getDecorView();
        // Joining the three texts into one string makes a failure show all three totals at once.
        assertEquals(notes + " " + coins + " " + total, text(v, R.id.txtNotesTotal) + " "
                + text(v, R.id.txtCoinsTotal) + " " + text(v, R.id.txtResult));
    }

    private static GridView grid(MainActivity a, int id) {
        return (GridView) a.findViewById(id);
    }

    private static void tap(MainActivity a, int gridId, int pos) {
        GridView g = grid(a, gridId);
        // Passes the child cell as the view, as a real tap would.
        g.performItemClick(g.getChildAt(pos), pos, 0);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static boolean visible(MainActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Depth-first search that returns the first EditText in the view tree, or null if there is
     * none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText)
            return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = findEdit(((ViewGroup) v).getChildAt(i));
            if (e != null)
                return e;
        }
        return null;
    }

    private static String edit(MainActivity a, int gridId, int pos, String value) {
        GridView g = grid(a, gridId);
        // The listener must return true, which means it took the long press and opened the edit
        // dialog.
        assertTrue(g.getOnItemLongClickListener().onItemLongClick(g, g.getChildAt(pos), pos, 0));
        AlertDialog d = dialog();
        assertTrue(d.isShowing());
        // The dialog's field is found by walking its window, because no id for it is used here.
        EditText field = findEdit(d.getWindow().getDecorView());
        String old = field.getText().toString();
        field.setText(value);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs the tasks posted for the current time, so the applied count reaches the
        // totals.
        idle(0);
        // Returning the previous text lets a test check the count that the dialog showed.
        return old;
    }

    private static ListView openList(MainActivity a) {
        a.findViewById(R.id.imgDown).performClick();
        return dialog().getListView();
    }

    /**
     * Currency rows are strings that start with the ISO code and a semicolon. The first matching
     * row is clicked, and nothing happens if no row matches.
     */
    private static void pick(ListView list, String code) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((String) list.getAdapter().getItem(i)).startsWith(code + ";")) {
                list.performItemClick(null, i, 0);
                return;
            }
    }

    private static void confirm(MainActivity a, int buttonId, int which, int message) {
        a.findViewById(buttonId).performClick();
        AlertDialog d = dialog();
        // The message text identifies which reset dialog opened, before the chosen button is
        // pressed.
        assertEquals(a.getString(message), shadowOf(d).getMessage().toString());
        d.getButton(which).performClick();
        idle(0);
    }

    private static int background(MainActivity a, int id) {
        // The cast requires a ColorDrawable background; its ARGB colour is returned for
        // comparison.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    /** 1. The first start shows USD, the grids, zero totals, four tabs, the banner and the help dialog once. */
    @Test
    public void start_showsHomeScreen() {
        // Without IS_FIRST_RUN, the activity treats this start as the first one and shows help.
        prefs.edit().remove("IS_FIRST_RUN").commit();
        MainActivity a = start();
        assertEquals("USD $", text(a.getWindow().getDecorView(), R.id.txtCurrency));
        assertNotNull(((ImageView) a.findViewById(R.id.imgFlag)).getDrawable());
        // USD defaults: six increments, seven notes and six coins.
        assertEquals(6, grid(a, R.id.gridIncrements).getAdapter().getCount());
        assertEquals(7, grid(a, R.id.gridNotes).getAdapter().getCount());
        assertEquals(6, grid(a, R.id.gridCoins).getAdapter().getCount());
        totals(a, "0.00", "0.00", "0.00");
        ActionBar bar = a.getActionBar();
        assertEquals(4, bar.getTabCount());
        for (int i = 0; i < 4; i++)
            assertEquals("Count " + (i + 1), bar.getTabAt(i).getText().toString());
        AlertDialog help = dialog();
        assertTrue(help.isShowing());
        assertTrue(shadowOf(help).getMessage().toString().startsWith(a.getString(R.string.help_msg_1)));
        assertTrue(visible(a, R.id.adViewLayout));
        assertTrue(((ViewGroup) a.findViewById(R.id.adViewLayout)).getChildAt(0) instanceof AdView);
        // A second activity opens no new dialog, so the latest dialog is still the first help
        // dialog.
        start();
        assertSame(help, dialog());
    }

    /** 2. Tapping an increment saves it; tapping the selected one again shows the hint. */
    @Test
    public void chooseIncrement() {
        MainActivity a = start();
        tap(a, R.id.gridIncrements, 1);
        // The choice is saved under the slot-0 key, here as position 1.
        assertEquals(1, prefs.getInt("SELECTED_INCR0", -1));
        assertEquals(1, ((NoteGridAdapter) grid(a, R.id.gridIncrements).getAdapter()).selected);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Tapping the increment that is already selected keeps it and only shows the counting
        // hint.
        tap(a, R.id.gridIncrements, 1);
        assertEquals(a.getString(R.string.click_the_notes_coins_to_count), ShadowToast.getTextOfLatestToast());
    }

    /** 3. Taps add the increment to notes and coins, are saved and highlighted for 1 s; counts never go below zero. */
    @Test
    public void tapNoteAndCoin() {
        MainActivity a = start();
        tap(a, R.id.gridIncrements, 1);
        tap(a, R.id.gridNotes, 2);
        tap(a, R.id.gridCoins, 3);
        // Increment position 1 is 10 here. The $5 note at position 2 gives 10 × 5 = 50.00, and the
        // 25¢ coin at position 3 gives 10 × 0.25 = 2.50, for 52.50 in all.
        totals(a, "50.00", "2.50", "52.50");
        GridView notes = grid(a, R.id.gridNotes);
        assertTrue(text(notes.getAdapter().getView(2, null, notes), R.id.text).endsWith("\u00d710"));
        String saved = prefs.getString("SAVED0", "");
        // Each entry is saved as a type letter (N for notes, Y for coins), the value and the
        // count, joined by underscores and followed by a comma.
        assertTrue(saved, saved.contains("N_5.0_10,") && saved.contains("Y_0.25_10,"));
        assertEquals(2, ((CoinGridAdapter) notes.getAdapter()).selected);
        assertEquals(3, ((CoinGridAdapter) grid(a, R.id.gridCoins).getAdapter()).selected);
        // The highlight on the last tapped cell lasts one second and then clears to -1.
        idle(1000);
        assertEquals(-1, ((CoinGridAdapter) grid(a, R.id.gridNotes).getAdapter()).selected);
        assertEquals(-1, ((CoinGridAdapter) grid(a, R.id.gridCoins).getAdapter()).selected);
        tap(a, R.id.gridIncrements, 5);
        // Increment position 5 would take the count of 10 below zero, so the tap is refused with a
        // toast; the coin tap is refused the same way, and the totals stay.
        tap(a, R.id.gridNotes, 2);
        assertEquals(a.getString(R.string.count_cannot_be_less), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(a, R.id.gridCoins, 3);
        assertEquals(a.getString(R.string.count_cannot_be_less), ShadowToast.getTextOfLatestToast());
        totals(a, "50.00", "2.50", "52.50");
        // The counts come back on a new start.
        totals(start(), "50.00", "2.50", "52.50");
    }

    /** 4. Long-press opens the edit dialog with the count; apply sets it, blank text gives 0. */
    @Test
    public void longPressEdit() {
        MainActivity a = start();
        // The dialog showed 0. Seven $10 notes at position 3 make 70.00, and three $1 coins at
        // position 5 make 3.00.
        assertEquals("0", edit(a, R.id.gridNotes, 3, "7"));
        edit(a, R.id.gridCoins, 5, "3");
        totals(a, "70.00", "3.00", "73.00");
        // Blank text is applied as 0, which drops the notes to 0.00.
        assertEquals("7", edit(a, R.id.gridNotes, 3, ""));
        totals(a, "0.00", "3.00", "3.00");
        totals(start(), "0.00", "3.00", "3.00");
    }

    /** 5. Multi-edit shows a row per denomination; typing a count updates counts and totals. */
    @Test
    public void multiEdit() {
        MainActivity a = start();
        a.findViewById(R.id.imgEditNotes).performClick();
        // Multi-edit takes the place of the home layout while it is shown.
        assertTrue(visible(a, R.id.layoutMultiEdit));
        assertFalse(visible(a, R.id.layoutHome));
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.layoutEdit);
        assertEquals(7, rows.getChildCount());
        assertEquals("$5", text(rows.getChildAt(2), R.id.label));
        ((EditText) rows.getChildAt(2).findViewById(R.id.count)).setText("4");
        a.findViewById(R.id.imgEditCoins).performClick();
        // Switching to coins rebuilds the rows, six of them for USD coins.
        assertEquals(6, rows.getChildCount());
        ((EditText) rows.getChildAt(1).findViewById(R.id.count)).setText("20");
        totals(a, "20.00", "1.00", "21.00");
        a.findViewById(R.id.imgEditNotes).performClick();
        // The note count typed earlier shows again when the notes are reopened.
        assertEquals("4", text(rows.getChildAt(2), R.id.count));
        totals(start(), "20.00", "1.00", "21.00");
    }

    /** 6. Reset all, notes or coins after confirmation; close keeps the counts. */
    @Test
    public void resetCounts() {
        // Two $5 notes and three $1 coins, giving 10.00 and 3.00.
        prefs.edit().putString("SAVED0", "N_5.0_2;Y_1.0_3").commit();
        MainActivity a = start();
        // The neutral button closes the dialog without resetting anything.
        confirm(a, R.id.imgDeleteAll, AlertDialog.BUTTON_NEUTRAL, R.string.reset_all_counts);
        totals(a, "10.00", "3.00", "13.00");
        confirm(a, R.id.imgDeleteCoins, AlertDialog.BUTTON_POSITIVE, R.string.reset_all_coin_counts);
        totals(a, "10.00", "0.00", "10.00");
        // One $1 coin at increment 1 makes the coins 1.00 before the notes are reset.
        tap(a, R.id.gridCoins, 5);
        confirm(a, R.id.imgDeleteNotes, AlertDialog.BUTTON_POSITIVE, R.string.reset_all_note_counts);
        totals(a, "0.00", "1.00", "1.00");
        tap(a, R.id.gridNotes, 2);
        // Reset all clears both sections, and the next start confirms that this was saved.
        confirm(a, R.id.imgDeleteAll, AlertDialog.BUTTON_POSITIVE, R.string.reset_all_counts);
        totals(a, "0.00", "0.00", "0.00");
        totals(start(), "0.00", "0.00", "0.00");
    }

    /** 7. The currency list has 37 rows with icons; a change is at once without counts, else after confirmation. */
    @Test
    public void changeCurrency() {
        MainActivity a = start();
        tap(a, R.id.gridIncrements, 1);
        ListView list = openList(a);
        // 37 currencies, and every row has a drawable.
        assertEquals(37, list.getAdapter().getCount());
        for (int i = 0; i < 37; i++)
            assertNotNull(((ImageView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.img_currency)).getDrawable());
        pick(list, "EUR");
        // With nothing counted yet, the switch happens without asking. The coin grid becomes eight
        // cells, and the increment choice goes back to 0.
        assertEquals("EUR \u20ac", text(a.getWindow().getDecorView(), R.id.txtCurrency));
        assertEquals(8, grid(a, R.id.gridCoins).getAdapter().getCount());
        assertEquals(0, prefs.getInt("SELECTED_INCR0", -1));
        tap(a, R.id.gridNotes, 0);
        list = openList(a);
        AlertDialog listDialog = dialog();
        // Picking the current currency opens no confirmation, so the list dialog is still the
        // latest dialog.
        pick(list, "EUR");
        assertSame(listDialog, dialog());
        pick(openList(a), "GBP");
        // With a count present, a confirmation opens; cancelling it keeps EUR and its 5.00.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("EUR \u20ac", text(a.getWindow().getDecorView(), R.id.txtCurrency));
        totals(a, "5.00", "0.00", "5.00");
        pick(openList(a), "GBP");
        // Confirming switches to GBP and clears the counts.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("GBP \u00a3", text(a.getWindow().getDecorView(), R.id.txtCurrency));
        totals(a, "0.00", "0.00", "0.00");
        a = start();
        assertEquals("GBP \u00a3", text(a.getWindow().getDecorView(), R.id.txtCurrency));
        totals(a, "0.00", "0.00", "0.00");
        pick(openList(a), "HKD");
        // HKD has six notes.
        assertEquals(6, grid(a, R.id.gridNotes).getAdapter().getCount());
        pick(openList(a), "SGD");
        tap(a, R.id.gridNotes, 7);
        // Position 7 in SGD counts a 10,000 note, which is printed with a grouping comma.
        totals(a, "10,000.00", "0.00", "10,000.00");
    }

    /** 10. The help menu item shows the help dialog. */
    @Test
    public void helpDialog() {
        MainActivity a = start();
        shadowOf(a).clickMenuItem(R.id.action_help);
        AlertDialog d = dialog();
        assertTrue(d.isShowing());
        String message = shadowOf(d).getMessage().toString();
        // The help message must contain both the slot section and the report section.
        assertTrue(message, message.contains(a.getString(R.string.using_counting_slots))
                && message.contains(a.getString(R.string.use_report_menu)));
    }

    /** 12. Dark mode switches backgrounds and text colours, is kept across starts, and switches back. */
    @Test
    public void darkMode() {
        MainActivity a = start();
        shadowOf(a).clickMenuItem(R.id.action_dark_mode);
        // Dark mode colours the main and report layouts 0xff222222 and the total text 0xffdddddd.
        assertEquals(0xff222222, background(a, R.id.layoutMain));
        assertEquals(0xff222222, background(a, R.id.layoutReport));
        assertEquals(0xffdddddd, ((TextView) a.findViewById(R.id.txtResult)).getCurrentTextColor());
        // A new start keeps dark mode, which is read from preferences.
        assertEquals(0xff222222, background(start(), R.id.layoutMain));
        shadowOf(a).clickMenuItem(R.id.action_dark_mode);
        // The second toggle restores white backgrounds and 0xff222222 text.
        assertEquals(Color.WHITE, background(a, R.id.layoutMain));
        assertEquals(0xff222222, ((TextView) a.findViewById(R.id.txtResult)).getCurrentTextColor());
    }

    /** 13. Back leaves report and multi-edit; on home it asks for a second press within 2 s. */
    @Test
    public void backPress() {
        // One $1 note is counted, so the report can open; with nothing counted, it refuses.
        prefs.edit().putString("SAVED0", "N_1.0_1;").commit();
        MainActivity a = start();
        shadowOf(a).clickMenuItem(R.id.action_report);
        assertTrue(visible(a, R.id.layoutReport));
        assertFalse(visible(a, R.id.layoutHome));
        a.onBackPressed();
        assertTrue(visible(a, R.id.layoutHome));
        assertFalse(visible(a, R.id.layoutReport));
        a.findViewById(R.id.imgEditCoins).performClick();
        a.onBackPressed();
        assertTrue(visible(a, R.id.layoutHome));
        assertFalse(visible(a, R.id.layoutMultiEdit));
        // Leaving an inner screen does not arm the exit.
        assertFalse(a.exitPending);
        a.onBackPressed();
        assertTrue(a.exitPending);
        assertEquals(a.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        // The pending exit clears after two seconds, and the activity does not finish.
        idle(2000);
        assertFalse(a.exitPending);
        assertFalse(a.isFinishing());
    }

    /** 14. Each tap plays the click sound (quiet unless loud sound is on), and none with sound off. */
    @Test
    public void clickSound() {
        MainActivity a = start();
        tap(a, R.id.gridIncrements, 1);
        tap(a, R.id.gridNotes, 0);
        tap(a, R.id.gridCoins, 0);
        assertEquals(3, shadowOf(a.soundPool).getResourcePlaybacks(R.raw.click).size());
        // The quiet setting plays the click at volume 0.2.
        assertEquals(0.2f, shadowOf(a.soundPool).getResourcePlaybacks(R.raw.click).get(0).leftVolume, 0);
        prefs.edit().putBoolean("LOUD_SOUND_ON", true).commit();
        // Sound settings are read on start, so the activity is restarted after each change.
        a = start();
        tap(a, R.id.gridNotes, 0);
        ShadowSoundPool.Playback loud = shadowOf(a.soundPool).getResourcePlaybacks(R.raw.click).get(0);
        // Loud sound plays at full volume, 1.
        assertEquals(1f, loud.leftVolume, 0);
        prefs.edit().putBoolean("SOUND_ON", false).commit();
        a = start();
        tap(a, R.id.gridIncrements, 1);
        tap(a, R.id.gridNotes, 0);
        // With SOUND_ON false, no tap plays a click.
        assertFalse(shadowOf(a.soundPool).wasResourcePlayed(R.raw.click));
    }

    /** 15. Single-slot keys move to slot 0, 3.0 positional counts (INR with a 0 inserted) are converted. */
    @Test
    public void migrateOldSavedCounts() {
        // Legacy single-slot keys SAVED, SELECTED_INCR and SELECTED_ISO, plus slot 1 in INR and
        // slot 2 in the default USD. Slots 1 and 2 use positional counts: counts separated by
        // commas, one per denomination, with notes before the semicolon and coins after it.
        prefs.edit().putString("SAVED", "N_5.0_2;Y_1.0_3").putInt("SELECTED_INCR", 1)
                .putString("SELECTED_ISO", "EUR").putString("SELECTED_ISO1", "INR")
                .putString("SAVED1", "1,1,1,1,1,1,1,1;2").putString("SAVED2", "1,2,3;4,5").commit();
        MainActivity a = start();
        assertEquals("EUR \u20ac", text(a.getWindow().getDecorView(), R.id.txtCurrency));
        // The old string loads into slot 0 under EUR: 2 × 5 notes make 10.00 and 3 × 1 coins make
        // 3.00.
        totals(a, "10.00", "3.00", "13.00");
        // The migrated increment, position 1, is announced as 10.
        assertEquals(a.getString(R.string.note_increment_value_is) + 10, ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs.getInt("SELECTED_INCR0", 0));
        // The old keys are removed once their values have moved.
        assertFalse(prefs.contains("SAVED") || prefs.contains("SELECTED_INCR") || prefs.contains("SELECTED_ISO"));
        prefs.edit().putInt("SLOT", 1).commit();
        totals(start(), "3,685.00", "1.00", "3,686.00");
        prefs.edit().putInt("SLOT", 2).commit();
        // Slot 2 in USD: 1×$1 + 2×$2 + 3×$5 = 20.00 in notes, and 4×0.01 + 5×0.05 = 0.29 in coins.
        totals(start(), "20.00", "0.29", "20.29");
    }

    /** Saved counts are matched by value, also as older versions wrote fractions; entries without a count are skipped, over-long lists ignored. */
    @Test
    public void restoreMatchesByValue() {
        // The empty note part holds no entries. 0.10000000149011612 matches the 0.10 coin, with a
        // count of four.
        prefs.edit().putString("SAVED0", ";Y_0.10000000149011612_4").commit();
        MainActivity a = start();
        // compareTo ignores scale, so 0.40 equals 0.4.
        assertEquals(0, a.coinsList.computeTotal().compareTo(new BigDecimal("0.4")));
        tap(a, R.id.gridCoins, 2);
        // The tap adds one coin and saves the value back in its short form.
        assertTrue(prefs.getString("SAVED0", "").contains("Y_0.1_5,"));
        prefs.edit().putString("SAVED0", "N_100.0_3,N_9.0_5,N_1.0_2,N_2.0;Y_0.25_4").commit();
        // N_9.0 matches no USD note and N_2.0 has no count, so both are skipped. That leaves 3 ×
        // 100 + 2 × 1 = 302.00 in notes and 4 × 0.25 = 1.00 in coins.
        totals(start(), "302.00", "1.00", "303.00");
        prefs.edit().putString("SAVED0", "N_1.0_1,N_1.0_1,N_1.0_1,N_1.0_1,N_1.0_1,N_1.0_1,N_1.0_1,N_1.0_1;Y_1.0_1")
                .commit();
        // Eight note entries for seven USD notes: the whole note list is ignored, while the coins
        // still load.
        totals(start(), "0.00", "1.00", "1.00");
    }
}
