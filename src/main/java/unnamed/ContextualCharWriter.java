package unnamed;

/**
 * Read-and-restore of the serializer and separator lets nested calls on one thread give the outer
 * binding back on return.
 */
public abstract class ContextualCharWriter implements BaseInvoker {
    private static final ThreadLocal<JSONSerializer> contextHolder = new ThreadLocal<>();
    private static final ThreadLocal<Character> charHolder = new ThreadLocal<>();
    private static final Character COMMA = ',';

    // Binds the serializer and separator to the current thread while process() runs,
    // then restores the previous serializer and returns the separator left behind.
    final char writeWithContext(final JSONSerializer ctx, final Object object, final char ch) {
        final ThreadLocal<JSONSerializer> ctxHolder = contextHolder;
        final JSONSerializer originalCtx = ctxHolder.get();
        ctxHolder.set(ctx);
        final ThreadLocal<Character> chHolder = charHolder;
        final Character originalCh = chHolder.get();
        chHolder.set(ch);
        try {
            process(object);
            return chHolder.get();
        } finally {
            ctxHolder.set(originalCtx);
            chHolder.set(originalCh);
        }
    }

    public abstract void process(final Object current);
}
