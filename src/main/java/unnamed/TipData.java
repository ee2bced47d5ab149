/*
 * Immutable holder for one tip: an icon resource, a title colour, a title, body text and a display
 * duration. All are fixed at construction and read back through getters; nothing here checks the
 * values or sets the unit of duration.
 */
package unnamed;

/**
 * A tip of the AR road test screen and how long it shows.
 */
public class TipData {
    private final int iconRes;

    private final int titleColor;

    private final String title;

    private final String info;

    private final long duration;

    public TipData(int iconRes, int titleColor, String title, String info, long duration) {
        this.iconRes = iconRes;
        this.titleColor = titleColor;
        this.title = title;
        this.info = info;
        this.duration = duration;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public long getDuration() {
        return duration;
    }
}
