package usp.mlearn.uspmobileapp.models;

/**
 * A home-screen service: its label and its drawable resource id.
 */
public class Service {
    private final String cityName;
    private final int cityIcon;

    public Service(String cityName, int cityIcon) {
        this.cityName = cityName;
        this.cityIcon = cityIcon;
    }

    public String getCityName() { return cityName; }

    public int getCityIcon() { return cityIcon; }
}
