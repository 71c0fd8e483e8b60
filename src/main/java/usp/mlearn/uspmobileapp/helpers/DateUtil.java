package usp.mlearn.uspmobileapp.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The device's current date and time as display text, e.g. 05/03/2024 14:30.
 */
public class DateUtil {

    public String getToday() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date());
    }
}
