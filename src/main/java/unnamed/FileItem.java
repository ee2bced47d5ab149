package unnamed;

/**
 * A log file of an AP in a pick list: its name, the folder it lies in (named after the AP), when
 * it was written and whether it is ticked. Several setters and getters are other names of one
 * value.
 */
public class FileItem {
    private String name;
    private String dirName;
    private long lastModified;
    private boolean selected;

    private String path;

    public String getName() {
        return name;
    }

    public String getFileName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirName() {
        return dirName;
    }

    public String getSubDir() {
        return dirName;
    }

    /**
     * The folder of the file is named after its AP.
     */
    public String getApName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setBaseDir(String dirName) {
        this.dirName = dirName;
    }

    public long getLastModified() {
        return lastModified;
    }

    public long getAddTime() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(Boolean selected) {
        this.selected = selected;
    }

    /**
     * Where the file or folder lies on the phone.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
