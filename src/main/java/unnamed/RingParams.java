/*
 * Derives sizes from an EncodingParams source: with a window size of 256, twoD is 512, quarterD is
 * 64 and twoBMinusOne is 2*64-1=127.
 */
package unnamed;

class RingParams {
    private final EncodingParams source;
    private final int order;
    private final int degree;
    private final int twoD;
    private final int quarterD;
    private final int twoBMinusOne;
    private final Tables helper;

    public RingParams(EncodingParams source) {
        this.source = source;
        this.order = this.source.getMode();
        this.degree = this.source.getWindowSize();
        this.twoD = this.degree << 1;
        this.quarterD = this.degree >> 2;
        this.twoBMinusOne = (this.quarterD << 1) - 1;
        this.helper = this.source.getTables();
    }
}
