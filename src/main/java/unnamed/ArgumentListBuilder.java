package unnamed;

/**
 * Collects the names of the arguments passed to a method.
 */
public class ArgumentListBuilder {

    private final StringBuilder args;

    private final int firstIndex;

    private final int argCount;

    // index for the current argument
    private int index;

    protected ArgumentListBuilder(int firstIndex, int argCount) {
        this.firstIndex = firstIndex;
        this.argCount = argCount;
        args = new StringBuilder();
        this.index = 0;
        // With no arguments there are no default names to compare, so the flag starts true.
        hasExplicitNames = argCount == 0;
    }

    // true once a name differs from the default "argN" form, or when there are no arguments
    protected boolean hasExplicitNames;


    /**
     * @return the comma-separated argument names added so far
     */

    protected String build() {
        // Each name is added with a leading ',', so the first character is dropped: ",a,b" becomes
        // "a,b".
        return args.length() != 0 ? args.substring(1) : "";
    }

    /**
     * @param name   argument name
     * @param argNum slot number; only slots in the argument range are added
     */
    protected void addArgument(String name, int argNum) {
        // Only slots in [firstIndex, firstIndex + argCount) are used. Example: firstIndex 1 and
        // argCount 2 accept slots 1 and 2.
        if ((argNum >= firstIndex) && (argNum < (firstIndex + argCount))) {
            // The default compared is "arg" plus the count of names added so far, not argNum.
            String testName = "arg" + index;
            if (!(testName.equals(name))) {
                hasExplicitNames = true;
            }

            args.append(',');
            args.append(name);
            ++index;
        }
    }
}
