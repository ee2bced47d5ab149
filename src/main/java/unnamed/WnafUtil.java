package unnamed;

import java.math.BigInteger;

public abstract class WnafUtil {
    /**
     * These are ascending bit-length cutoffs. A length below the i-th entry gives width i+2. For
     * example, 256 bits passes 13, 41 and 121 and stops at 337, giving width 5.
     */
    private static final int[] WINDOW_SIZES = {13, 41, 121, 337, 897, 2305};

    private static final byte[] EMPTY_BYTES = new byte[0];
    private static final int[] EMPTY_INTS = new int[0];
    private static final ECPoint2[] EMPTY_PRECOMPUTATIONS = new ECPoint2[0];

    /**
     * Registers the wNAF precomputation info for the given point on its curve.
     *
     * @param point the point to precompute for
     */
    public static void precomputeWnaf(final ECPoint2 point) {
        ECCurve curve = point.getCurve();
        if (curve == null) {
            return;
        }
        BigInteger order = curve.getOrder();
        // Uses the order's bit length, or the field size plus one when the order is null. Adds 3
        // and caps the result at 16, so a 256-bit order gives 5+3=8.
        final int width = Math.min(16, getWindowSize(order == null ? curve.getFieldSize() + 1 : order.bitLength()) + 3);
        // Stored under "bc_wnaf". An existing entry is reused only if its selected index already
        // equals width. Otherwise a new one copies the channel lists, selection and max count. The
        // state is reset to 0 in both cases.
        curve.precompute(point, "bc_wnaf", new Transformer2() {
            @Override
            public PrecompValue apply(PrecompValue existing) {
                ChannelSettings channelSettings = null;
                if (existing instanceof ChannelSettings) {
                    channelSettings = (ChannelSettings) existing;
                }
                if (channelSettings != null && channelSettings.getSelectedIndex() == width) {
                    channelSettings.setState(0);
                    return channelSettings;
                } else {
                    ChannelSettings info = new ChannelSettings();
                    info.setState(0);
                    info.setSelectedIndex(width);
                    if (channelSettings != null) {
                        info.setPrimaryChannels(channelSettings.getPrimaryChannels());
                        info.setSecondaryChannels(channelSettings.getSecondaryChannels());
                        info.setSelected(channelSettings.getSelected());
                        info.setMaxCount(channelSettings.getMaxCount());
                    }
                    return info;
                }
            }
        });
    }

    /**
     * Determine window width.
     *
     * @param bits bit length
     * @return int window width
     */
    public static int getWindowSize(int bits) {
        return findWindowSize(bits, WINDOW_SIZES, 16);
    }

    /**
     * Determine window width.
     *
     * @param bits bit length
     * @param windowSizeCutoffs ascending bit-length cutoffs
     * @param maxWidth upper limit of the width
     * @return window width, at least 2
     */
    public static int findWindowSize(int bits, int[] windowSizeCutoffs, int maxWidth) {
        // Counts the cutoffs that bits meets or exceeds. An empty cutoff array yields width 2.
        int i = 0;
        do {
            if (i >= windowSizeCutoffs.length) {
                break;
            }
            if (bits < windowSizeCutoffs[i]) {
                break;
            }
            i++;
        } while (true);
        // Clamped to [2, maxWidth]. With six cutoffs the largest possible result is 8.
        return Math.max(2, Math.min(maxWidth, i + 2));

    }

}
