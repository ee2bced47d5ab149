/*
 * Mutable encoder state pairing a running length counter with a current mode, which is one of
 * NUMERIC, ALPHA or ISO_IEC_646.
 */
package unnamed;

final class EncodingState {
    private int length = 0;

    /**
     * A fresh state starts in NUMERIC with length 0. addLength adds to the total, while setLength
     * replaces it.
     */
    private Mode mode = Mode.NUMERIC; // start

    int getLength() {
        return this.length;
    }

    void addLength(int length) {
        this.length += length;
    }

    boolean isModeAlpha() {
        return Mode.ALPHA == this.mode;
    }

    boolean isModeIso646() {
        return Mode.ISO_IEC_646 == this.mode;
    }

    void setModeAlpha() {
        this.mode = Mode.ALPHA;
    }

    void setModeIso646() {
        this.mode = Mode.ISO_IEC_646;
    }

    void setModeNumeric() {
        this.mode = Mode.NUMERIC;
    }

    void setLength(int length) {
        this.length = length;
    }

    private enum Mode {
        NUMERIC,
        ALPHA,
        ISO_IEC_646
    }
}
