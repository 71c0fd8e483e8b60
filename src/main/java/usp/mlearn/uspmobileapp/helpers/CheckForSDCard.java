package usp.mlearn.uspmobileapp.helpers;

import android.os.Environment;

/**
 * Tells whether external storage is mounted, so downloads can be saved there.
 */
public class CheckForSDCard {

    public boolean isSDCardPresent() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
