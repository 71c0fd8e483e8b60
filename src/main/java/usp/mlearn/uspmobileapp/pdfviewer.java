/*
 * Shows a remote PDF as a vertical column of page images. onCreate reads the "pdfurl" extra and
 * starts a worker thread that downloads the file into a fixed cache file, renders every page to a
 * bitmap as wide as the screen, and posts the list to the UI thread. On the UI thread, showPages
 * hides the progress view and adds one ImageView per page. Any IOException along the way hides the
 * progress view and shows an error toast instead. Rendering must wait until the download has
 * finished, because the renderer reads the cached file.
 */
package usp.mlearn.uspmobileapp;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * Downloads the PDF at the String extra "pdfurl" into the cache on a background thread, draws its
 * pages with PdfRenderer and shows them one under the other.
 */
public class pdfviewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfviewer);
        final String url = getIntent().getStringExtra("pdfurl");
        // Uses one fixed name, so each PDF opened overwrites the file left by the previous one.
        final File file = new File(getCacheDir(), "pdfviewer.pdf");
        // Read on the UI thread before the worker starts, so every page is rendered at the
        // screen's width in pixels.
        final int width = getResources().getDisplayMetrics().widthPixels;

        // The network and rendering work runs off the UI thread; only the final view changes are
        // posted back to it.
        new Thread(() -> {
            try {
                download(url, file);
                final List<Bitmap> pages = render(file, width);
                // Views may only be touched on the UI thread, so the finished bitmaps are handed
                // over through runOnUiThread.
                runOnUiThread(() -> showPages(pages));
            } catch (IOException e) {
                // A failed connection, a non-OK response or an unreadable file all arrive here as
                // IOException and end in the same toast.
                runOnUiThread(() -> {
                    findViewById(R.id.pdf_progress).setVisibility(View.GONE);
                    Toasty.error(pdfviewer.this, "Could not open the PDF", Toast.LENGTH_LONG).show();
                });
            }
        }).start();
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200, for example 404, becomes IOException("HTTP 404"), so an error
        // body is never written into the cache file.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        // Both streams close when the copy ends or fails, before the connection is disconnected in
        // the finally block.
        try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the n bytes that were actually read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }

    // Each page drawn on white at the given width, keeping its aspect ratio
    private static List<Bitmap> render(File file, int width) throws IOException {
        List<Bitmap> pages = new ArrayList<>();
        // The file is opened read-only, and closing the renderer at the end of the block releases
        // it.
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // Each page is closed before the next one is opened, because PdfRenderer allows
                // only one open page at a time.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Multiplying before dividing keeps precision in the integer height: a 612 x
                    // 792 page at width 1080 gives 1080 * 792 / 612 = 1397.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // PdfRenderer draws onto the existing pixels, so the white fill keeps
                    // transparent parts of a page from showing as black.
                    bitmap.eraseColor(Color.WHITE);
                    // With a null clip and a null transform, the page is scaled to fill the whole
                    // bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages.add(bitmap);
                }
            }
        }
        return pages;
    }

    private void showPages(List<Bitmap> pages) {
        // Hidden here and also on the error path, so the spinner stops whichever way the load
        // ends.
        findViewById(R.id.pdf_progress).setVisibility(View.GONE);
        LinearLayout container = findViewById(R.id.pdf_pages);
        for (Bitmap bitmap : pages) {
            ImageView page = new ImageView(this);
            // Lets each ImageView take the height that matches its bitmap's aspect ratio inside
            // the column.
            page.setAdjustViewBounds(true);
            page.setImageBitmap(bitmap);
            container.addView(page);
        }
    }
}
