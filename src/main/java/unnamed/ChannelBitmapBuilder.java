/*
 * Packs slot values into one bit array, 12 bits per value, most significant bit first: the first
 * slot's right value, then each later slot's left value and, when it has one, its right value.
 */
package unnamed;

import java.util.List;

/**
 * Packs the 12-bit values of a list of slots into one bit array, most significant bit first.
 */
final class ChannelBitmapBuilder {

    static BitArray buildBitmap(List<ChannelSlot> channelList) {
        int numChannelBits = channelList.size() * 2;
        int numGapBits;
        // The list must be non-empty, and the size assumes every right value after the first slot
        // is present except possibly the last: three slots give 6 values minus 1, so 60 bits; with
        // the last right value null, 48 bits.
        ChannelSlot lastSlot = channelList.get(channelList.size() - 1);
        if (lastSlot.getRight() == null) {
            numGapBits = numChannelBits - 2;
        } else {
            numGapBits = numChannelBits - 1;
        }
        BitArray result = new BitArray(12 * numGapBits);
        int pos = 0;

        // The first slot contributes only its right value.
        int maskFirst = channelList.get(0).getRight().getValue();

        // Only the low 12 bits of each value are read, and bit 11 is written first.
        for (int i = 11; i >= 0; i--) {
            boolean isSet = ((1 << i) & maskFirst) != 0;


            if (isSet) {
                result.set(pos);
            }
            ++pos;
        }

        for (int j = 1; j < channelList.size(); j++) {
            ChannelSlot slot = channelList.get(j);
            int leftMask = slot.getLeft().getValue();

            for (int i = 11; i >= 0; i--) {
                boolean isSet = ((1 << i) & leftMask) != 0;

                if (isSet) {
                    result.set(pos);
                }

                ++pos;
            }

            if (slot.getRight() != null) {
                int rightMask = slot.getRight().getValue();

                for (int k = 11; k >= 0; k--) {
                    boolean isSet = ((1 << k) & rightMask) != 0;

                    if (isSet) {
                        result.set(pos);
                    }

                    ++pos;
                }
            }
        }

        return result;
    }
}
