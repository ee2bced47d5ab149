package unnamed;

/**
 * Receives the address typed into a SiteChooserDialog.
 */
public interface SiteInputListener {
    void setEidtString(String text, int index);
}
