// Stand-in for the file-sharing content provider: gives content:// URIs for files under the app's
// files dir (authority <package>.fileprovider) and opens them read-only for the receiving app.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {

    /** content://<package>.fileprovider/<path of the file relative to the files dir>. */
    public static Uri getUriForFile(Context context, File file) {
        // Takes no authority and reads no path configuration, so any file under the files dir
        // maps, unlike the library, which takes an authority and resolves paths from its XML
        // meta-data.
        String root = canonical(context.getFilesDir()).getPath();
        String path = canonical(file).getPath();
        if (!path.startsWith(root + File.separator)) {
            throw new IllegalArgumentException("Not under the files dir: " + file);
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("content")
                .authority(context.getPackageName() + ".fileprovider");
        for (String segment : path.substring(root.length() + 1).split(File.separator)) {
            builder.appendPath(segment);
        }
        return builder.build();
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The file a URI names under the files dir; refuses paths that leave it. */
    private File fileFor(Uri uri) {
        File root = canonical(getContext().getFilesDir());
        File file = canonical(new File(root, uri.getPath()));
        if (!file.getPath().startsWith(root.getPath() + File.separator)) {
            throw new SecurityException("Not under the files dir: " + uri);
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored and the file always opens read-only, while the library opens it in
        // the requested mode.
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name != null && name.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (name != null && name.endsWith(".html")) {
            return "text/html";
        }
        return "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        File file = fileFor(uri);
        MatrixCursor cursor = new MatrixCursor(
                new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[] {file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The library deletes the file and returns 1 or 0, whereas this stub throws.
        throw new UnsupportedOperationException();
    }
}
