package unnamed;

/**
 * A plane or point the XR engine tracks, by id, with its latest data.
 */
public class Trackable {
    private int id;

    private float[] data;

    public int getId() {
        return id;
    }

    public float[] getData() {
        return data;
    }

    public void update(Trackable other) {
        this.data = other.data;
    }
}
