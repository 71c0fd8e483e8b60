// Stand-in for the AgendaCalendarView library (tibolte): an event shown in the agenda.
package com.github.tibolte.agendacalendarview.models;

import java.util.Calendar;

public interface CalendarEvent {

    String getTitle();

    Calendar getStartTime();

    Calendar getEndTime();
}
