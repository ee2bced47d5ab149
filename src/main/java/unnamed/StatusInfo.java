/*
 * Read-only holder of a label, an active flag and a count; the class itself never assigns these
 * fields.
 */
package unnamed;

public class StatusInfo {
    private String label;
    private boolean active;
    private int count;

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public boolean isActive() {
        return active;
    }
}
