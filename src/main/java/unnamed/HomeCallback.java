package unnamed;

/**
 * Lets the tool tab hand the user back to the home tab.
 */
public interface HomeCallback {
    void backToHome();
}
