/*
 * Turns a key and an optional value into one composite object. The key always comes first, and the
 * value, when present, follows in wrapped form.
 */
package unnamed;

import org.bouncycastle.asn1.p0;
import org.bouncycastle.asn1.y1;

public class EncodableAttribute extends EncodableObject implements EncodableItem {
    private boolean useDer = true;

    private org.bouncycastle.asn1.p key;
    private Asn1Provider value;

    public EncodableAttribute(org.bouncycastle.asn1.p key, Asn1Provider value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public org.bouncycastle.asn1.s toPrimitive() {
        org.bouncycastle.asn1.d v = new org.bouncycastle.asn1.d(2);
        v.a(key);
        // A null value is simply left out, so the result then holds only the key.
        if (value != null) {
            v.a(new org.bouncycastle.asn1.t0(true, 0, value));
        }
        return useDer ? new p0(v) : new y1(v);
    }
}
