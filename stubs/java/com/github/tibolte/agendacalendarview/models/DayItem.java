// Stand-in for the AgendaCalendarView library (tibolte): one day of the agenda.
package com.github.tibolte.agendacalendarview.models;

import java.util.Date;

public class DayItem {

    private final Date date;

    public DayItem(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
