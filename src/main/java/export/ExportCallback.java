/*
 * Holds what an export needs in order to finish: the activity, the target PDF, a base file name,
 * and whether to mail or to share. ReportExporter calls onExported or onFailed later. Both end in
 * deliver, which picks mailReport or shareFile by isMail.
 */
package export;

import com.meldatia.app.cash.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

/**
 * Hands the exported report on: the PDF when it is written, else the report as an HTML file, to
 * mail or to share.
 */
public final class ExportCallback {
    public final MainActivity activity;
    public final File pdf;
    public final String fileName;
    public final boolean isMail;

    public ExportCallback(MainActivity activity, File pdf, String fileName, boolean isMail) {
        this.activity = activity;
        this.pdf = pdf;
        this.fileName = fileName;
        this.isMail = isMail;
    }

    public void onExported() {
        deliver(pdf);
    }

    /** Falls back to the HTML file, as MainActivity.shareReport does when the export cannot start. */
    public void onFailed() {
        File htmlFile = new File(activity.reportsDir, fileName + ".html");
        try (Writer writer = new FileWriter(htmlFile)) {
            writer.write(activity.reportHtml);
        } catch (Exception e) {
            // If writing fails, null is the file handed to deliver.
            htmlFile = null;
        }
        deliver(htmlFile);
    }

    public void deliver(File file) {
        if (isMail)
            activity.mailReport(file);
        else
            activity.shareFile(file);
    }
}
