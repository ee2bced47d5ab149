/*
 * Growable circular pool of PoolItem objects, synchronized on the pool itself. acquire scans from
 * nextIndex, filling empty slots via create, until some item's tryAcquire succeeds. release
 * decrements the held count and, outside the lock, resumes with Unit any continuations the
 * released item returns.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Result;

public abstract class ObjectPool<S extends PoolItem<?>> {
    private S[] pool;
    private int size;
    private int nextIndex;

    protected abstract S[] newArray(int size);

    protected abstract S create();

    protected final S acquire() {
        synchronized (this) {
            PoolItem[] array = this.pool;
            // Capacity starts at 2 and doubles once held items reach it, e.g. from 2 to 4 on a
            // third acquire while two are held.
            if (array == null) {
                array = newArray(2);
                pool = (S[]) array;
            } else if (size >= array.length) {
                Object[] copy = Arrays.copyOf(array, array.length * 2);
                array = (S[]) copy;
                pool = (S[]) copy;
            }

            int index = nextIndex;
            PoolItem candidate;
            do {
                candidate = array[index];
                if (candidate == null) {
                    candidate = create();
                    array[index] = candidate;
                }

                // The scan wraps to slot 0 at the array end, so it can start mid-array and still
                // reach every slot.
                index++;
                if (index >= array.length) {
                    index = 0;
                }
            } while (!candidate.tryAcquire(this));

            // The next search starts just after the slot handed out, spreading acquisitions across
            // slots.
            nextIndex = index;
            size++;
            return (S) candidate;
        }
    }

    protected final void release(S s) {
        Continuation[] continuations;
        synchronized (this) {
            size--;
            // Once nothing is held, scanning restarts from slot 0.
            if (size == 0) {
                nextIndex = 0;
            }

            continuations = s.release(this);
        }

        // Continuations run after the lock is released, so resumed code does not execute while
        // holding the pool monitor; null entries are skipped.
        for (Continuation continuation : continuations) {
            if (continuation != null) {
                Result.Companion companion = Result.Companion;
                continuation.resumeWith(Result.constructor_impl(Unit.INSTANCE));
            }
        }
    }

    /**
     * Returns the backing array itself, which is null before the first acquire and may contain
     * null slots.
     */
    protected final S[] getItems() {
        return pool;
    }
}
