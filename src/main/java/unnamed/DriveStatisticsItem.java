/*
 * Holds one statistics row for display: an icon resource id plus name, value and unit as text, all
 * set and read through plain accessors with no checks.
 */
package unnamed;

/**
 * One row of a drive test's statistics table: icon, name, value and unit.
 */
public class DriveStatisticsItem {
    /**
     * Resource id of the row's icon; it is 0 until set.
     */
    private int iconId;
    private String name;
    private String value;
    private String unit;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
