// Stand-in for the share-intent builder: collects a send intent, a chooser title, e-mail
// recipients and stream URIs.
package l;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class t3_2 {
    /** Context. */
    public final Context l;
    /** The intent being built. */
    public final Intent m = new Intent(Intent.ACTION_SEND);
    /** Chooser title. */
    public CharSequence n;
    /** E-mail recipients, or null. */
    public ArrayList<String> o;
    /** Stream URIs, or null; the app adds at most one. */
    public ArrayList<Uri> r;

    /** The int argument is not used (callers pass 1). */
    public t3_2(Context context, int unused) {
        this.l = context;
    }

    /** The finished intent; may be called more than once. */
    public Intent b() {
        if (o != null) {
            m.putExtra(Intent.EXTRA_EMAIL, o.toArray(new String[0]));
        }
        if (r != null && !r.isEmpty()) {
            m.putExtra(Intent.EXTRA_STREAM, r.get(0));
            m.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return m;
    }
}
