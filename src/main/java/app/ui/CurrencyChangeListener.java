/*
 * Handles picking a currency from a list dialog and, when needed, confirming the pick. In the
 * default mode a pick switches at once if every note and coin count is zero. Otherwise it opens a
 * confirmation dialog whose proceed button carries a second listener in mode 0; that listener
 * reaches the activity through the first listener's owner and performs the same switch, then saves
 * the counts. Both paths store and save the new code, reset the increment choice to index 0 and
 * save it, then reload settings and the currency display.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.meldatia.app.cash.MainActivity;
import com.meldatia.app.cash.R;

import java.io.Serializable;

public final class CurrencyChangeListener implements DialogInterface.OnClickListener
{
    public final Object owner;
    public final Serializable payload;
    public final int mode;

    public CurrencyChangeListener(Object owner, Serializable payload, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override public final void onClick(DialogInterface dialog, int which)
    {
        switch(mode)
        {
            // overwrite confirmed: owner is the list listener, payload the chosen currency code
            case 0:
                String currencyCode = (String) payload;

                MainActivity host = (MainActivity) ((CurrencyChangeListener) owner).owner;

                host.currencyCode = currencyCode;

                MainActivity.saveString(host.isoKey(), currencyCode);

                host.incrementIndex = 0;

                MainActivity.saveInt(host.incrementKey(), host.incrementIndex);

                host.loadSettings();
                host.refreshCurrency();
                host.saveCounts();

                break;

            // currency picked from the list: owner is the activity, payload the currency summaries
            default:
                String[] currencies = (String[]) payload;

                // The list's which index selects a summary whose first three characters are the
                // currency code, e.g. an entry starting "EUR;" gives EUR.
                String selectedCurrencyCode = currencies[which].substring(0, 3);

                MainActivity mainActivity = (MainActivity) owner;

                // Picking the currency already in use does nothing.
                if(!selectedCurrencyCode.equals(mainActivity.currencyCode))
                {
                    int noteCount = mainActivity.notesList.getTotalCount();
                    // A total above zero, e.g. 3 notes and 0 coins, leads to the confirmation
                    // dialog instead of an immediate switch.
                    int count = noteCount + mainActivity.coinsList.getTotalCount();

                    if(count == 0)
                    {
                        mainActivity.currencyCode = selectedCurrencyCode;

                        MainActivity.saveString(mainActivity.isoKey(), selectedCurrencyCode);

                        mainActivity.incrementIndex = 0;

                        MainActivity.saveInt(mainActivity.incrementKey(), mainActivity.incrementIndex);

                        mainActivity.loadSettings();
                        mainActivity.refreshCurrency();
                    }
                    else
                    {
                        // Cancel has no listener, so dismissing this dialog leaves the currency
                        // and counts unchanged.
                        new AlertDialog.Builder(mainActivity.dialogContext()).setIcon(android.R.drawable.ic_delete).setTitle(R.string.confirm_overwrite).setMessage(mainActivity.getString(R.string.you_have_non_zero_counts) + "\n\n" + mainActivity.getString(R.string.changing_the_currency) + "\n\n" + mainActivity.getString(R.string.do_you_wish_to_proceed)).setPositiveButton(R.string.proceed, new CurrencyChangeListener(this, selectedCurrencyCode, 0)).setNegativeButton(R.string.cancel, null).show();
                    }
                }
        }
    }
}
