/*
 * Mutable holder of two channel point arrays, a selected point with its index, and a count limit,
 * stored as a PrecompValue. Getters and setters do no checks, and setters keep the passed array
 * references.
 */
package unnamed;

public class ChannelSettings implements PrecompValue {
    /**
     * Starts at -1, as maxCount does, until a setter assigns a value.
     */
    protected int selectedIndex = -1;
    protected ECPoint2[] primaryChannels = null;
    protected ECPoint2[] secondaryChannels = null;
    protected ECPoint2 selected = null;
    protected int maxCount = -1;
    /**
     * Volatile, so a write through the package-private setState is seen by other threads; it
     * starts at 4.
     */
    volatile int state = 4;

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public ECPoint2[] getPrimaryChannels() {
        return this.primaryChannels;
    }

    public ECPoint2[] getSecondaryChannels() {
        return this.secondaryChannels;
    }

    public ECPoint2 getSelected() {
        return this.selected;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setPrimaryChannels(ECPoint2[] primaryChannels) {
        this.primaryChannels = primaryChannels;
    }

    public void setSecondaryChannels(ECPoint2[] secondaryChannels) {
        this.secondaryChannels = secondaryChannels;
    }

    void setState(int s) {
        this.state = s;
    }

    public void setSelected(ECPoint2 selected) {
        this.selected = selected;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
