package unnamed;

/**
 * Which legend picture to show: its type (1 outdoor) and whether it lies horizontally.
 */
public interface PicSpec {
    int getType();

    boolean isHorizontal();
}
