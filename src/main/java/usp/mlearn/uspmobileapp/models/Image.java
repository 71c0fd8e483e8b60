package usp.mlearn.uspmobileapp.models;

import java.io.Serializable;

/**
 * A media entry of the open day grid: name, thumbnail URL, file URL and a type tag ("jpg", "pdf",
 * "mp4") kept in timestamp.
 */
public class Image implements Serializable {
    private String name;
    private String icon;
    private String resurl;
    private String timestamp;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String geticon() { return icon; }
    public void seticon(String icon) { this.icon = icon; }

    public String getResurl() { return resurl; }
    public void setResurl(String resurl) { this.resurl = resurl; }

    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
