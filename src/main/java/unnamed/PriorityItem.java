/*
 * Orders items by the score of their Scored result and prints an identity-based name. isBefore is
 * true only when both results are non-null and this score is strictly lower, so a missing result
 * or an equal score never ranks first.
 */
package unnamed;

public abstract class PriorityItem {

    public abstract Object invokeWith(Object context);

    public abstract Scored<?> getResult();

    public final boolean isBefore(PriorityItem other) {
        Scored<?> actualResult = getResult();
        if (actualResult == null) {
            return false;
        }

        Scored<?> actualOther = other.getResult();
        if (actualOther == null) {
            return false;
        }

        return actualResult.score() < actualOther.score();
    }

    @Override
    public String toString() {
        return ObjectDescriptions.getSimpleClassName(this) + "@" + ObjectDescriptions.identityHash(this);
    }
}
