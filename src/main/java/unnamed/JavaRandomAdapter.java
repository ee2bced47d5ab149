/*
 * Implements the Kotlin Random API by forwarding each call to the java.util.Random that a subclass
 * supplies through getRandom, so both APIs draw from one generator state.
 */
package unnamed;

import kotlin.random.Random;

/**
 * A Kotlin {@link Random} that delegates to a {@link java.util.Random}.
 */
public abstract class JavaRandomAdapter extends Random {
  @Override
  public int nextInt() {
    return getRandom().nextInt();
  }

  @Override
  public int nextInt(int until) {
    return getRandom().nextInt(until);
  }

  public abstract java.util.Random getRandom();

  @Override
  public int nextBits(int bitCount) {
    // Derives bitCount bits from a single 32-bit nextInt through extractBits.
    return RandomRangesKt.extractBits(getRandom().nextInt(), bitCount);
  }

  @Override
  public boolean nextBoolean() {
    return getRandom().nextBoolean();
  }

  @Override
  public byte[] nextBytes(byte[] array) {
    Intrinsics.checkNotNullParameter(array, "array");
    // Fills the caller's array in place and returns that same array.
    getRandom().nextBytes(array);
    return array;
  }

  @Override
  public double nextDouble() {
    return getRandom().nextDouble();
  }

  @Override
  public float nextFloat() {
    return getRandom().nextFloat();
  }

  @Override
  public long nextLong() {
    return getRandom().nextLong();
  }

}
