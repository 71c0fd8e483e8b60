/*
 * A plain mutable record of one contact: identity, name, email, phone number, an int icon, one
 * opening-hours string for each weekday, and a free-text note. Fields start null, or 0 for the
 * icon, and are filled one at a time through setters. Nothing is validated, so code that reads the
 * hours must cope with a day that was never set.
 */
package usp.mlearn.uspmobileapp.models;

/**
 * An emergency contact with its opening hours per weekday, as read from the API or ContactsDb.
 */
public class Location {
    private String id;
    private String name;
    private String email;
    private String number;
    /**
     * The only non-string field; its value is passed through unchanged.
     */
    private int icon;
    /**
     * Each day holds display text as given, such as "9am - 5pm" or "Closed", and is not parsed
     * into times.
     */
    private String mon;
    private String tue;
    private String weds;
    private String thurs;
    private String fri;
    private String sat;
    private String sun;
    /**
     * A free-form note shown with the hours, such as "Appointments by email".
     */
    private String others;

    public String getid() { return id; }
    public void setid(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }

    public int getIcon() { return icon; }
    public void setIcon(int icon) { this.icon = icon; }

    public String getMon() { return mon; }
    public void setMon(String mon) { this.mon = mon; }

    public String getTue() { return tue; }
    public void setTue(String tue) { this.tue = tue; }

    public String getWeds() { return weds; }
    public void setWeds(String weds) { this.weds = weds; }

    public String getThurs() { return thurs; }
    public void setThurs(String thurs) { this.thurs = thurs; }

    public String getFri() { return fri; }
    public void setFri(String fri) { this.fri = fri; }

    public String getSat() { return sat; }
    public void setSat(String sat) { this.sat = sat; }

    public String getSun() { return sun; }
    public void setSun(String sun) { this.sun = sun; }

    public String getOthers() { return others; }
    public void setOthers(String others) { this.others = others; }
}
