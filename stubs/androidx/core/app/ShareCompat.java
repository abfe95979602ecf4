// Stand-in for the share-intent builder: collects a send intent, a chooser title, e-mail
// recipients and stream URIs.
package androidx.core.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public final class ShareCompat {

    private ShareCompat() {
    }

    public static class IntentBuilder {
        public final Context context;
        /** The intent being built. */
        public final Intent intent = new Intent(Intent.ACTION_SEND);
        public CharSequence chooserTitle;
        /** E-mail recipients, or null. */
        public ArrayList<String> toAddresses;
        /** Stream URIs, or null; the app adds at most one. */
        public ArrayList<Uri> streams;

        public IntentBuilder(Context context) {
            this.context = context;
        }

        /** The finished intent; may be called more than once. */
        public Intent getIntent() {
            if (toAddresses != null) {
                intent.putExtra(Intent.EXTRA_EMAIL, toAddresses.toArray(new String[0]));
            }
            if (streams != null && !streams.isEmpty()) {
                // Only the first stream is attached, unlike the library's builder, which switches
                // to ACTION_SEND_MULTIPLE and attaches all of them when there are several.
                intent.putExtra(Intent.EXTRA_STREAM, streams.get(0));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return intent;
        }
    }
}
