/*
 * Declares ASN.1 object identifiers under the arc 2.16.840.1.101.3.4 as constants, grouped into
 * four sub-arcs (.1, .2, .3 and .4), each with numbered children. Every constant is built by
 * calling branch on an earlier constant, which returns a new identifier with one more component,
 * so hashAlgorithm3 is 2.16.840.1.101.3.4.2.3. Interface fields are implicitly public static final
 * and are initialised in textual order. A parent must therefore be declared above every child that
 * branches from it; a child placed above its parent would branch on null and fail class
 * initialisation.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface NistObjectIds {
    /**
     * Root of every constant here; all the others derive from it through branch calls, not by
     * parsing a full dotted string.
     */
    ASN1ObjectIdentifier nistAlgorithms = new ASN1ObjectIdentifier(
            "2.16.840.1.101.3.4");

    /**
     * Sub-arc .2. Its children hashAlgorithm1 to hashAlgorithm20 take consecutive numbers with no
     * gaps, and the suffix in each name matches its last component.
     */
    ASN1ObjectIdentifier hashAlgorithms = nistAlgorithms.branch("2");

    ASN1ObjectIdentifier hashAlgorithm1 = hashAlgorithms.branch("1");
    ASN1ObjectIdentifier hashAlgorithm2 = hashAlgorithms.branch("2");
    ASN1ObjectIdentifier hashAlgorithm3 = hashAlgorithms.branch("3");
    ASN1ObjectIdentifier hashAlgorithm4 = hashAlgorithms.branch("4");
    ASN1ObjectIdentifier hashAlgorithm5 = hashAlgorithms.branch("5");
    ASN1ObjectIdentifier hashAlgorithm6 = hashAlgorithms.branch("6");
    ASN1ObjectIdentifier hashAlgorithm7 = hashAlgorithms.branch("7");
    ASN1ObjectIdentifier hashAlgorithm8 = hashAlgorithms.branch("8");
    ASN1ObjectIdentifier hashAlgorithm9 = hashAlgorithms.branch("9");
    ASN1ObjectIdentifier hashAlgorithm10 = hashAlgorithms.branch("10");
    ASN1ObjectIdentifier hashAlgorithm11 = hashAlgorithms.branch("11");
    ASN1ObjectIdentifier hashAlgorithm12 = hashAlgorithms.branch("12");
    ASN1ObjectIdentifier hashAlgorithm13 = hashAlgorithms.branch("13");
    ASN1ObjectIdentifier hashAlgorithm14 = hashAlgorithms.branch("14");
    ASN1ObjectIdentifier hashAlgorithm15 = hashAlgorithms.branch("15");
    ASN1ObjectIdentifier hashAlgorithm16 = hashAlgorithms.branch("16");

    /**
     * Blank lines in the list do not form groups; each entry is still hashAlgorithms plus its own
     * number, here 2.16.840.1.101.3.4.2.17 and .18.
     */
    ASN1ObjectIdentifier hashAlgorithm17 = hashAlgorithms.branch("17");
    ASN1ObjectIdentifier hashAlgorithm18 = hashAlgorithms.branch("18");

    ASN1ObjectIdentifier hashAlgorithm19 = hashAlgorithms.branch("19");

    ASN1ObjectIdentifier hashAlgorithm20 = hashAlgorithms.branch("20");


    /**
     * Sub-arc .1. Its position after the hash arc does not matter, because neither branches from
     * the other; both branch only from nistAlgorithms.
     */
    ASN1ObjectIdentifier aesAlgorithms = nistAlgorithms.branch("1");

    /**
     * Each name's suffix equals its final component, e.g. aesAlgorithm5 is 2.16.840.1.101.3.4.1.5.
     */
    ASN1ObjectIdentifier aesAlgorithm1 = aesAlgorithms.branch("1");
    ASN1ObjectIdentifier aesAlgorithm2 = aesAlgorithms.branch("2");
    ASN1ObjectIdentifier aesAlgorithm3 = aesAlgorithms.branch("3");
    ASN1ObjectIdentifier aesAlgorithm4 = aesAlgorithms.branch("4");
    ASN1ObjectIdentifier aesAlgorithm5 = aesAlgorithms.branch("5");
    ASN1ObjectIdentifier aesAlgorithm6 = aesAlgorithms.branch("6");
    ASN1ObjectIdentifier aesAlgorithm7 = aesAlgorithms.branch("7");
    ASN1ObjectIdentifier aesAlgorithm8 = aesAlgorithms.branch("8");
    ASN1ObjectIdentifier aesAlgorithm9 = aesAlgorithms.branch("9");
    /**
     * Numbering jumps here: only 1 to 9, 21 to 29 and 41 to 49 are declared, so no constant exists
     * for components 10 to 20 or 30 to 40 under this arc.
     */
    ASN1ObjectIdentifier aesAlgorithm21 = aesAlgorithms.branch("21");
    ASN1ObjectIdentifier aesAlgorithm22 = aesAlgorithms.branch("22");
    ASN1ObjectIdentifier aesAlgorithm23 = aesAlgorithms.branch("23");
    ASN1ObjectIdentifier aesAlgorithm24 = aesAlgorithms.branch("24");
    ASN1ObjectIdentifier aesAlgorithm25 = aesAlgorithms.branch("25");
    ASN1ObjectIdentifier aesAlgorithm26 = aesAlgorithms.branch("26");
    ASN1ObjectIdentifier aesAlgorithm27 = aesAlgorithms.branch("27");
    ASN1ObjectIdentifier aesAlgorithm28 = aesAlgorithms.branch("28");
    ASN1ObjectIdentifier aesAlgorithm29 = aesAlgorithms.branch("29");
    /**
     * Third block of nine, 2.16.840.1.101.3.4.1.41 through .49.
     */
    ASN1ObjectIdentifier aesAlgorithm41 = aesAlgorithms.branch("41");
    ASN1ObjectIdentifier aesAlgorithm42 = aesAlgorithms.branch("42");
    ASN1ObjectIdentifier aesAlgorithm43 = aesAlgorithms.branch("43");
    ASN1ObjectIdentifier aesAlgorithm44 = aesAlgorithms.branch("44");
    ASN1ObjectIdentifier aesAlgorithm45 = aesAlgorithms.branch("45");
    ASN1ObjectIdentifier aesAlgorithm46 = aesAlgorithms.branch("46");
    ASN1ObjectIdentifier aesAlgorithm47 = aesAlgorithms.branch("47");
    ASN1ObjectIdentifier aesAlgorithm48 = aesAlgorithms.branch("48");
    ASN1ObjectIdentifier aesAlgorithm49 = aesAlgorithms.branch("49");


    /**
     * Sub-arc .3, giving 2.16.840.1.101.3.4.3.
     */
    ASN1ObjectIdentifier signatureAlgorithms = nistAlgorithms.branch("3");

    /**
     * signatureAlgorithmsRoot holds the same reference as signatureAlgorithms, so every child
     * below equals a branch taken directly from signatureAlgorithms.
     */
    ASN1ObjectIdentifier signatureAlgorithmsRoot = signatureAlgorithms;

    /**
     * Children 1 to 46 are all declared, though not in numeric order. The name suffix again
     * matches the last component, e.g. signatureAlgorithm19 is 2.16.840.1.101.3.4.3.19.
     */
    ASN1ObjectIdentifier signatureAlgorithm1 = signatureAlgorithmsRoot.branch("1");
    ASN1ObjectIdentifier signatureAlgorithm2 = signatureAlgorithmsRoot.branch("2");
    ASN1ObjectIdentifier signatureAlgorithm3 = signatureAlgorithmsRoot.branch("3");
    ASN1ObjectIdentifier signatureAlgorithm4 = signatureAlgorithmsRoot.branch("4");
    ASN1ObjectIdentifier signatureAlgorithm5 = signatureAlgorithmsRoot.branch("5");
    ASN1ObjectIdentifier signatureAlgorithm6 = signatureAlgorithmsRoot.branch("6");
    ASN1ObjectIdentifier signatureAlgorithm7 = signatureAlgorithmsRoot.branch("7");
    ASN1ObjectIdentifier signatureAlgorithm8 = signatureAlgorithmsRoot.branch("8");
    ASN1ObjectIdentifier signatureAlgorithm9 = signatureAlgorithmsRoot.branch("9");
    ASN1ObjectIdentifier signatureAlgorithm10 = signatureAlgorithmsRoot.branch("10");
    ASN1ObjectIdentifier signatureAlgorithm11 = signatureAlgorithmsRoot.branch("11");
    ASN1ObjectIdentifier signatureAlgorithm12 = signatureAlgorithmsRoot.branch("12");
    ASN1ObjectIdentifier signatureAlgorithm13 = signatureAlgorithmsRoot.branch("13");
    ASN1ObjectIdentifier signatureAlgorithm14 = signatureAlgorithmsRoot.branch("14");
    ASN1ObjectIdentifier signatureAlgorithm15 = signatureAlgorithmsRoot.branch("15");
    ASN1ObjectIdentifier signatureAlgorithm16 = signatureAlgorithmsRoot.branch("16");
    ASN1ObjectIdentifier signatureAlgorithm17 = signatureAlgorithmsRoot.branch("17");
    ASN1ObjectIdentifier signatureAlgorithm18 = signatureAlgorithmsRoot.branch("18");
    ASN1ObjectIdentifier signatureAlgorithm19 = signatureAlgorithmsRoot.branch("19");

    /**
     * 32, 33 and 34 sit ahead of 20 to 31 in the file. Each entry depends only on
     * signatureAlgorithmsRoot, so this order has no effect on the values.
     */
    ASN1ObjectIdentifier signatureAlgorithm32 = signatureAlgorithmsRoot.branch("32");
    ASN1ObjectIdentifier signatureAlgorithm33 = signatureAlgorithmsRoot.branch("33");


    ASN1ObjectIdentifier signatureAlgorithm34 = signatureAlgorithmsRoot.branch("34");

    /**
     * Fills the gap between 19 and 32, so the block from 1 to 46 has no missing component.
     */
    ASN1ObjectIdentifier signatureAlgorithm20 = signatureAlgorithmsRoot.branch("20");
    ASN1ObjectIdentifier signatureAlgorithm21 = signatureAlgorithmsRoot.branch("21");
    ASN1ObjectIdentifier signatureAlgorithm22 = signatureAlgorithmsRoot.branch("22");
    ASN1ObjectIdentifier signatureAlgorithm23 = signatureAlgorithmsRoot.branch("23");
    ASN1ObjectIdentifier signatureAlgorithm24 = signatureAlgorithmsRoot.branch("24");
    ASN1ObjectIdentifier signatureAlgorithm25 = signatureAlgorithmsRoot.branch("25");
    ASN1ObjectIdentifier signatureAlgorithm26 = signatureAlgorithmsRoot.branch("26");
    ASN1ObjectIdentifier signatureAlgorithm27 = signatureAlgorithmsRoot.branch("27");
    ASN1ObjectIdentifier signatureAlgorithm28 = signatureAlgorithmsRoot.branch("28");
    ASN1ObjectIdentifier signatureAlgorithm29 = signatureAlgorithmsRoot.branch("29");
    ASN1ObjectIdentifier signatureAlgorithm30 = signatureAlgorithmsRoot.branch("30");
    ASN1ObjectIdentifier signatureAlgorithm31 = signatureAlgorithmsRoot.branch("31");

    /**
     * Continues after 34 up to 46, the highest child of this arc.
     */
    ASN1ObjectIdentifier signatureAlgorithm35 = signatureAlgorithmsRoot.branch("35");
    ASN1ObjectIdentifier signatureAlgorithm36 = signatureAlgorithmsRoot.branch("36");
    ASN1ObjectIdentifier signatureAlgorithm37 = signatureAlgorithmsRoot.branch("37");
    ASN1ObjectIdentifier signatureAlgorithm38 = signatureAlgorithmsRoot.branch("38");
    ASN1ObjectIdentifier signatureAlgorithm39 = signatureAlgorithmsRoot.branch("39");
    ASN1ObjectIdentifier signatureAlgorithm40 = signatureAlgorithmsRoot.branch("40");
    ASN1ObjectIdentifier signatureAlgorithm41 = signatureAlgorithmsRoot.branch("41");
    ASN1ObjectIdentifier signatureAlgorithm42 = signatureAlgorithmsRoot.branch("42");
    ASN1ObjectIdentifier signatureAlgorithm43 = signatureAlgorithmsRoot.branch("43");
    ASN1ObjectIdentifier signatureAlgorithm44 = signatureAlgorithmsRoot.branch("44");
    ASN1ObjectIdentifier signatureAlgorithm45 = signatureAlgorithmsRoot.branch("45");
    ASN1ObjectIdentifier signatureAlgorithm46 = signatureAlgorithmsRoot.branch("46");

    /**
     * Sub-arc .4, with only three children: 2.16.840.1.101.3.4.4.1 to 2.16.840.1.101.3.4.4.3.
     */
    ASN1ObjectIdentifier wrapAlgorithms = nistAlgorithms.branch("4");

    ASN1ObjectIdentifier wrapAlgorithm1 = wrapAlgorithms.branch("1");
    ASN1ObjectIdentifier wrapAlgorithm2 = wrapAlgorithms.branch("2");
    ASN1ObjectIdentifier wrapAlgorithm3 = wrapAlgorithms.branch("3");
}
