/*
 * Backs JavaRandomAdapter with ThreadLocalRandom. Every call fetches the calling thread's
 * generator through current() instead of holding one, so each thread draws from its own generator.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends JavaRandomAdapter {
    @Override
    public Random getRandom() {
        ThreadLocalRandom rnd = ThreadLocalRandom.current();
        NullChecks.checkNotNull(rnd, "current(...)");
        return rnd;
    }

    @Override
    public int nextInt(int origin, int bound) {
        // origin is inclusive and bound exclusive; an origin not below bound throws
        // IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(origin, bound);
    }

    @Override
    public double nextDouble(double bound) {
        return ThreadLocalRandom.current().nextDouble(bound);
    }

    @Override
    public long nextLong(long bound) {
        return ThreadLocalRandom.current().nextLong(bound);
    }

    @Override
    public long nextLong(long origin, long bound) {
        return ThreadLocalRandom.current().nextLong(origin, bound);
    }
}
