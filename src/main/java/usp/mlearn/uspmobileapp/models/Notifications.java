/*
 * Mutable holder for one notification: a title, message text, type, status, sender, a date-time
 * string, and two identifiers, an int id and a string noti_id. It has only the implicit
 * no-argument constructor, so each String field starts null and id starts at zero until its setter
 * runs.
 */
package usp.mlearn.uspmobileapp.models;

public class Notifications {
    private String Title;
    private String Messages;
    private int id;
    private String status;
    private String Type;
    private String dateTime;
    private String Sender;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessages() {
        return Messages;
    }

    public void setMessages(String messages) {
        Messages = messages;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getSender() {
        return Sender;
    }

    public String getNoti_id() {
        return noti_id;
    }

    public void setNoti_id(String noti_id) {
        this.noti_id = noti_id;
    }

    /**
     * Declared after its accessors. Java field order does not affect the getter and setter above,
     * which both read and write this field.
     */
    private String noti_id;
}
