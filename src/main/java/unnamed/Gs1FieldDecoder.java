/*
 * Decodes an 84-bit payload into text. It appends a compressed GTIN read from bit 8 and a
 * compressed weight read from bit 48 with width 20, both using the superclass routines. It then
 * appends an optional 16-bit date from bit 68, tagged with the date AI string.
 */
package unnamed;

import com.google.zxing.NotFoundException;

final class Gs1FieldDecoder extends Gs1Decoder {
    private final String dateAi;
    private final String weightAi;

    Gs1FieldDecoder(BitArray information, String weightAi, String dateAi) {
        super(information);
        this.dateAi = dateAi;
        this.weightAi = weightAi;
    }

    @Override
    public String decodeInformation() throws NotFoundException {
        // Any payload length other than 84 bits is rejected with NotFoundException before anything
        // is decoded.
        if (getInformation().getSize() != 84) {
            throw NotFoundException.getNotFoundInstance();
        }

        StringBuilder buff = new StringBuilder();
        encodeCompressedGtin(buff, 8);
        encodeCompressedWeight(buff, 48, 20);
        appendDate(buff, 68);

        return buff.toString();
    }

    @Override
    protected int extractRemainder(int fourDigitGroup) {
        return fourDigitGroup % 100000;
    }

    @Override
    protected void appendWeight(StringBuilder buff, int weight) {
        buff.append('(');
        buff.append(this.weightAi);
        // Only the quotient is written inside the parentheses after the AI, so a weight of 312345
        // appends 3.
        buff.append(weight / 100000);
        buff.append(')');
    }

    private void appendDate(StringBuilder buff, int pos) {
        int numericDate = getGeneralDecoder().extractNumericValueFromBitArray(pos, 16);
        // A raw value of 38400 appends nothing, not even the date AI.
        if (numericDate == 38400) {
            return;
        }
        buff.append('(');
        buff.append(this.dateAi);
        buff.append(')');
        // The value unpacks as day = v % 32, then month = (v / 32) % 12 + 1, then year = v / 384.
        // For example, 3105 gives day 1, month 2 and year 8, which prints as 080201.
        int day = numericDate % 32;
        numericDate /= 32;
        int month = numericDate % 12 + 1;
        numericDate /= 12;
        int year = numericDate;

        // Each part is zero-padded to at least two digits, which yields YYMMDD order.
        if ((year / 10) == 0) {
            buff.append('0');
        }
        buff.append(year);
        if ((month / 10) == 0) {
            buff.append('0');
        }
        buff.append(month);
        if ((day / 10) == 0) {
            buff.append('0');
        }
        buff.append(day);
    }
}
