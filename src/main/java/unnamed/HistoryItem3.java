package unnamed;

/**
 * A saved history file in a pick list: its file name and whether it is ticked. Several getters
 * are other names of one value.
 */
public class HistoryItem3 {
    private String fileName;
    private boolean checked;

    public String getFileName() {
        return fileName;
    }

    public String getName() {
        return fileName;
    }

    public String getTitle() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return checked;
    }

    /**
     * The tick icon of the row.
     */
    public boolean isRemembered() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSelected(boolean checked) {
        this.checked = checked;
    }
}
