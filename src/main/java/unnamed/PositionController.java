package unnamed;

/**
 * Receives a new current position.
 */
public interface PositionController {

    /**
     * Sets the current position.
     * @param currentPosition the index of the new current position.
     */
    void setCurrentPosition(int currentPosition);

}
