/*
 * Abstract dispatcher that names itself by identity. toString shows "Dispatchers.Main" when this
 * is the group dispatcher from PolicyHolder, "Dispatchers.Main.immediate" when it is that
 * dispatcher's y() result, and otherwise the class name and identity hash.
 */
package unnamed;

public abstract class MainCoroutineDispatcher extends CoroutineDispatcher {
    public abstract MainCoroutineDispatcher y();

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        Parallelism.checkParallelism(parallelism);
        return this;
    }

    @Override
    public String toString() {
        String str = z();
        if (str == null) {
            return ObjectDescriptions.getSimpleClassName(this) + '@'
                + ObjectDescriptions.identityHash(this);
        }
        return str;
    }

    protected final String z() {
        MainCoroutineDispatcher dispatcher = PolicyHolder.getGroup();
        if (this == dispatcher) {
            return "Dispatchers.Main";
        }
        MainCoroutineDispatcher immediate;
        try {
            immediate = dispatcher.y();
        } catch (UnsupportedOperationException e) {
            immediate = null;
        }
        if (this == immediate) {
            return "Dispatchers.Main.immediate";
        }
        return null;
    }
}
