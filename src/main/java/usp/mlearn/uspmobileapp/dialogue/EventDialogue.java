/*
 * Builds and shows a one-off dialog for a calendar event with its title, date and time, and a
 * button that closes it. Start and end are turned into Joda DateTime values and formatted as day
 * and hour strings, with a date range shown only when the event ends on a later day than it
 * starts.
 */
package usp.mlearn.uspmobileapp.dialogue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.github.tibolte.agendacalendarview.models.CalendarEvent;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import usp.mlearn.uspmobileapp.R;

public class EventDialogue {
    public void showDialog(Activity activity, CalendarEvent event) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches don't close it; only the button dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_event);

        TextView text_title = (TextView) dialog.findViewById(R.id.text_title);
        TextView txt_description = (TextView) dialog.findViewById(R.id.text_des);
        TextView txt_date = (TextView) dialog.findViewById(R.id.date);
        TextView txt_time = (TextView) dialog.findViewById(R.id.time);
        TextView txt_location = (TextView) dialog.findViewById(R.id.location);
        TextView txt_organizer = (TextView) dialog.findViewById(R.id.organizer);

        text_title.setText(event.getTitle());

        DateTime startDatetime = new DateTime(event.getStartTime());
        DateTime endDatetime = new DateTime(event.getEndTime());
        // The day pattern gives text like "Mon, Mar 4"; the hour pattern gives a 12-hour time like
        // "09.00 AM".
        DateTimeFormatter dtFormatterDay = DateTimeFormat.forPattern("EE, MMM d");
        DateTimeFormatter dtFormatterHour = DateTimeFormat.forPattern("hh.mm aa");

        // Both tests say the same thing: a range is shown only when the end date falls after the
        // start date. Otherwise only the start date is shown, but both times still are.
        if (startDatetime.toLocalDate().isBefore(endDatetime.toLocalDate()) && endDatetime.toLocalDate().isAfter(startDatetime.toLocalDate())) {
            // Example: a start of Mon 4 Mar 09:00 and an end of Tue 5 Mar 17:00 give "Mon, Mar 4 -
            // Tue, Mar 5" and "09.00 AM - 05.00 PM"; a same-day event shows only "Mon, Mar 4" with
            // both times.
            txt_date.setText(startDatetime.toString(dtFormatterDay) + " - " + endDatetime.toString(dtFormatterDay));
            txt_time.setText(startDatetime.toString(dtFormatterHour) + " - " + endDatetime.toString(dtFormatterHour));
        } else {
            txt_date.setText(startDatetime.toString(dtFormatterDay));
            txt_time.setText(startDatetime.toString(dtFormatterHour) + " - " + endDatetime.toString(dtFormatterHour));
        }

        // The description view is always hidden, so events show no description.
        txt_description.setVisibility(View.GONE);
        Button btncancel = (Button) dialog.findViewById(R.id.btn_dialog);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
