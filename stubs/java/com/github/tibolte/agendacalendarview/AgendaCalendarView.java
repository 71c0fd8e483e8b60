// Stand-in for the AgendaCalendarView library (tibolte): a scrolling list of days, each with its events under it.
package com.github.tibolte.agendacalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.tibolte.agendacalendarview.models.CalendarEvent;
import com.github.tibolte.agendacalendarview.models.DayItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Lists each day from minDate to maxDate with its events and scrolls to today, but it draws no
 * week calendar above the list as the library does, and it never calls onScrollToDate, which the
 * library calls as the agenda scrolls.
 */
public class AgendaCalendarView extends ScrollView {

    private final LinearLayout list;

    public AgendaCalendarView(Context context) {
        this(context, null);
    }

    public AgendaCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    public void init(List<CalendarEvent> events, Calendar minDate, Calendar maxDate, Locale locale,
                     final CalendarPickerController controller) {
        list.removeAllViews();
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, d MMMM yyyy", locale);
        int today = dayKey(Calendar.getInstance());
        TextView todayHeader = null;
        Calendar day = (Calendar) minDate.clone();
        while (dayKey(day) <= dayKey(maxDate)) {
            int key = dayKey(day);
            final DayItem dayItem = new DayItem(day.getTime());
            TextView header = row(dayFormat.format(day.getTime()));
            header.setTypeface(Typeface.DEFAULT_BOLD);
            header.setBackgroundColor(Color.LTGRAY);
            header.setOnClickListener(v -> controller.onDaySelected(dayItem));
            list.addView(header);
            if (key == today) {
                todayHeader = header;
            }
            for (final CalendarEvent event : events) {
                if (dayKey(event.getStartTime()) <= key && key <= dayKey(event.getEndTime())) {
                    TextView item = row(event.getTitle());
                    item.setOnClickListener(v -> controller.onEventSelected(event));
                    list.addView(item);
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (todayHeader != null) {
            final TextView target = todayHeader;
            post(() -> scrollTo(0, target.getTop()));
        }
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        return view;
    }

    private static int dayKey(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }
}
