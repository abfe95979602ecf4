package com.meldatia.app.cash;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import pdf.ReportExporter;

import export.ExportCallback;

import com.google.android.gms.ads.MobileAds;


import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;


import app.ui.Denomination;
import app.ui.DenominationList;
import app.ui.CurrencyAdapter;
import app.ui.CoinGridAdapter;
import app.ui.NoteGridAdapter;
import app.ui.BillingHandler;
import app.ui.UpgradableActivity;
import app.ui.ItemLongClickListener;
import app.ui.ConfirmAmountListener;
import app.ui.DismissListener;
import app.ui.ResetRunnable;
import app.ui.CurrencyChangeListener;
import app.ui.CountTextWatcher;
import app.ui.ClearCountsListener;
import app.ui.ItemClickListener;
import app.ui.CurrencyInfo;

import v1.a;
import v1.f_2;

import compat.ActionBarImpl;
import compatview.MenuBuilder;
import tabs.SlotTab;
import tabs.TabListener;

// ================================================================================================
// MainActivity.java — the single Activity that drives the whole app.
//
// Screens:  Home (grids + totals) · Report (HTML preview + share/print) · Multi-Edit (bulk counts)
// The view toggle uses 3 containers that are shown/hidden via hideView() / showMainView().
// ================================================================================================
public class MainActivity extends UpgradableActivity {

	public static SharedPreferences preferences;  // app-wide, persists all settings
	public boolean reloading = false;
	public ActionBarImpl actionBar;
	public View rootView;
	public ExpandableHeightGridView notesGrid, coinsGrid;
	public GridView incrementGrid;
	public WebView reportView;
	public ImageView flagView;
	public TextView notesTotalView, coinsTotalView, currencyView, resultView;
	public boolean soundOn, loudSoundOn, keepScreenOn, taskbarOn, darkMode;
	public int selectedNoteIndex = -1, selectedCoinIndex = -1; // -1 = no selection, 0+ = highlighted cell
	public CurrencyInfo currencyInfo;
	public File reportsDir;
	public int clickSoundId;
	public SoundPool soundPool;
	public AudioManager audioManager;
	public String versionName, reportHtml, reportSubject, currencyCode;
	public int incrementIndex, screenWidth, slot; // slot = active count slot (0–3)
	public static int minScreenSize; // min(width,height) in pixels, drives all dynamic text/cell sizing

	public final String[] incrementLabels = { "+1", "+10", "+100", "-1", "-10", "-100" };
	public final int[] incrementValues = { 1, 10, 100, -1, -10, -100 };

	public DenominationList notesList, coinsList;

	public Handler noteRefreshHandler = null;  // pending reset of the highlighted note cell
	public Handler coinRefreshHandler = null;  // pending reset of the highlighted coin cell
	public boolean exitPending = false;

	// ── HTML helpers ─────────────────────────────────────────────────────────

	/**
	 * Builds a table cell.
	 *
	 * @param align   1 = left, 2 = center, otherwise right
	 * @param colspan number of columns spanned
	 * @param bold    true for bold text
	 */
	public static String htmlCell(String content, int align, int colspan, boolean bold) {
		// Example: htmlCell("x", 3, 1, true) gives <td colspan='1'
		// style='font-weight:bold;text-align:right;'>x</td>. Align 1 adds no text-align, so the
		// cell uses the default left alignment.
		String style;
		if (bold)
			style = "font-weight:bold;";
		else
			style = "";
		if (align != 1)
			style = style + "text-align:" + (align == 2 ? "center;" : "right;");
		if (style.isEmpty())
			return "<td colspan='" + colspan + "'>" + content + "</td>";
		return "<td colspan='" + colspan + "' style='" + style + "'>" + content + "</td>";
	}

	/** Wraps cell content in a {@code <tr>}. */
	public static String htmlRow(String content) {
		return "<tr>" + content + "</tr>";
	}

	/**
	 * Re-creates the adapter of one grid with its current selection and
	 * schedules a reset one second later, cancelling any earlier pending one.
	 */
	public static void refreshGrid(MainActivity activity, boolean isCoins) {
		if (isCoins)
			activity.coinsGrid.setAdapter(new CoinGridAdapter(activity, activity.coinsList, minScreenSize / 4,
					minScreenSize / 24, true, activity.selectedCoinIndex));
		else
			activity.notesGrid.setAdapter(new CoinGridAdapter(activity, activity.notesList, minScreenSize / 4,
					minScreenSize / 24, false, activity.selectedNoteIndex));

		if (isCoins) {
			Handler handler = activity.coinRefreshHandler;
			if (handler != null) {
				// Any reset still waiting from an earlier tap is cancelled, so the highlight lasts
				// a full second after the latest tap.
				handler.removeCallbacksAndMessages(null);
				activity.coinRefreshHandler = null;
			}
			activity.coinRefreshHandler = new Handler();
			activity.coinRefreshHandler.postDelayed(new ResetRunnable(activity, 0), 1000L);
		} else {
			Handler handler = activity.noteRefreshHandler;
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
				activity.noteRefreshHandler = null;
			}
			activity.noteRefreshHandler = new Handler();
			activity.noteRefreshHandler.postDelayed(new ResetRunnable(activity, 1), 1000L);
		}
	}

	/** Joins the lines with line breaks, ending with a line break. */
	public static String htmlLines(String... lines) {
		// Example: htmlLines("a", "b") gives "a<br>b<br>", and calling it with no lines gives just
		// "<br>".
		return TextUtils.join("<br>", lines) + "<br>";
	}

	/** Formats an amount with exactly two fraction digits. */
	public static String formatAmount(BigDecimal amount) {
		// The number instance uses the default locale and rounds HALF_EVEN. In a US locale 1234.5
		// gives "1,234.50" and 2.345 gives "2.34".
		NumberFormat numberInstance = NumberFormat.getNumberInstance();
		numberInstance.setMinimumFractionDigits(2);
		numberInstance.setMaximumFractionDigits(2);
		return numberInstance.format(amount);
	}

	/** Builds the report row of one note or coin: label, count and subtotal. */
	public static String htmlItemRow(Denomination item) {
		// A '^' in a label is shown as a space. Multiplying as BigDecimal keeps the subtotal free
		// of binary rounding, for example 0.1 × 3 prints as 0.30.
		return htmlRow(htmlCell(item.label.replace('^', ' '), 1, 1, false)
				+ htmlCell("\u00d7" + item.count, 1, 1, false)
				+ htmlCell(formatAmount(BigDecimal.valueOf(item.value).multiply(BigDecimal.valueOf(item.count))), 3,
						1, false));
	}

	/** Builds a bold italic heading line. */
	public static String htmlHeading(String text) {
		return "<br><b><i>" + text + "</i></b><br>";
	}

	/** Sets the width and/or height of a view; values of 0 or less are left unchanged. */
	public static void resize(View view, int width, int height) {
		// The view must already have layout params. Both callers pass views that are already
		// inside a layout.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (width > 0)
			layoutParams.width = width;
		if (height > 0)
			layoutParams.height = height;
		view.setLayoutParams(layoutParams);
	}

	/** Saves an integer preference and commits immediately (synchronous — data is on disk before returning). */
	public static void saveInt(String key, int value) {
		MainActivity.preferences.edit().putInt(key, value).commit();
	}

	/** Saves a string preference and commits immediately (synchronous — data is on disk before returning). */
	public static void saveString(String key, String value) {
		MainActivity.preferences.edit().putString(key, value).commit();
	}

	/** Sets the text size (in pixels) for one or more TextViews. */
	public static void setTextSizes(int size, TextView... textViews) {
		for (TextView view : textViews)
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/** Builds a thin horizontal line row in the given color. */
	public static String htmlDivider(String color) {
		return "<tr><td colspan='3'><div style='height:1pt; background-color:" + color + "'></td></tr>";
	}

	// ── Currency ─────────────────────────────────────────────────────────────

	/**
	 * Clears the selections and refreshes the grids, flag, currency label and totals
	 * for the current currency.
	 */
	public final void refreshCurrency() {
		selectedCoinIndex = -1;
		selectedNoteIndex = -1;
		updateTitle();
		updateIncrementGrid();
		updateGridAdapters();
		// The bitmap is decoded only to read its aspect ratio and is recycled at once; the
		// ImageView loads the resource again itself.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), currencyInfo.getFlagResource());
		int height = minScreenSize / 16;
		// Multiplying before dividing keeps integer precision. Example: a 60×40 flag with
		// minScreenSize 1080 gives height 67 and width 60*67/40 = 100.
		resize(flagView, bitmap.getWidth() * height / bitmap.getHeight(), height);
		bitmap.recycle();
		flagView.setImageResource(currencyInfo.getFlagResource());
		currencyView.setText(currencyInfo.code + " " + currencyInfo.symbol);
		updateTotals();
	}

	/**
	 * Builds the HTML report.
	 *
	 * @param time      the time stamp shown in the report
	 * @param forExport true to always use the light colors, false to follow dark mode
	 */
	public final String buildReportHtml(String time, boolean forExport) {
		// ZOOM stays between 30 and 400 (see changeZoom). The font size is zoom × 3.8 / 100 vw, so
		// 100 gives 3.8vw and 150 gives 5.7vw.
		int zoom = preferences.getInt("ZOOM", 100);
		String bgColor;
		String fgColor;
		if (!forExport && darkMode) {
			bgColor = "#222222";
			fgColor = "#dddddd";
		} else {
			bgColor = "#ffffff";
			fgColor = "#000000";
		}
		StringBuilder rows = new StringBuilder();
		String title = getString(R.string.app_name) + " " + getString(R.string.report);
		// Slots are stored 0–3 but shown to the user as 1–4.
		String countTitle = getString(R.string.count_, Integer.valueOf(slot + 1));
		rows.append(htmlRow(htmlCell(title, 2, 3, true)));
		rows.append(htmlRow(htmlCell(countTitle, 2, 3, true)));
		rows.append(htmlRow(htmlCell(time, 2, 3, true)));
		rows.append(htmlDivider(fgColor));

		BigDecimal noteTotal = notesList.computeTotal();
		BigDecimal coinTotal = coinsList.computeTotal();
		BigDecimal total = noteTotal.add(coinTotal);
		rows.append(htmlRow(htmlCell(getString(R.string.total) + " " + currencyInfo.code + " " + currencyInfo.symbol
				+ " " + formatAmount(total), 2, 3, true)));
		rows.append(htmlDivider(fgColor));

		// A section and its heading appear only when at least one count in it is above zero.
		boolean hasNotes = false;
		for (int i = 0; i < notesList.size(); i++) {
			if (notesList.get(i).count > 0) {
				hasNotes = true;
				break;
			}
		}
		if (hasNotes) {
			rows.append("<tr><td colspan='3'>&nbsp;</td></tr>");
			rows.append(htmlRow(htmlCell(getString(R.string.notes), 1, 1, true)
					+ htmlCell("\u00d7" + notesList.getTotalCount(), 1, 1, true)
					+ htmlCell(formatAmount(noteTotal), 3, 1, true)));
			rows.append(htmlDivider(fgColor));
			for (int i = 0; i < notesList.size(); i++) {
				Denomination item = notesList.get(i);
				if (item.count > 0)
					rows.append(htmlItemRow(item));
			}
		}

		boolean hasCoins = false;
		for (int i = 0; i < coinsList.size(); i++) {
			if (coinsList.get(i).count > 0) {
				hasCoins = true;
				break;
			}
		}
		if (hasCoins) {
			rows.append("<tr><td colspan='3'>&nbsp;</td></tr>");
			rows.append(htmlRow(htmlCell(getString(R.string.coins), 1, 1, true)
					+ htmlCell("\u00d7" + coinsList.getTotalCount(), 1, 1, true)
					+ htmlCell(formatAmount(coinTotal), 3, 1, true)));
			rows.append(htmlDivider(fgColor));
			for (int i = 0; i < coinsList.size(); i++) {
				Denomination item = coinsList.get(i);
				if (item.count > 0)
					rows.append(htmlItemRow(item));
			}
		}

		return "<!DOCTYPE html>\n<html lang=\"en-US\">\n<head>\n<title>" + title
				+ "</title>\n<meta charset=\"utf-8\">\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n<style>\nbody {background-color:"
				+ bgColor + "; color:" + fgColor + ";}\nbody, td {font-size:" + zoom * 3.8F / 100.0F
				+ "vw; font-family:monospace;}\nbody, table {width:90vw; margin: 0 auto;}\ntd {padding:1vw;}\na, a:link {text-decoration: none;}\n</style>\n</head>\n<body>\n<br>\n<table>\n"
				+ rows.append(htmlDivider(fgColor))
						.append(htmlRow(htmlCell(getString(R.string.app_name) + " Ver. " + versionName, 2, 3, true)))
				+ "</table>\n</body></html>";
	}

	// ── Results / Report screen ──────────────────────────────────────────────
	// The report WebView is configured with built-in zoom controls (see onCreate).

	public final String incrementKey() {
		// Each slot has its own key, "SELECTED_INCR0" to "SELECTED_INCR3", and isoKey follows the
		// same pattern.
		return "SELECTED_INCR" + slot;
	}

	public final String isoKey() {
		return "SELECTED_ISO" + slot;
	}

	/**
	 * Returns a context themed for use in dialogs.
	 * The theme is chosen based on the app's dark/light setting.
	 * 
	 * @return A new ContextThemeWrapper.
	 */
	public final ContextThemeWrapper dialogContext() {
		int theme = darkMode ? R.style.Theme_AppCompat_Dialog : R.style.Theme_AppCompat_Light_Dialog;
		return new ContextThemeWrapper(this, theme);
	}

	// ── Shared helpers ───────────────────────────────────────────────────────

	/**
	 * Hides the soft keyboard if it's currently visible.
	 * 
	 */
	public final void hideKeyboard() {
		View mainLayout = findViewById(R.id.layoutMain);
		final InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
	}

	/**
	 * Helper method: returns true if the view with the given id has visibility
	 * VISIBLE.
	 * 
	 * @param id The view id.
	 * @return true if it's visible, false otherwise.
	 */
	public final boolean isViewVisible(int id) {
		return findViewById(id).getVisibility() == View.VISIBLE;
	}

	// ── Settings / preferences ───────────────────────────────────────────────

	/**
	 * Loads all user preferences and rebuilds the grids for the current slot.
	 * 
	 */
	public final void loadSettings() {
		// The slot selects one of the four tabs, so the value must be between 0 and 3.
		slot = preferences.getInt("SLOT", 0);
		soundOn = preferences.getBoolean("SOUND_ON", true);
		loudSoundOn = preferences.getBoolean("LOUD_SOUND_ON", false);

		incrementIndex = preferences.getInt(incrementKey(), 0);
		currencyCode = preferences.getString(isoKey(), "USD");
		currencyInfo = new CurrencyInfo(this, currencyCode);

		notesList = currencyInfo.notes;
		coinsList = currencyInfo.coins;

		int cellWidth = minScreenSize / 4;
		// Example: with minScreenSize 1080, cells are 270 px wide. A 1080 px wide screen gets 4
		// columns, and the same device in landscape (2340 px) gets 8.
		int numColumns = screenWidth / cellWidth;
		coinsGrid.setNumColumns(numColumns);
		notesGrid.setNumColumns(numColumns);

		incrementGrid.setOnItemClickListener(new ItemClickListener(MainActivity.this, 0));
		notesGrid.setOnItemClickListener(new ItemClickListener(MainActivity.this, 1));
		coinsGrid.setOnItemClickListener(new ItemClickListener(MainActivity.this, 2));
		notesGrid.setOnItemLongClickListener(new ItemLongClickListener(MainActivity.this, 1)); // edit notes
		coinsGrid.setOnItemLongClickListener(new ItemLongClickListener(MainActivity.this, 0)); // edit coins
	}

	// ── Report export & delivery ─────────────────────────────────────────────

	/**
	 * Creates an email intent with the report file attached.
	 * 
	 * @param file The file to attach.
	 */
	public final void mailReport(File file) {
		if (file == null)
			return;

		Uri uri = FileProvider.getUriForFile(this, file);
		ShareCompat.IntentBuilder shareBuilder = new ShareCompat.IntentBuilder(this);
		shareBuilder.intent.setType("message/rfc822");
		if (shareBuilder.toAddresses == null)
			shareBuilder.toAddresses = new ArrayList<>();
		shareBuilder.toAddresses.add("");
		shareBuilder.intent.putExtra(Intent.EXTRA_SUBJECT, reportSubject);
		shareBuilder.intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.the_report_is_attached));
		shareBuilder.chooserTitle = getString(R.string.share_via);
		shareBuilder.streams = null;
		if (uri != null) {
			shareBuilder.streams = new ArrayList<>();
			shareBuilder.streams.add(uri);
		}

		Intent intent = shareBuilder.getIntent();

		List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// Read and write grants go to every package that can handle the intent, because the actual
		// target is chosen later in the chooser.
		for (ResolveInfo resolveInfo : resInfoList) {
			grantUriPermission(resolveInfo.activityInfo.packageName, uri,
					Intent.FLAG_GRANT_READ_URI_PERMISSION |
							Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}

		shareBuilder.context.startActivity(Intent.createChooser(shareBuilder.getIntent(), shareBuilder.chooserTitle));
	}

	/**
	 * Plays the click sound effect using the SoundPool and the system sound effect.
	 * 
	 * The sound is only played if the user has enabled sound in the preferences.
	 * 
	 */
	public final void playClickSound() {
		// Any failure while playing the sound is swallowed so that counting is never interrupted.
		try {
			if (soundOn) {
				audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
				// Quiet mode plays the pool sound at 20 % volume; loud mode plays it at full
				// volume.
				float vol = loudSoundOn ? 1.0f : 0.2f;
				soundPool.play(clickSoundId, vol, vol, 0, 0, 1f);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Restores saved note/coin counts from SharedPreferences for the current slot.
	 * 
	 */
	public final void loadSavedCounts() {
		String savedCounts = preferences.getString("SAVED" + slot, ";");
		// The default ";" means nothing has been saved for this slot yet, so the counts already in
		// the lists are left as they are.
		if (!savedCounts.equals(";")) {
			// The -1 limit keeps trailing empty strings, so "12,0;" splits into ["12,0", ""] and
			// parts[1] exists even when no coins were saved. Without it the split would return one
			// element.
			String[] parts = savedCounts.split(";", -1);
			notesList.restoreCounts(parts[0]);
			coinsList.restoreCounts(parts[1]);
			updateGridAdapters();
			updateTotals();
		}
	}

	/**
	 * Persists the current note and coin counts to SharedPreferences, keyed by the current slot.
	 * 
	 */
	public final void saveCounts() {
		// The stored format is "<notes>;<coins>". loadSavedCounts and the 3.0 migration both split
		// on the first ';', so the serialized lists must not contain one.
		saveString("SAVED" + slot, notesList.serialize() + ";" + coinsList.serialize());
	}

	/**
	 * Shows a short toast message.
	 * 
	 */
	public final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Exports the report as PDF and mails or shares it; if the export fails,
	 * the report is saved as HTML and that file is mailed or shared instead.
	 * 
	 */
	public final void shareReport(boolean isMail) {

		// Spaces and colons are replaced to give a usable file name: "a b 12:30:05" becomes
		// "a_b_12-30-05". Since the subject carries a time stamp, each export gets a new file.
		String fileName = reportSubject.replace(' ', '_').replace(':', '-');
		File reportsFile = new File(reportsDir, fileName + ".pdf");
		try {
			reportsFile.createNewFile();
		} catch (IOException e) {
		}

		ReportExporter pdfExporter;
		// The exporter is created lazily as one shared instance; the class lock keeps two callers
		// from each creating one.
		synchronized (ReportExporter.class) {
			if (ReportExporter.instance == null)
				ReportExporter.instance = new ReportExporter();
			pdfExporter = ReportExporter.instance;
		}
		// The callback is set before export is called so that it is in place when the exporter
		// reports back, and each share replaces the previous callback.
		pdfExporter.callback = new ExportCallback(this, reportsFile, fileName, isMail);
		try {
			pdfExporter.export(this, reportHtml, reportsFile);
		} catch (Exception e) {
			File htmlFile;
			try {
				htmlFile = new File(reportsDir, fileName + ".html");
				Writer writer = new FileWriter(htmlFile);
				writer.write(reportHtml);
				writer.flush();
				writer.close();
			} catch (Exception e1) {
				// A null file makes mailReport and shareFile return without doing anything.
				htmlFile = null;
			}
			if (isMail)
				mailReport(htmlFile);
			else
				shareFile(htmlFile);
		}
	}

	/**
	 * Shares a file using the system's intent chooser.
	 * 
	 * @param file The file to share.
	 */
	public final void shareFile(File file) {
		if (file == null)
			return;

		Intent intent = new Intent(Intent.ACTION_SEND);
		// Anything other than .pdf, including the HTML fallback, is sent as text/plain.
		String mimeType = file.getName().endsWith(".pdf") ? "application/pdf" : "text/plain";
		intent.setType(mimeType);

		Uri uri = FileProvider.getUriForFile(this, file);
		intent.putExtra(Intent.EXTRA_STREAM, uri);

		List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resInfoList) {
			grantUriPermission(resolveInfo.activityInfo.packageName, uri,
					Intent.FLAG_GRANT_READ_URI_PERMISSION |
							Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		// If no activity can take the chooser intent, the failure is ignored.
		try {
			startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
		} catch (Exception e) {
		}
	}

	// ── Note / coin deletion ─────────────────────────────────────────────────

	/**
	 * Shows a confirmation dialog to reset counts.
	 * 
	 * @param clearNotes true to reset the note counts.
	 * @param clearCoins true to reset the coin counts.
	 */
	public final void confirmDelete(final boolean clearNotes, final boolean clearCoins) {
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext());
		builder.setIcon(android.R.drawable.ic_delete);
		builder.setTitle(R.string.confirm_delete);
		// Both flags set means reset all counts; only clearNotes means notes; any other combination
		// means coins.
		if (clearNotes && clearCoins)
			builder.setMessage(R.string.reset_all_counts);
		else if (clearNotes)
			builder.setMessage(R.string.reset_all_note_counts);
		else
			builder.setMessage(R.string.reset_all_coin_counts);

		builder.setNeutralButton(R.string.close, null);
		builder.setPositiveButton(R.string.delete, new ClearCountsListener(MainActivity.this, clearNotes, clearCoins));
		builder.show();
	}

	// ── Single-value edit dialog ─────────────────────────────────────────────

	/**
	 * Shows the edit count dialog for a given note/coin index.
	 * 
	 * @param index  the index of the note/coin in the list
	 * @param isCoin true if the item is a coin, false otherwise
	 */
	public final void showEditCountDialog(final int index, final boolean isCoin) {
		int tSize;
		if (isCoin)
			selectedCoinIndex = index;
		else
			selectedNoteIndex = index;
		updateGridAdapters();

		DenominationList list = isCoin ? coinsList : notesList;
		Denomination item = list.get(index);

		int h, maxLen;

		tSize = minScreenSize / 8;
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundColor(darkMode ? Color.LTGRAY : Color.WHITE);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		TextView newCountLabel = new TextView(this);
		newCountLabel.setText(Html.fromHtml(getString(R.string.new_count)));
		newCountLabel.setTextColor(Color.BLACK);
		newCountLabel.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		h = minScreenSize / 64;
		newCountLabel.setPadding(0, h, 0, h);

		final EditText editText = new EditText(this);
		editText.setText("" + item.count);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Five digits caps a typed count at 99999.
		maxLen = 5; // maximum number of digits
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
		editText.setTextAppearance(this, android.R.style.TextAppearance_Large);
		editText.setTextColor(Color.BLACK);
		h = tSize / 8;
		editText.setPadding(h, h, h, h);
		editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		h = tSize / 2;
		int w = tSize / 4;
		layout.setPadding(h, w, h, w);
		layout.addView(newCountLabel);
		layout.addView(editText);

		String dialogTitle = "<b>" + item.label.replace('^', ' ') + "</b>";
		dialogTitle = isCoin ? getString(R.string.set_coin_count_for) + dialogTitle
				: getString(R.string.set_note_count_for) + dialogTitle;

		AlertDialog dialog = new AlertDialog.Builder(dialogContext())
				.setIcon(darkMode ? R.drawable.edit_white : R.drawable.edit)
				.setTitle(Html.fromHtml(dialogTitle))
				.setView(layout)
				.setPositiveButton(R.string.apply, new ConfirmAmountListener(MainActivity.this, editText, item, isCoin))
				.setNeutralButton(R.string.cancel, null)
				.create();
		dialog.show();

		// The dismiss listener is attached after show(); this still works because the dialog
		// cannot be dismissed before this line runs.
		dialog.setOnDismissListener(new DismissListener(MainActivity.this, isCoin));

		// The label's rendered text size is used as a unit of width, so the field is five of those
		// units wide: 40 px text gives a 200 px field.
		tSize = (int) newCountLabel.getTextSize(); // use as a reference metric
		editText.setBackgroundResource(R.drawable.edit_bkg);
		resize(editText, tSize * maxLen, 0);
	}

	// ── View visibility helpers ──────────────────────────────────────────────

	/**
	 * Shows the main form and hides other screens.
	 * 
	 */
	public final void showMainView() {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		hideView(R.id.layoutReport);
		try {
			findViewById(R.id.layoutHome).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		hideView(R.id.layoutMultiEdit);
		invalidateOptionsMenu();
		actionBar.setDisplayHomeAsUpEnabled(false);
		updateTitle();
		hideKeyboard();
	}

	// ── Multi-edit grid ──────────────────────────────────────────────────────

	/**
	 * Shows the multi-edit screen for notes or coins. This screen allows the user
	 * to edit the counts for multiple notes or coins at once.
	 * 
	 * @param isCoins If true, shows the multi-edit screen for coins, otherwise for notes.
	 */
	public final void showMultiEdit(boolean isCoins) {

		actionBar.setTitle(isCoins ? R.string.multi_edit_coins : R.string.multi_edit_notes);
		DenominationList list = isCoins ? coinsList : notesList;

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		try {
			findViewById(R.id.layoutMultiEdit).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		hideView(R.id.layoutHome);
		hideView(R.id.layoutReport);
		invalidateOptionsMenu();
		actionBar.setDisplayHomeAsUpEnabled(true);

		ViewGroup editLayout = (LinearLayout) findViewById(R.id.layoutEdit);
		// The screen is rebuilt on every visit, so without this the rows from earlier visits would
		// pile up.
		editLayout.removeAllViews(); // rebuilt each time the screen is shown
		findViewById(R.id.layoutMultiEdit).setBackgroundColor(darkMode ? Color.LTGRAY : Color.WHITE);
		TextView messageView = (TextView) findViewById(R.id.txtMultiEditMessage);
		messageView.setText(getString(
				isCoins ? R.string.edit_load_multiple_coin_counts : R.string.edit_load_multiple_note_counts));
		setTextSizes(minScreenSize / 20, messageView);

		for (int i = 0; i < list.size(); i++) {

			View editCell = View.inflate(this, R.layout.edit_cell, null);
			TextView txtLabel = (TextView) editCell.findViewById(R.id.label);
			EditText countField = (EditText) editCell.findViewById(R.id.count);
			txtLabel.setText(list.get(i).label.replace('^', ' '));

			countField.setText("" + list.get(i).count);
			int width = minScreenSize / 4; // 1/4 width (approx)
			ViewGroup.LayoutParams params = countField.getLayoutParams();
			if (width > 0)
				params.width = width;
			countField.setLayoutParams(params);
			setTextSizes(minScreenSize / 20, txtLabel, countField);
			TextView txtX = (TextView) editCell.findViewById(R.id.txtX);
			setTextSizes(minScreenSize / 16, txtX);
			// Each watcher is tied to one list index, which is why the rows are added in list
			// order.
			countField.addTextChangedListener(new CountTextWatcher(MainActivity.this, list, i));
			editLayout.addView(editCell);
		}
	}

	/**
	 * Handle delete all counts button click.
	 * 
	 */
	public void deleteAllClicked(View btn) {
		confirmDelete(true, true);
	}

	/**
	 * Handle delete coins button click.
	 * 
	 */
	public void deleteCoinsClicked(View btn) {
		confirmDelete(false, true);
	}

	/**
	 * Handle delete notes button click.
	 * 
	 */
	public void deleteNotesClicked(View btn) {
		confirmDelete(true, false);
	}

	// ── Report assembly & display ────────────────────────────────────────────

	/**
	 * Builds the report and shows it in the report view, hiding the other screens.
	 * Shows a message instead if nothing has been counted.
	 */
	public final void showReport() {
		// BigDecimal.equals also compares scale, so 0.00 would not equal ZERO; compareTo treats
		// 0.00 and 0 as equal, so a list with every count at zero counts as empty whatever scale
		// computeTotal returns.
		if (notesList.computeTotal().compareTo(BigDecimal.ZERO) == 0
				&& coinsList.computeTotal().compareTo(BigDecimal.ZERO) == 0) {
			showToast(getString(R.string.no_notes_or_coins_counted));
			return;
		}

		// The same time stamp is passed to both report builds and the subject, so the shown,
		// exported and mailed copies all match.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(Calendar.getInstance().getTime());

		reportSubject = String.format("%s %s %s %s", getString(R.string.app_name),
				getString(R.string.report), getString(R.string.count_, Integer.valueOf(slot + 1)), time);

		// light-colored report for mailing, sharing, copying and printing
		reportHtml = buildReportHtml(time, true);

		// report in the selected theme for display in the in-app report view
		String displayHtml = buildReportHtml(time, false);
		reportView.loadDataWithBaseURL(null, displayHtml, "text/HTML", "UTF-8", null);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		try {
			findViewById(R.id.layoutReport).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}

		hideView(R.id.layoutHome);
		hideView(R.id.layoutMultiEdit);
		updateTitle();
		invalidateOptionsMenu();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Handle edit coin button click.
	 * Show the multi-edit panel for coins.
	 */
	public void editCoinsClicked(View btn) {
		showMultiEdit(true);
	}

	/**
	 * Handle edit notes button click.
	 * Show the multi-edit panel for notes.
	 */
	public void editNotesClicked(View btn) {
		showMultiEdit(false);
	}

	// ── Adapters & grid refresh ──────────────────────────────────────────────

	/**
	 * Re-creates the grid adapters with the current note and coin lists.
	 *
	 */
	public final void updateGridAdapters() {
		notesGrid.setAdapter(new CoinGridAdapter(this, notesList, minScreenSize / 4,
				minScreenSize / 24, false, selectedNoteIndex));
		coinsGrid.setAdapter(new CoinGridAdapter(this, coinsList, minScreenSize / 4,
				minScreenSize / 24, true, selectedCoinIndex));
	}

	// ── Theme & increment grid ───────────────────────────────────────────────

	/**
	 * Applies the dark/light theme based on saved preferences.
	 * 
	 */
	public final void applyTheme() {
		darkMode = preferences.getBoolean("IS_DARK", false);
		int bgColor = darkMode ? 0xff222222 : Color.WHITE;
		findViewById(R.id.layoutMain).setBackgroundColor(bgColor);
		findViewById(R.id.layoutReport).setBackgroundColor(bgColor);
		int[] textViewIds = {
				R.id.txtCurrency, R.id.txtResult, R.id.txtCoinsTotal,
				R.id.txtNotesTotal, R.id.txtNotes, R.id.txtCoins, R.id.txtIncrements
		};
		int[] imageViewIds = {
				R.id.imgDown, R.id.imgCoin, R.id.imgNote,
				R.id.imgDeleteAll, R.id.imgDeleteNotes, R.id.imgDeleteCoins,
				R.id.imgEditNotes, R.id.imgEditCoins, R.id.imgRemoveAds, R.id.imgPlus
		};
		for (int id : textViewIds) {
			((TextView) findViewById(id)).setTextColor(darkMode ? 0xffdddddd : 0xff222222);
		}
		for (int id : imageViewIds) {
			((ImageView) findViewById(id)).setColorFilter(darkMode ? 0xffdddddd : 0xff222222);
		}
	}

	/**
	 * Updates the increment grid with the current increment labels.
	 * 
	 */
	public final void updateIncrementGrid() {
		incrementGrid.setNumColumns(incrementLabels.length);
		// Each of the six increment cells is one sixth of minScreenSize wide, for example 180 px
		// at 1080.
		incrementGrid.setAdapter(new NoteGridAdapter(this, incrementLabels,
				minScreenSize / incrementLabels.length, minScreenSize / 24, incrementIndex));
	}

	// ── Total computation & labels ───────────────────────────────────────────

	/**
	 * Calculates the total amount of notes and coins, and updates the TextView
	 * with the formatted total amount.
	 * 
	 */
	public final void updateTotals() {
		BigDecimal noteTotal, coinTotal;

		noteTotal = notesList.computeTotal();
		coinTotal = coinsList.computeTotal();

		notesTotalView.setText(formatAmount(noteTotal));

		coinsTotalView.setText(formatAmount(coinTotal));

		resultView.setText(formatAmount(noteTotal.add(coinTotal)));
	}

	/**
	 * Updates the action bar tab titles with the current count number for each
	 * tab. Highlights the currently selected tab in cyan.
	 */
	public final void updateSlotTitles() {
		for (int i = 0; i < actionBar.getTabCount(); i++) {
			String title = getString(R.string.count_, Integer.valueOf(i + 1));
			if (i == slot)
				actionBar.getTabAt(i).setText(Html.fromHtml("<font color='#00ffff'>" + title + "</font>"));
			else
				actionBar.getTabAt(i).setText(title);
		}
	}

	/**
	 * Updates the action bar title with the correct title depending on the active screen.
	 */
	public final void updateTitle() {
		// The report screen is checked first, so if both screens were visible the report title
		// would win.
		if (isViewVisible(R.id.layoutReport))
			actionBar.setTitle(R.string.report);
		else if (isViewVisible(R.id.layoutMultiEdit))
			actionBar.setTitle(R.string.multi_edit);
		else {
			actionBar.setTitle(getString(R.string.app_name) + (isPro ? " Pro" : ""));
		}
	}

	// ── Report zoom ──────────────────────────────────────────────────────────

	/**
	 * Modifies the report zoom level and rebuilds the report.
	 * 
	 * @param increase true to increase zoom, false to decrease zoom.
	 */
	public final void changeZoom(boolean increase) {
		// The zoom moves in steps of 10 from a default of 100. A step that would go below 30 or
		// above 400 is ignored and nothing is saved, so 400 + 10 does nothing.
		int zoom = preferences.getInt("ZOOM", 100) + (increase ? 10 : -10);
		if (zoom < 30 || zoom > 400)
			return;
		saveInt("ZOOM", zoom);
		// The report is rebuilt so the new font size reaches both the displayed and the exported
		// HTML.
		showReport();
	}

	/**
	 * Applies changed settings after returning from the settings screen.
	 * 
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// 500 is the request code used when the settings screen is started from the options menu.
		if (requestCode == 500) {
			// restart app if taskbar change
			if (taskbarOn != preferences.getBoolean("IS_TASKBAR_ON", true)) {
				recreate();
				return;
			}

			soundOn = preferences.getBoolean("SOUND_ON", true);
			loudSoundOn = preferences.getBoolean("LOUD_SOUND_ON", false);
			// The window flag is changed only when the preference differs from the current state.
			if (keepScreenOn != preferences.getBoolean("KEEP_SCREEN_ON", false)) {
				keepScreenOn = preferences.getBoolean("KEEP_SCREEN_ON", false);
				if (keepScreenOn)
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				else
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				rootView.setKeepScreenOn(keepScreenOn);
			}
		}
	}

	/**
	 * Handle back button press.
	 * If the report or edit panel is open, close it.
	 * Otherwise, ask the user to press again to exit the app.
	 */
	@Override
	public final void onBackPressed() {
		if (!isViewVisible(R.id.layoutReport) && !isViewVisible(R.id.layoutMultiEdit)) {
			// The app exits only when an earlier back press on the home screen has already set
			// exitPending.
			if (exitPending) {
				finish();
				// Calling System.exit after finish ends the whole process, not just this activity.
				System.exit(0);
				return;
			}

			exitPending = true;
			showToast(getString(R.string.press_again_to_exit));

			new Handler().postDelayed(new ResetRunnable(this, 2), 2000L);
			return;
		}
		showMainView();
	}

	// ── App lifecycle ────────────────────────────────────────────────────────

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// This must be assigned before the migration below, because it and the static
		// saveInt/saveString helpers all use this static field.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// One-time migration of the stored counts to the 3.0 format.
		if (!preferences.getBoolean("MIGRATED_3_0", false)) {
			// Older INR note lists had fewer entries: insert a zero count at index 5
			for (int i = 0; i < 4; i++) {
				// There are four slots, each with its own SELECTED_ISO and SAVED keys.
				String currency = preferences.getString("SELECTED_ISO" + i, "");
				if (currency.equals("INR")) {
					String counts = preferences.getString("SAVED" + i, "");
					if (!counts.isEmpty()) {
						String[] parts = counts.split(";", -1);
						String[] notes = parts[0].split(",");
						// A list with nine or more entries is taken as already in the new layout;
						// the later slots are still checked.
						if (notes.length >= 9)
							continue; // already migrated

						ArrayList<String> noteCounts = new ArrayList<String>();
						Collections.addAll(noteCounts, notes);
						// This needs at least five existing entries. For example,
						// "1,2,3,4,5,6,7,8" becomes "1,2,3,4,5,0,6,7,8", which is nine entries and
						// so passes the check above on a later run.
						noteCounts.add(5, "0");
						counts = TextUtils.join(",", noteCounts);
						// parts[1] needs a ';' in the stored value; values written by saveCounts
						// always have one.
						saveString("SAVED" + i, counts + ";" + parts[1]);
					}
				}
			}

			preferences.edit().putBoolean("MIGRATED_3_0", true).commit();

			for (int i = 0; i < 4; i++) {
				String counts = preferences.getString("SAVED" + i, "");
				// An underscore marks counts already in the new serialized form. Finding one ends
				// the pass for all later slots.
				if (counts.contains("_")) {
					break; // already migrated
				}
				if (!counts.isEmpty()) {
					String currencyCode = preferences.getString("SELECTED_ISO" + i, "USD");
					DenominationList slotNotes = null, slotCoins = null;
					for (String currency : CurrencyInfo.currencies) {
						// The first currency entry whose text starts with the saved code is used,
						// so the match depends on the order of CurrencyInfo.currencies.
						if (currency.startsWith(currencyCode)) {
							// fields: 0 = code, 1 = symbol, 2 = name, 3 = notes, 4 = coins
							String[] fields = currency.split(";");
							slotNotes = new DenominationList(fields[3]);
							slotCoins = new DenominationList(fields[4]);
							break;
						}
					}

					String[] parts = counts.split(";", -1);
					// The old format is positional, so counts are matched to denominations by
					// index. They are then written back with serialize() so that restoreCounts can
					// read them from now on.
					slotNotes.restoreCountsByIndex(parts[0]);
					slotCoins.restoreCountsByIndex(parts[1]);
					counts = slotNotes.serialize() + ";" + slotCoins.serialize();
					saveString("SAVED" + i, counts);
				}
			}
		}

		taskbarOn = preferences.getBoolean("IS_TASKBAR_ON", true);
		if (taskbarOn)
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		keepScreenOn = preferences.getBoolean("KEEP_SCREEN_ON", false);
		if (keepScreenOn)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.loadSoundEffects(); // pre-loads the system click sound
		AudioAttributes attrs = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		soundPool = new SoundPool.Builder().setAudioAttributes(attrs).build();
		clickSoundId = soundPool.load(this, R.raw.click, 1);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundOn = preferences.getBoolean("SOUND_ON", true);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		applyTheme();

		// share the preferences with the base class
		prefs = preferences;

		MobileAds.initialize(this);
		adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
		refreshProStatus();

		UpgradableActivity upgradableActivity1 = activity;
		v1.g_2 pendingPurchasesParams = new v1.g_2(false);
		if (upgradableActivity1 == null)
			throw new IllegalArgumentException("Please provide a valid Context.");
		if (!pendingPurchasesParams.a)
			throw new IllegalArgumentException(
					"Pending purchases for one-time products must be supported.");

		a client = new a(pendingPurchasesParams, upgradableActivity1, this);
		billingClient = client;
		BillingHandler setupListener = new BillingHandler(this);

		// Start the connection to the billing service
		connect: {
			if (client.b()) {
				com.google.android.gms.internal.play_billing.r_2.d("BillingClient",
						"Service connection is valid. No need to re-initialize.");
				client.j(v1.r_2.b(6));
				setupListener.queryUpgradeDetails(v1.t_2.i);
			} else if (client.a == 1) {
				com.google.android.gms.internal.play_billing.r_2.e("BillingClient",
						"Client is already in the process of connecting to billing service.");
				f_2 result = v1.t_2.d;
				client.i(v1.r_2.a(37, 6, result));
				setupListener.queryUpgradeDetails(result);
			} else if (client.a == 3) {
				com.google.android.gms.internal.play_billing.r_2.e("BillingClient",
						"Client was already closed and can't be reused. Please create another instance.");
				f_2 result = v1.t_2.j;
				client.i(v1.r_2.a(38, 6, result));
				setupListener.queryUpgradeDetails(result);
			} else {
				// While the bind is in progress the state is 1, which makes a second call take the
				// "already connecting" branch above.
				client.a = 1;
				com.google.android.gms.internal.play_billing.r_2.d("BillingClient", "Starting in-app billing setup.");
				client.h = new v1.q_2(client, setupListener);
				// Only a service in the com.android.vending package is bound. The package check
				// below rejects any other resolver of this action.
				Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				intent.setPackage("com.android.vending");
				List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
				int errorCode;
				if (services != null && !services.isEmpty()) {
					ServiceInfo serviceInfo = services.get(0).serviceInfo;
					if (serviceInfo != null) {
						String packageName = serviceInfo.packageName;
						String className = serviceInfo.name;
						if ("com.android.vending".equals(packageName) && className != null) {
							ComponentName component = new ComponentName(packageName, className);
							Intent bindIntent = new Intent(intent);
							bindIntent.setComponent(component);
							bindIntent.putExtra("playBillingLibraryVersion", client.b);
							if (client.e.bindService(bindIntent, client.h, Context.BIND_AUTO_CREATE)) {
								com.google.android.gms.internal.play_billing.r_2.d("BillingClient",
										"Service was bonded successfully.");
								// On a successful bind setupListener is not called here. It has
								// been handed over with client.h.
								break connect;
							}
							com.google.android.gms.internal.play_billing.r_2.e("BillingClient",
									"Connection to Billing service is blocked.");
							errorCode = 39;
						} else {
							com.google.android.gms.internal.play_billing.r_2.e("BillingClient",
									"The device doesn't have valid Play Store.");
							errorCode = 40;
						}
					} else {
						errorCode = 1;
					}
				} else {
					errorCode = 41;
				}
				// The state goes back to 0 on every failure path so that a later connection
				// attempt can start again.
				client.a = 0;
				com.google.android.gms.internal.play_billing.r_2.d("BillingClient",
						"Billing service unavailable on device.");
				f_2 result = v1.t_2.c;
				client.i(v1.r_2.a(errorCode, 6, result));
				setupListener.queryUpgradeDetails(result);
			}
		}

		rootView = findViewById(android.R.id.content);
		rootView.setKeepScreenOn(keepScreenOn);    // keeps screen on across the full Activity root view when set

		actionBar = getSupportActionBar();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// Example: on a 1080×2340 screen minScreenSize is 1080 in both orientations. That gives
		// 270 px grid cells, 54 px result text and 45 px labels.
		minScreenSize = Math.min(screenWidth, metrics.heightPixels);

		// move the single-slot values of old versions to slot 0
		if (preferences.contains("SAVED")) {
			saveString("SAVED0", preferences.getString("SAVED", ""));
			saveInt("SELECTED_INCR0", preferences.getInt("SELECTED_INCR", 0));
			saveString("SELECTED_ISO0", preferences.getString("SELECTED_ISO", "USD"));
			preferences.edit().remove("SAVED").remove("SELECTED_INCR").remove("SELECTED_ISO").commit();
		}

		incrementGrid = (GridView) findViewById(R.id.gridIncrements);
		notesGrid = (ExpandableHeightGridView) findViewById(R.id.gridNotes);
		notesGrid.setExpanded(true);
		coinsGrid = (ExpandableHeightGridView) findViewById(R.id.gridCoins);
		coinsGrid.setExpanded(true);
		flagView = (ImageView) findViewById(R.id.imgFlag);
		currencyView = (TextView) findViewById(R.id.txtCurrency);
		resultView = (TextView) findViewById(R.id.txtResult);
		notesTotalView = (TextView) findViewById(R.id.txtNotesTotal);
		coinsTotalView = (TextView) findViewById(R.id.txtCoinsTotal);
		reportView = (WebView) findViewById(R.id.webReport);
		reportView.getSettings().setBuiltInZoomControls(true);
		reportView.getSettings().setDisplayZoomControls(true);

		// The order matters. loadSettings needs the grids found above and minScreenSize;
		// refreshCurrency builds the adapters from the lists loadSettings set; loadSavedCounts
		// then fills in the counts and redraws.
		loadSettings();
		refreshCurrency();
		loadSavedCounts();
		reloading = false;

		String[] tabTitles = { getString(R.string.count_, Integer.valueOf(1)),
				getString(R.string.count_, Integer.valueOf(2)),
				getString(R.string.count_, Integer.valueOf(3)),
				getString(R.string.count_, Integer.valueOf(4)) };
		new Handler().postDelayed(new ResetRunnable(this, 3), 500L);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		TabListener tabListener = new TabListener(this);
		for (int i = 0; i < 4; i++) {
			SlotTab tab = new SlotTab(actionBar);
			tab.setText(tabTitles[i]);
			tab.position = i;
			tab.listener = tabListener;
			actionBar.addTab(tab);
		}

		setTextSizes(minScreenSize / 20, resultView, currencyView);
		setTextSizes(minScreenSize / 24, coinsTotalView, notesTotalView);
		int labelSize = minScreenSize / 24;
		int[] labelIds = { R.id.txtIncrements, R.id.txtCoins, R.id.txtNotes };
		for (int id : labelIds)
			((TextView) findViewById(id)).setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);

		versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}

		// incrementIndex indexes incrementValues, so a stored value must be between 0 and 5.
		if (incrementIndex != 0)
			showToast(getString(R.string.note_increment_value_is) + incrementValues[incrementIndex]);

		if (preferences.getBoolean("IS_FIRST_RUN", true)) {
			preferences.edit().putBoolean("IS_FIRST_RUN", false).commit();
			new AlertDialog.Builder(dialogContext()).setIcon(R.drawable.ic_launcher)
					.setTitle(R.string.app_name)
					.setMessage(getString(R.string.help_msg_1) + "\n\n"
							+ getString(R.string.help_msg_2) + "\n\n"
							+ getString(R.string.help_msg_3))
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}

		// clear the reports left from earlier runs
		reportsDir = new File(getFilesDir(), "reports");
		// Each share writes a new time-stamped file, so files from earlier runs are cleared here
		// at startup.
		reportsDir.mkdir();
		File[] files = reportsDir.listFiles();
		for (File file : files)
			file.delete();
	}

	// ── Options menu ─────────────────────────────────────────────────────────

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		if (isViewVisible(R.id.layoutReport))
			getMenuInflater().inflate(R.menu.report, menu);
		else if (isViewVisible(R.id.layoutMultiEdit))
			getMenuInflater().inflate(R.menu.edit, menu);
		else
			getMenuInflater().inflate(R.menu.main, menu);

		// show the icons of the overflow menu items
		try {
			if (menu instanceof MenuBuilder) {
				((MenuBuilder) menu).optionalIconsVisible = true;
			}
		} catch (Exception e) {
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// There is no else here, so the checks below still run, and the method returns true for
		// every item.
		if (itemId == android.R.id.home)
			showMainView();

		if (itemId == R.id.action_help) {
			String help = htmlHeading(getString(R.string.using_counting_slots))
					+ htmlLines(getString(R.string.track_multiple_counts))
					+ htmlHeading(getString(R.string.to_count_notes_and_coins))
					+ htmlLines(getString(R.string.select_the_currency),
							getString(R.string.set_the_count),
							getString(R.string.tap_the_note),
							getString(R.string.to_type_a_value))
					+ htmlHeading(getString(R.string.to_load_known_cash_counts))
					+ htmlLines(getString(R.string.click_the_edit_button),
							getString(R.string.enter_the_counts_and_apply),
							getString(R.string.negative_increment_deducts))
					+ htmlHeading(getString(R.string.to_view_mail_the_counting_report))
					+ htmlLines(getString(R.string.click_the_view_icon),
							getString(R.string.use_report_menu));
			new AlertDialog.Builder(dialogContext()).setIcon(R.drawable.ic_launcher)
					.setTitle(R.string.app_name).setMessage(Html.fromHtml(help)).setCancelable(false)
					.setPositiveButton(android.R.string.ok, null).show();
		} else if (itemId == R.id.action_settings) {
			// The result comes back to onActivityResult with request code 500.
			startActivityForResult(new Intent(getApplicationContext(), SettingsActivity.class), 500);
		} else if (itemId == R.id.action_dark_mode) {
			preferences.edit().putBoolean("IS_DARK", !darkMode).commit();
			applyTheme();
		} else if (itemId == R.id.action_report) {
			showReport();
		} else if (itemId == R.id.action_mail) {
			shareReport(true);
		} else if (itemId == R.id.action_send) {
			shareReport(false);
		} else if (itemId == R.id.action_copy) {
			((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
					.setPrimaryClip(ClipData.newHtmlText(reportSubject, Html.fromHtml(reportHtml), reportHtml));
			showToast(getString(R.string.report_copied_to_clipboard));
		} else if (itemId == R.id.action_print) {
			WebView printView = new WebView(this);
			// The page is printed once it has loaded; an adapter made before that prints it blank.
			printView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					boolean printed = false;
					try {
						PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
						String jobName = getString(R.string.app_name) + " " + getString(R.string.report);
						printManager.print(jobName, printView.createPrintDocumentAdapter(jobName),
								new PrintAttributes.Builder().build());
						printed = true;
					} catch (Exception e) {
					}
					if (printed)
						showToast(getString(R.string.report_sent_to_printer));
					else
						showToast(getString(R.string.unable_to_print_report));
				}
			});
			printView.loadDataWithBaseURL(null, reportHtml, "text/html", "UTF-8", null);
		} else if (itemId == R.id.action_zoom_in) {
			changeZoom(true);
		} else if (itemId == R.id.action_zoom_out) {
			changeZoom(false);
		}
		return true;
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		// show the icons of the overflow menu items
		if (menu != null && menu.getClass().getSimpleName().equals("MenuBuilder")) {
			try {
				Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
				method.setAccessible(true);
				method.invoke(menu, Boolean.TRUE);
			} catch (Exception e) {
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public void showListDialog(View source) {
		String[] summaries = currencyInfo.listSummaries();
		CurrencyAdapter adapter = new CurrencyAdapter(MainActivity.this, summaries, darkMode);

		new AlertDialog.Builder(dialogContext())
				.setTitle(R.string.choose_a_currency)
				.setNeutralButton(R.string.close, null)
				.setAdapter(adapter, new CurrencyChangeListener(MainActivity.this, summaries, 1))
				.show();
	}

	public void txtResultClicked(View view) {
		showReport();
	}
}
