/*
 * Adds a text string, stored and returned unchanged, to the boolean status that BooleanOption
 * keeps.
 */
package unnamed;

public class TextStatus extends BooleanOption {
    private String text;

    public TextStatus(boolean status, String text) {
        super(status);
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
