package app.ui;

/**
 * A single denomination entry parsed from a preference string of the form
 * "Y_value_label_count", where "Y" marks it enabled; label and count are optional.
 */
public final class Denomination {
    public final double value;
    public final String label;
    public final boolean enabled;
    public int count;

    public Denomination(String entry) {
        String[] parts = entry.split("_");
        enabled = parts[0].equals("Y");

        double val = 0;
        if (parts.length > 1) {
            try {
                // A value that fails to parse stays 0.
                val = Double.parseDouble(parts[1]);
            } catch (Exception e) {
                // ignore
            }
        }
        value = val;
        // Without a label, the value's text is used, so "Y_5" gets the label "5.0".
        label = (parts.length > 2) ? parts[2] : (value + "");
        count = 0;
        if (parts.length > 3) {
            try {
                count = Integer.parseInt(parts[3]);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
