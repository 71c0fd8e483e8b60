package usp.mlearn.uspmobileapp.models;

/**
 * One exam row; each field holds display text ("Venue: ...", "Date: ...") as set by the caller.
 */
public class Exam {
    private String title;
    private String rating;
    private String year;
    private String genre;
    private String startTime;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }

    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }

    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
}
