/*
 * Immutable item holding a title, a message and an int icon. All three are final, set once by the
 * constructor and then only read.
 */
package usp.mlearn.uspmobileapp.models;

public class welcome {
    private final String title;
    private final String message;
    private final int icon;

    public welcome(String title, String message, int icon) {
        this.title = title;
        this.message = message;
        this.icon = icon;
    }


    public String getTitle() {
        return title;
    }


    public String getMessage() {
        return message;
    }


    public int getIcon() {
        return icon;
    }
}
