/*
 * Turns a cc key into an sv2 key-info object by testing its runtime type in turn. zx2, ez, j90,
 * oe4, ke4, t90 and q90 each get their own algorithm identifier and encoded body, and any other
 * type raises IOException. For j90 keys, the kind of q80 parameters decides the identifier. The
 * v80 kind instead writes the private value as little-endian bytes through copyUnsigned, with
 * supportedCurveIds choosing the OID and the length.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.f1;
import org.bouncycastle.asn1.h1;

public class KeyInfoFactory {
   private static Set supportedCurveIds = new HashSet(5);

   static {
      supportedCurveIds.add(jx.x);
      supportedCurveIds.add(jx.y);
      supportedCurveIds.add(jx.z);
      supportedCurveIds.add(jx.A);
      supportedCurveIds.add(jx.B);
   }

    public static sv2 createKeyInfo(cc key, org.bouncycastle.asn1.w set) throws IOException {
        if (key instanceof zx2) {
            ay2 rsaKey = (ay2) ((zx2) key);
            return new sv2(new r6(eq2.P, f1.b), new by2(rsaKey.d(), rsaKey.j(), rsaKey.b(), rsaKey.i(), rsaKey.k(), rsaKey.g(), rsaKey.h(), rsaKey.l()), set);
        } else if (key instanceof ez) {
            ez dsaKey = (ez) ((ez) key);
            dz dsaParams = (dz) dsaKey.b();
            return new sv2(new r6(gf4.M3, new cz(dsaParams.b(), dsaParams.c(), dsaParams.a())), new org.bouncycastle.asn1.l(dsaKey.c()), set);
        } else if (key instanceof j90) {
            j90 ecKey = (j90) key;
            q80 parameters = ((j90) key).b();
            ye4 privateKeyAlgorithmIdentifier;
            int bitLength;
            // With no parameters, the identifier wraps f1.b and the bit length comes from the
            // private value itself, e.g. 256 when its highest set bit is bit 255.
            if (parameters == null) {
                privateKeyAlgorithmIdentifier = new ye4(f1.b);
                bitLength = ecKey.c().bitLength();
            } else if (parameters instanceof v80) {
                v80 gostParams = (v80) parameters;
                ay0 s = new ay0(gostParams.l(), gostParams.j(), gostParams.k());
                org.bouncycastle.asn1.p oid;
                int length;
                // A listed curve always gets jx.m and 32 bytes. Otherwise a private value over 256
                // bits selects v43.h and 64 bytes, else v43.g and 32, so a 255-bit value gives 32.
                if (supportedCurveIds.contains(s.k())) {
                    oid = jx.m;
                    length = 32;
                } else {
                    boolean longKey = ecKey.c().bitLength() > 256;
                    oid = longKey ? v43.h : v43.g;
                    length = longKey ? 64 : 32;
                }
                byte[] bytes = new byte[length];
                copyUnsigned(bytes, length, 0, ((j90) key).c());
                return new sv2(new r6(oid, s), new h1(bytes));
            } else if (!(parameters instanceof e90)) {
                af4 params = new af4(parameters.a(), new cf4(parameters.b(), false), parameters.d(), parameters.c(), parameters.e());
                privateKeyAlgorithmIdentifier = new ye4(params);
                bitLength = parameters.d().bitLength();
            } else {
                privateKeyAlgorithmIdentifier = new ye4(((e90) parameters).i());
                bitLength = parameters.d().bitLength();
            }

            // Recomputes the public point from parameters.b() and the private value. Without
            // parameters, no public key is included.
            org.bouncycastle.asn1.y0 derivedPublicKey = null;
            if (parameters != null) {
                g90 encoded = (new xr0()).b(parameters.b(), ((j90) key).c());
                derivedPublicKey = new org.bouncycastle.asn1.y0(encoded.l(false));
            }
            return new sv2(new r6(gf4.c3, privateKeyAlgorithmIdentifier), new i90(bitLength, ((j90) key).c(), derivedPublicKey, privateKeyAlgorithmIdentifier), set);
        } else if (key instanceof oe4) {
            oe4 e = (oe4) key;
            // These four branches differ only in the v90 OID; each passes the key's encoding as
            // the body and the encoding of b() as a trailing argument.
            return new sv2(new r6(v90.c), new h1(e.getEncoded()), set, e.b().getEncoded());
        } else if (key instanceof ke4) {
            ke4 f = (ke4) key;
            return new sv2(new r6(v90.b), new h1(f.getEncoded()), set, f.b().getEncoded());
        } else if (key instanceof t90) {
            t90 g = (t90) key;
            return new sv2(new r6(v90.e), new h1(g.getEncoded()), set, g.b().getEncoded());
        } else if (key instanceof q90) {
            q90 h = (q90) key;
            return new sv2(new r6(v90.d), new h1(h.getEncoded()), set, h.b().getEncoded());
        } else {
            throw new IOException("key parameters not recognized");
        }
    }

   /**
    * Writes the low length bytes of bI at pos, least significant first, left-padding short
    * encodings with zeros. For example, 0x0102 with length 4 pads to 00 00 01 02 and writes 02 01
    * 00 00. A longer encoding, such as one with a leading sign byte, keeps only its last length
    * bytes.
    */
   private static void copyUnsigned(byte[] bytes, int length, int pos, BigInteger bI) {
      byte[] bigEncoding = bI.toByteArray();
      if (bigEncoding.length < length) {
         byte[] tmp = new byte[length];
         System.arraycopy(bigEncoding, 0, tmp, length - bigEncoding.length, bigEncoding.length);
         bigEncoding = tmp;
      }

      // 按小端序写入
      for(int i = 0; i != length; ++i) {
         bytes[pos + i] = bigEncoding[bigEncoding.length - 1 - i];
      }

   }
}
