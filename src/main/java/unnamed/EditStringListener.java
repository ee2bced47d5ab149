package unnamed;

/**
 * Receives the value a dialog picked; flag tells which dialog it came from.
 */
public interface EditStringListener {
    void setEidtString(String content, int flag);
}
