/*
 * Describes one stored file: its id, the id of its folder, its name, a type string, and a path.
 * The five-argument constructor sets all of them at once. The empty constructor leaves them null
 * for the setters to fill.
 */
package usp.mlearn.uspmobileapp.models;

public class ResourceFileItem {

    private String file_id;
    private String folder_id;
    private String file_name;
    private String filetype;

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getfiletype() {
        return filetype;
    }

    public void setfiletype(String filetype) {
        this.filetype = filetype;
    }

    /**
     * Declared among the methods, but assigned by the constructor and by setfile_path like the
     * other fields. It keeps the path exactly as given, with no check.
     */
    private String file_path;

    public ResourceFileItem(String file_id, String folder_id, String file_name, String filetype,  String file_path) {
        this.file_id = file_id;
        this.folder_id=folder_id;
        this.file_name = file_name;
        this.filetype = filetype;

        this.file_path = file_path;
    }
    public ResourceFileItem() {
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }
    public String getfile_path() {
        return file_path;
    }

    public void setfile_path(String file_path) {
        this.file_path = file_path;
    }
}
