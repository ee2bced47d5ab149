/*
 * Chooses a concrete decoder for a bit array by reading a header at its start. It also gives
 * subclasses shared access to that array and to a BitStreamDecoder built over it. create checks
 * bit 1, then bit 2, then codes of 4, 5 and 7 bits read from position 1, and takes the first that
 * matches; subclasses then implement parseInformation.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public abstract class ExpandedDecoder {

    private final BitArray information;
    /**
     * Built once over the same array the subclass reads, so both work on identical bits.
     */
    private final BitStreamDecoder generalDecoder;

    ExpandedDecoder(BitArray information) {
        this.information = information;
        this.generalDecoder = new BitStreamDecoder(information);
    }

    public abstract String parseInformation() throws NotFoundException, FormatException;

    /**
     * Bit 1 set selects Ai01AndOtherAisDecoder whatever the later bits are, and bits 1 and 2 both
     * clear select AnyAiDecoder. The longer codes are read only when bit 1 is clear and bit 2 is
     * set.
     */
    public static ExpandedDecoder create(BitArray information) {
        if (information.get(1)) {
            return new Ai01AndOtherAisDecoder(information);
        }
        if (!information.get(2)) {
            return new AnyAiDecoder(information);
        }

        int fourBitEncodationMethod = BitStreamDecoder.readBitsFrom(information, 1, 4);

        switch (fourBitEncodationMethod) {
            case 4:
                return new Ai01Weight4Decoder(information);
            case 5:
                return new Ai01Weight5Decoder(information);
        }

        // Reached only when the 4-bit code was neither 4 nor 5; the 5-bit and 7-bit codes are read
        // again from position 1.
        int fiveBitEncodationMethod = BitStreamDecoder.readBitsFrom(information, 1, 5);
        switch (fiveBitEncodationMethod) {
            case 12:
                return new Ai01Date12Decoder(information);
            case 13:
                return new AI393Decoder(information);
        }

        // Codes 56 to 63 all build a Gs1FieldDecoder: even codes pass "310" and odd codes pass
        // "320", and each consecutive pair shares its second string, from "11" for 56 and 57 up to
        // "17" for 62 and 63.
        int sevenBitEncodationMethod = BitStreamDecoder.readBitsFrom(information, 1, 7);
        switch (sevenBitEncodationMethod) {
            case 56:
                return new Gs1FieldDecoder(information, "310", "11");
            case 57:
                return new Gs1FieldDecoder(information, "320", "11");
            case 58:
                return new Gs1FieldDecoder(information, "310", "13");
            case 59:
                return new Gs1FieldDecoder(information, "320", "13");
            case 60:
                return new Gs1FieldDecoder(information, "310", "15");
            case 61:
                return new Gs1FieldDecoder(information, "320", "15");
            case 62:
                return new Gs1FieldDecoder(information, "310", "17");
            case 63:
                return new Gs1FieldDecoder(information, "320", "17");
        }

        // Any other header throws IllegalStateException, with the array's text form in the
        // message.
        throw new IllegalStateException("unknown decoder: " + information);
    }

    protected final BitStreamDecoder getGeneralDecoder() {
        return generalDecoder;
    }

    protected final BitArray getInformation() {
        return information;
    }
}
