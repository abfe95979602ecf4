/*
 * Holds the denominations parsed from a comma-separated preference string and turns their counts
 * into totals and a saved string. serialize writes each entry as flag_value_count, which
 * restoreCounts reads back by matching flag and value. restoreCountsByIndex instead takes plain
 * counts in list order. Both restore methods leave the list unchanged when the saved string is
 * empty or has more entries than the list.
 */
package app.ui;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class DenominationList extends ArrayList<Denomination> {
    
    public DenominationList(String entries) {
        // An empty input still yields one entry, because split returns the whole string; that
        // entry is disabled, with value 0 and label "0.0".
        for (String entry : entries.split(",")) {
            add(new Denomination(entry));
        }
    }

    public final String serialize() {
        List<String> parts = new ArrayList<>();
        for (Denomination denomination : this) {
            // The label is not written, which is why restoreCounts has to match on flag and value.
            // For example, an enabled 0.5 with count 3 gives "Y_0.5_3".
            String part = "" + ((denomination.enabled) ? "Y" : "N") + "_" + denomination.value + "_" + denomination.count;
            parts.add(part);
        }
        return (parts.isEmpty()) ? "" : TextUtils.join(",", parts);
    }

    /**
     * Summing in BigDecimal keeps the result exact: three of 0.1 total 0.3, not the double
     * 0.30000000000000004.
     */
    public final BigDecimal computeTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (Denomination denomination : this) {
            // valueOf uses the double's string form, so a value parsed from "0.1" contributes 0.1.
            BigDecimal value = BigDecimal.valueOf(denomination.value);
            BigDecimal count = BigDecimal.valueOf(denomination.count);
            total = total.add(value.multiply(count));
        }
        return total;
    }

    public final int getTotalCount() {
        int totalCount = 0;
        for (Denomination denomination : this) {
            // The counts are summed as an int, so a total above Integer.MAX_VALUE wraps around.
            totalCount += denomination.count;
        }
        return totalCount;
    }
    
    /** Restores counts by matching the enabled flag and value. */
    public final void restoreCounts(String savedString) {
        if (savedString.length() == 0) {
            return;
        }
        String[] parts = savedString.split(",");
        // A saved string with more entries than the list is ignored as a whole, not truncated.
        if (parts.length > size()) {
            return;
        }
        for (int idx = 0; idx < parts.length; idx++) {
            String[] fields = parts[idx].split("_");
            // An entry with fewer than three fields is skipped.
            if (fields.length < 3) {
                continue;
            }
            for (Denomination denomination : this) {
                // The first entry whose flag and value text both match takes the count; older
                // versions wrote values widened from float, such as "0.10000000149011612". A
                // non-numeric count throws NumberFormatException.
                if (fields[0].equals(denomination.enabled ? "Y" : "N") && (fields[1].equals(denomination.value + "")
                        || fields[1].equals((double) (float) denomination.value + ""))) {
                    denomination.count = Integer.parseInt(fields[2]);
                    break;
                }
            }
        }
    }
    
    /** Restores counts by position. */
    public final void restoreCountsByIndex(String savedString) {
        if (savedString.length() == 0) {
            return;
        }
        String[] parts = savedString.split(",");
        if (parts.length > size()) {
            return;
        }
        // Each part must be a bare integer. A part that fails to parse throws and leaves the
        // earlier counts already set; for example, "2,0,5" on a five-entry list sets only the
        // first three counts.
        for (int idx = 0; idx < parts.length; idx++) {
            get(idx).count = Integer.parseInt(parts[idx]);
        }
    }
}
