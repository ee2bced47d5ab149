/*
 * Decodes a GS1 AI 393 element string from the information bits: the prefix from appendPrefix,
 * then "(393d)" with d read from two bits at offset 48, a zero-padded three-digit value from the
 * next ten bits, and the general-purpose field decoded from offset 60.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

final class AI393Decoder extends AbstractFieldDecoder {
    AI393Decoder(BitArray information) {
        super(information);
    }

    @Override
    public String decode() throws NotFoundException, FormatException {
        if (getInformation().g() < 48)
            throw NotFoundException.getNotFoundInstance();
        StringBuilder buf = new StringBuilder();
        appendPrefix(buf, 8);
        int lastAIdigit = getGeneralDecoder().extractNumericValue(48, 2);
        buf.append("(393");
        buf.append(lastAIdigit);
        buf.append(')');
        // Ten bits can hold up to 1023, and values below 100 are padded, e.g. 7 becomes "007" and
        // 42 becomes "042".
        int firstThreeDigits = getGeneralDecoder().extractNumericValue(50, 10);
        // Pad to three digits with leading zeros
        if (firstThreeDigits / 100 == 0)
            buf.append('0');
        if (firstThreeDigits / 10 == 0)
            buf.append('0');
        buf.append(firstThreeDigits);
        String generalInformation = getGeneralDecoder().decodeGeneralField(60, null).getDecodedString();
        buf.append(generalInformation);
        return buf.toString();
    }
}
