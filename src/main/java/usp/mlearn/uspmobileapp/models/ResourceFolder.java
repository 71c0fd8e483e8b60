/*
 * Holds one folder's id, name and path as strings, set through setters and returned unchanged;
 * each is null until it is set, and none is checked or parsed.
 */
package usp.mlearn.uspmobileapp.models;

/**
 * A resource folder as listed by the API and cached in ResourcesDb.
 */
public class ResourceFolder {
    private String folder_id;
    private String folder_name;
    private String folder_path;

    public String getFolder_id() { return folder_id; }
    public void setFolder_id(String folder_id) { this.folder_id = folder_id; }

    public String getFolder_name() { return folder_name; }
    public void setFolder_name(String folder_name) { this.folder_name = folder_name; }

    public String getFolder_path() { return folder_path; }
    public void setFolder_path(String folder_path) { this.folder_path = folder_path; }
}
