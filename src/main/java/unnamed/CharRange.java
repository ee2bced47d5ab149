package unnamed;

public final class CharRange extends CharProgression implements ClosedRange<Character> {
    private static final CharRange EMPTY = new CharRange('\u0001', '\0');
    public static final Companion Companion = new Companion(null);

    public CharRange(char start, char endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override // unnamed.ClosedRange
    public Character getStart() {
        return Character.valueOf(a());
    }

    @Override // unnamed.ClosedRange
    public Character getEndInclusive() {
        return Character.valueOf(b());
    }

    public boolean equals(Object other) {
        if (!(other instanceof CharRange)) {
            return false;
        }
        if (isEmpty() && ((CharRange) other).isEmpty()) {
            return true;
        }
        if (a() != ((CharRange) other).a() || b() != ((CharRange) other).b()) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (((0 * 31) + a()) * 31) + b();
    }

    public boolean isEmpty() {
        return Intrinsics.f(a(), b()) > 0;
    }

    public String toString() {
        return a() + ".." + b();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
