package unnamed;

/**
 * Told which point of a chart the user has selected.
 */
public interface ChartIndexHelper {

    /**
     * @param index index of the selected point
     */
    void getPointIndex(int index);
}
