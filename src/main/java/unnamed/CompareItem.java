package unnamed;

/**
 * One entry of the compare screen's item picker: its name, its type (1000 + index) and whether it
 * is the chosen one.
 */
public class CompareItem {
    private String name;

    private int type;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
