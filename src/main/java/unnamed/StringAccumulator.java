/*
 * Collects appended strings in order and returns their concatenation; StringBuilder appends null
 * text as the word null.
 */
package unnamed;

public class StringAccumulator implements TextAppender<String> {
    private StringBuilder buffer = new StringBuilder();

    @Override
    public void append(String text) {
        buffer.append(text);
    }

    @Override
    public String result() {
        return buffer.toString();
    }
}
