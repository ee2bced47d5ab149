/*
 * Mutable holder for a rectangle's four integer edges plus a title and a subtitle, with plain
 * getters and setters.
 */
package unnamed;

public class RegionBounds {
    /**
     * Edges start at 0 and the texts at null; nothing checks that left is at most right or that
     * top is at most bottom.
     */
    private int left;

    private int top;

    private int right;

    private int bottom;

    private String subtitle;

    private String title;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setSubtitle(String subTitle) {
        this.subtitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
