/*
 * Downloads a file from a link into a named folder under external storage, or opens the file in a
 * viewer app if it is already there. The constructor derives the file name from the link and
 * starts a DownloadingTask straight away, so constructing the object is the only way to trigger
 * the work. onPreExecute shows a progress dialog on the UI thread, doInBackground does the network
 * and file work, and onPostExecute reads outputFile to decide between success and failure. The
 * dialog and the connection are fields shared by these steps.
 */
package usp.mlearn.uspmobileapp.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResourceFileDownload {
    private Context context;
    private static final String TAG = "Download Task";
    private ProgressDialog progressDialog;
    /**
     * Kept as a field so the finally block can disconnect it on every path; it stays null when no
     * active network was found.
     */
    HttpURLConnection connection = null;
    private String downloadUrl = "", downloadFileName = "", foldername = "";

    public ResourceFileDownload(Context context, String link, String foldername) {
        this.context = context;
        this.downloadUrl = link;
        this.foldername = foldername;
        // The name keeps its leading slash, for example a link ending in /notes.pdf gives
        // "/notes.pdf". A link with no '/' makes lastIndexOf return -1, and substring then throws.
        downloadFileName = downloadUrl.substring(downloadUrl.lastIndexOf('/'), downloadUrl.length());//Create file name by picking download file name from URL
        Log.e(TAG, downloadFileName);

        //Start Downloading Task
        new DownloadingTask().execute();

    }

    /**
     * outputFile doubles as the result flag: it is non-null after a finished download or an opened
     * existing file, and is set to null whenever an exception is caught.
     */
    private class DownloadingTask extends AsyncTask<Void, Void, Void> {

        File apkStorage = null;
        File outputFile = null;
        File subfolder = null;

        /**
         * Compares canonical paths, so ".." and links are resolved first. Appending the separator
         * stops a sibling such as /x/USP_Mobile_AppX from matching the base /x/USP_Mobile_App.
         */
        private boolean isWithin(File base, File file) throws IOException {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A non-null outputFile means success, so the dialog closes at once.
                if (outputFile != null) {
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } else {
                    // On failure the dialog stays up for 3 seconds while the toast shows. new
                    // Handler() binds to the UI looper here because onPostExecute runs on the UI
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if(progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }, 3000);
                    Log.e(TAG, "Download Failed");
                    Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 3000);
                Log.e(TAG, "Download Failed with Exception - " + e.getLocalizedMessage());
            }
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                // A connection is opened only when there is an active network; otherwise the code
                // falls through, so an already stored file can still be opened offline.
                if (networkInfo != null) {
                    URL url = new URL(downloadUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();
                    // A status other than OK is only logged here; getInputStream then throws before
                    // the file is created.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.e(TAG, "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                    }
                }

                // When the check fails, only a toast is posted and apkStorage stays null, so the
                // exists() call below lands in the catch and the task reports failure.
                if (new CheckForSDCard().isSDCardPresent()) {
                    apkStorage = new File(Environment.getExternalStorageDirectory() + "/" + "USP_Mobile_App");
                    subfolder = new File(apkStorage, foldername);
                } else
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show());

                if (!apkStorage.exists()) {
                    apkStorage.mkdir();
                    Log.e(TAG, "Directory Created.");
                }

                // The check runs before mkdir so that a foldername such as "../x" never creates a
                // directory outside USP_Mobile_App; the IOException ends in the catch below, which
                // reports failure.
                if (!isWithin(apkStorage, subfolder)) {
                    throw new IOException("Invalid folder name: " + foldername);
                }

                if (!subfolder.exists()) {
                    subfolder.mkdir();
                    Log.e(TAG, "Directory Created.");
                }


                // File(File, String) places the name under subfolder even with its leading slash,
                // so "/notes.pdf" becomes subfolder/notes.pdf.
                outputFile = new File(subfolder, downloadFileName);//Create Output file in Main File

                if (!isWithin(subfolder, outputFile)) {
                    throw new IOException("Invalid file name: " + downloadFileName);
                }

                //Create New File if not present
                if (!outputFile.exists() && networkInfo != null) {
                    // The input stream is obtained before createNewFile, so a connection that
                    // fails here leaves no empty file behind.
                    InputStream is = connection.getInputStream();//Get InputStream for connection
                    outputFile.createNewFile();

                    Log.e(TAG, "File Created");

                    FileOutputStream fos = new FileOutputStream(outputFile);//Get OutputStream for NewFile Location

                    // Each read fills up to 1024 bytes, and only the len1 bytes actually read are
                    // written, so the last short chunk is copied exactly.
                    byte[] buffer = new byte[1024];//Set buffer type
                    int len1 = 0;//init length
                    try {
                        while ((len1 = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len1);//Write new file
                        }
                        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Downloaded Successfully", Toast.LENGTH_SHORT).show());
                    } catch (IOException e) {
                        // A transfer that breaks partway leaves no partial file to be opened later.
                        outputFile.delete();
                        // Rethrowing sends the error to the outer catch, which nulls outputFile so
                        // onPostExecute shows the failure.
                        throw e;
                    } finally {
                        //Close all connection after doing task
                        fos.close();
                        is.close();
                    }
                } else if (!outputFile.exists()) {
                    // The file is missing and there is no network, so the IOException makes the
                    // task report failure.
                    throw new IOException("No network to download " + downloadFileName);
                } else {
                    // Reached when the file already exists. The file is handed to a viewer
                    // instead of being downloaded again.
                    progressDialog.dismiss();
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app; the content URI lets another app read the
                    // file without a raw path.
                    Uri path = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", outputFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Types are chosen by substring and the first match wins, so "notes.docx"
                    // matches ".doc" and "slides.pptx" matches ".ppt".
                    if (outputFile.getName().contains(".doc") || outputFile.getName().contains(".docx")) {
                        // Word document
                        intent.setDataAndType(path, "application/msword");
                    } else if (outputFile.getName().contains(".pdf")) {
                        // PDF file
                        intent.setDataAndType(path, "application/pdf");
                    } else if (outputFile.getName().contains(".ppt") || outputFile.getName().contains(".pptx")) {
                        // Powerpoint file
                        intent.setDataAndType(path, "application/vnd.ms-powerpoint");
                    } else if (outputFile.getName().contains(".xls") || outputFile.getName().contains(".xlsx")) {
                        // Excel file
                        intent.setDataAndType(path, "application/vnd.ms-excel");
                    } else if (outputFile.getName().contains(".zip") || outputFile.getName().contains(".rar")) {
                        // ZIP or RAR archive
                        intent.setDataAndType(path, outputFile.getName().contains(".zip") ? "application/zip" : "application/x-rar-compressed");
                    } else if (outputFile.getName().contains(".rtf")) {
                        // RTF file
                        intent.setDataAndType(path, "application/rtf");
                    } else if (outputFile.getName().contains(".wav") || outputFile.getName().contains(".mp3")) {
                        // WAV audio file
                        intent.setDataAndType(path, "audio/x-wav");
                    } else if (outputFile.getName().contains(".gif")) {
                        // GIF file
                        intent.setDataAndType(path, "image/gif");
                    } else if (outputFile.getName().contains(".jpg") || outputFile.getName().contains(".jpeg") || outputFile.getName().contains(".png")) {
                        // JPG or PNG file
                        intent.setDataAndType(path, "image/jpeg");
                    } else if (outputFile.getName().contains(".txt")) {
                        // Text file
                        intent.setDataAndType(path, "text/plain");
                    } else if (outputFile.getName().contains(".3gp") || outputFile.getName().contains(".mpg") || outputFile.getName().contains(".mpeg") || outputFile.getName().contains(".mpe") || outputFile.getName().contains(".mp4") || outputFile.getName().contains(".avi")) {
                        // Video files
                        intent.setDataAndType(path, "video/*");
                    } else {
                        // Any other name gets a wildcard type, so the user is asked to pick a
                        // viewer app.
                        intent.setDataAndType(path, "*/*");
                    }

                    // Without this flag, the receiving app would be denied read access to the
                    // content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Marks the failure for onPostExecute, even if outputFile had already been
                // assigned before the error.
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
            } finally {
                // Runs on every path, including when the file already existed and the opened
                // connection was never read.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return null;
        }
    }
}
