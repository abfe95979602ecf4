package app.ui;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class DenominationList extends ArrayList<Denomination> {
    
    /**
     * An empty string still yields one entry, disabled, with value 0.
     */
    public DenominationList(String str) {
        for (String s : str.split(",")) {
            add(new Denomination(s));
        }
    }

    public final String serialize() {
        List<String> parts = new ArrayList<>();
        for (Denomination v : this) {
            // Writes flag_value_count with no label. restoreCounts reads this form, not the
            // constructor's flag_value_label_count form.
            String part = "" + ((v.enabled) ? "Y" : "N") + "_" + v.value + "_" + v.count;
            parts.add(part);
        }
        return (parts.isEmpty()) ? "" : TextUtils.join(",", parts);
    }

    public final BigDecimal computeTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (Denomination v : this) {
            // valueOf uses the double's string form, so a value parsed from "0.1" contributes 0.1.
            BigDecimal value = BigDecimal.valueOf(v.value);
            BigDecimal count = BigDecimal.valueOf(v.count);
            total = total.add(value.multiply(count));
        }
        return total;
    }

    public final int getTotalCount() {
        int n = 0;
        for (Denomination v : this) {
            n += v.count;
        }
        return n;
    }
    
    /** Restores counts by matching the enabled flag and value. */
    public final void restoreCounts(String savedString) {
        if (savedString.length() == 0) {
            return;
        }
        String[] parts = savedString.split(",");
        // If there are more saved entries than denominations, nothing is restored.
        if (parts.length > size()) {
            return;
        }
        for (int idx = 0; idx < parts.length; idx++) {
            String[] counts = parts[idx].split("_");
            if (counts.length < 3) {
                continue;
            }
            for (Denomination v : this) {
                // The first entry whose flag and value text both match takes the count; older
                // versions wrote values widened from float, such as "0.10000000149011612". A
                // non-numeric count throws NumberFormatException.
                if (counts[0].equals(v.enabled ? "Y" : "N") && (counts[1].equals(v.value + "")
                        || counts[1].equals((double) (float) v.value + ""))) {
                    v.count = Integer.parseInt(counts[2]);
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
        // Counts apply by position. Entries past the saved list keep their current count.
        for (int idx = 0; idx < parts.length; idx++) {
            get(idx).count = Integer.parseInt(parts[idx]);
        }
    }
}
