/*
 * Callback that receives a start and an end index when a range changes.
 */
package unnamed;

public interface RangeChangeListener {
    void onRangeChanged(int start, int end);
}
