// Stand-in for the Toasty library (es.dmoral.toasty): plain Toasts showing the text.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast error(Context context, String message, int duration) {
        return make(context, message, duration);
    }

    public static Toast error(Context context, String message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast info(Context context, String message, int duration) {
        return make(context, message, duration);
    }

    public static Toast info(Context context, String message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast success(Context context, String message, int duration) {
        return make(context, message, duration);
    }

    public static Toast success(Context context, String message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    // A null message shows as empty text, as a TextView would show it.
    private static Toast make(Context context, String message, int duration) {
        return Toast.makeText(context, message == null ? "" : message, duration);
    }
}
