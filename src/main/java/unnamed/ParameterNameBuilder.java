/*
 * Collects comma-joined names whose visible index falls in [offset, offset + count), and tracks
 * whether any of them differs from "arg" followed by its position in that window.
 */
package unnamed;

public class ParameterNameBuilder {

    private final int offset;
    private final int count;
    private final StringBuilder names;
    private int index;

    protected boolean hasNames;

    protected ParameterNameBuilder(int offset, int count) {
        this.offset = offset;
        this.count = count;
        names = new StringBuilder();
        index = 0;
        // An empty window counts as already having names.
        hasNames = count == 0;
    }

    protected String join() {
        // Drops the comma written before the first name: ",a,b" gives "a,b".
        return names.length() == 0 ? "" : names.substring(1);
    }

    protected void addName(String name, int visibleIndex) {
        if (visibleIndex >= offset && visibleIndex < (offset + count)) {
            // With offset 1, the name at visible index 1 is compared to "arg0" and the one at
            // index 2 to "arg1".
            if (!name.equals("arg" + index)) {
                hasNames = true;
            }
            names.append(',').append(name);
            index++;
        }
    }

}
