/*
 * Iterates a long progression from start towards end by step, yielding end as the last value and
 * then throwing NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {
    private boolean hasNextFlag;

    private final long end;

    private final long step;

    private long nextValue;

    /**
     * The range is empty when step points away from end. end must be reachable from start in whole
     * steps; for example 1, 7, 3 yields 1, 4, 7.
     */
    public LongRangeIterator(long rangeStart, long rangeEnd, long stepValue) {
        step = stepValue;
        end = rangeEnd;
        boolean z;
        if (stepValue > 0) {
            z = rangeStart > rangeEnd;
        } else {
            z = rangeStart < rangeEnd;
        }
        hasNextFlag = !z;
        nextValue = !hasNextFlag ? rangeEnd : rangeStart;
    }

    @Override
    public boolean hasNext() {
        return hasNextFlag;
    }

    @Override
    public long nextLong() {
        long value = nextValue;
        if (value == end) {
            if (!hasNextFlag) {
                throw new NoSuchElementException();
            }
            hasNextFlag = false;
        } else {
            nextValue = value + step;
        }
        return value;
    }
}
