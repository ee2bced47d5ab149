package unnamed;

/**
 * An element linked to a following element.
 */
public interface ChainLink {

    /**
     * Returns the following element.
     *
     * @return the following element
     */
    ChainLink getNext();

    /**
     * Sets the following element.
     *
     * @param next the following element
     */
    void setNext(ChainLink next);
}
