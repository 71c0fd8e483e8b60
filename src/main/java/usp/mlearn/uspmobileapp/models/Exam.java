/*
 * A mutable holder for one exam's display strings, filled through setters and read back unchanged
 * through getters. Nothing is parsed or checked, so each field stays null until it is set, and any
 * prefix the caller adds is shown exactly as given.
 */
package usp.mlearn.uspmobileapp.models;

/**
 * One exam row; each field holds display text ("Venue: ...", "Date: ...") as set by the caller.
 */
public class Exam {
    private String title;
    private String venue;
    private String seat;
    private String date;
    private String startTime;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getVenue() { return venue; }
    public void setVenue(String venue) { this.venue = venue; }

    public String getSeat() { return seat; }
    public void setSeat(String seat) { this.seat = seat; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
}
