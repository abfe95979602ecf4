/*
 * Renders an HTML string in an off-screen WebView and prints it into a file. export opens the
 * file, then waits for the page to load, then runs the print adapter's layout step and after it
 * the write step. Every path that ends closes the file descriptor first and then calls the
 * callback that was set when export began: onExported on success, onFailed when layout or write
 * fails.
 */
package pdf;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.IOException;

import export.ExportCallback;

/**
 * Writes the report HTML into a PDF file through a WebView's print document adapter, as printing
 * does, and then tells the callback.
 */
public final class ReportExporter {
    public static ReportExporter instance;
    public ExportCallback callback;

    /**
     * Throws when the export cannot start, for example when the WebView gives no print adapter.
     * Failures after the page has loaded go to the callback.
     */
    public void export(Context context, String html, final File pdf) throws IOException {
        // Read once at the start, so a callback assigned later for another export never receives
        // this export's result.
        final ExportCallback done = callback;
        WebView webView = new WebView(context);
        // The PDF's file name becomes the print job's document name.
        final PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(pdf.getName());
        if (adapter == null)
            throw new IOException("No print adapter");
        // Truncating mode clears any older content at this path before the PDF is written; if the
        // open fails, the IOException goes to the caller, as with a missing adapter.
        final ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdf,
                ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
        // A4 pages at 300 by 300 dpi, with no minimum margins.
        final PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Layout has to wait for the page to finish loading, because the adapter lays out
                // what the WebView has rendered; the null old attributes ask for a first layout.
                adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        adapter.onWrite(new PageRange[] { PageRange.ALL_PAGES }, descriptor, new CancellationSignal(),
                                new PrintDocumentAdapter.WriteResultCallback() {
                                    @Override
                                    public void onWriteFinished(PageRange[] pages) {
                                        // Closed before the callback, so the PDF is complete on
                                        // disk when it is delivered.
                                        close(descriptor);
                                        done.onExported();
                                    }

                                    @Override
                                    public void onWriteFailed(CharSequence error) {
                                        close(descriptor);
                                        done.onFailed();
                                    }
                                });
                    }

                    @Override
                    public void onLayoutFailed(CharSequence error) {
                        close(descriptor);
                        done.onFailed();
                    }
                }, new Bundle());
            }
        });
        // Starts the load that leads to onPageFinished; export itself returns before anything is
        // written.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Ignores a close failure, because the callback runs either way.
     */
    static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException e) {
        }
    }
}
