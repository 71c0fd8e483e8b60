// Stand-in for the AgendaCalendarView library (tibolte): a plain calendar event.
package com.github.tibolte.agendacalendarview.models;

import java.util.Calendar;

public class BaseCalendarEvent implements CalendarEvent {

    private final String title;
    private final String description;
    private final String location;
    private final int color;
    private final Calendar startTime;
    private final Calendar endTime;
    private final boolean allDay;

    public BaseCalendarEvent(String title, String description, String location, int color,
                             Calendar startTime, Calendar endTime, boolean allDay) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.color = color;
        this.startTime = startTime;
        this.endTime = endTime;
        this.allDay = allDay;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public int getColor() {
        return color;
    }

    @Override
    public Calendar getStartTime() {
        return startTime;
    }

    @Override
    public Calendar getEndTime() {
        return endTime;
    }

    public boolean isAllDay() {
        return allDay;
    }
}
