package usp.mlearn.uspmobileapp.models;

/**
 * All fields are final and set only here, so an instance never changes after creation.
 */
public class welcome {
    private final String title;
    private final String message;
    private final int cityIcon;

    public welcome(String title, String message, int cityIcon) {
        this.title = title;
        this.message = message;
        this.cityIcon = cityIcon;
    }


    public String getTitle() {
        return title;
    }


    public String getMessage() {
        return message;
    }


    public int getCityIcon() {
        return cityIcon;
    }
}
