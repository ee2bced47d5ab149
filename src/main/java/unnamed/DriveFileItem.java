package unnamed;

/**
 * A named entry of a drive test list (an exported file or a test item) that the user can pick.
 */
public class DriveFileItem {
    private String name;

    private String path;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
