package unnamed;

/**
 * Width and height of a marker icon as last drawn on the floor picture.
 */
public class ViewSize {
    private float width;

    private float height;

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
