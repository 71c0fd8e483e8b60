package usp.mlearn.uspmobileapp.models;

/**
 * A home-screen service: its label and its drawable resource id.
 */
public class Service {
    private final String name;
    private final int icon;

    public Service(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() { return name; }

    public int getIcon() { return icon; }
}
