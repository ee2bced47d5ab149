/*
 * Resolves elliptic-curve names and OIDs by querying a fixed chain of curve tables in order. It
 * returns the first non-null answer, or null when no table knows the key. All four static methods
 * start with X962CurveTable and keep the same relative order, but they differ in which tables they
 * include and in their final fallback.
 */
package unnamed;

public class CurveRegistry {
    /**
     * Earlier tables win, so a name present in several tables resolves to the X962CurveTable entry
     * if that table has one.
     */
    public static CurveHolder getByName(String name) {
        CurveHolder curve = X962CurveTable.getByName(name);
        if (curve == null) {
            curve = SecCurveTable.getByName(name);
        }
        if (curve == null) {
            curve = NistCurveTable.getByName(name);
        }
        if (curve == null) {
            curve = TeletrustCurveTable.getByName(name);
        }
        if (curve == null) {
            curve = AnssiCurveTable.getByName(name);
        }
        if (curve == null) {
            curve = GostCurveTable.getByName(name);
        }
        if (curve == null) {
            curve = SmCurveTable.getByName(name);
        }
        return curve;
    }

    /**
     * Unlike getByName, this chain has no NistCurveTable step, so an OID known only to that table
     * yields null here.
     */
    public static CurveParameters getByOid(org.bouncycastle.asn1.p oid) {
        CurveParameters curve = X962CurveTable.getByOid(oid);
        if (curve == null) {
            curve = SecCurveTable.getByOid(oid);
        }
        if (curve == null) {
            curve = TeletrustCurveTable.getByOid(oid);
        }
        if (curve == null) {
            curve = AnssiCurveTable.getByOid(oid);
        }
        if (curve == null) {
            curve = GostCurveTable.getByOid(oid);
        }
        if (curve == null) {
            curve = SmCurveTable.getByOid(oid);
        }
        return curve;
    }

    /**
     * This chain adds CustomCurveTable as a last resort after SmCurveTable.
     */
    public static String getNameByOid(org.bouncycastle.asn1.p oid) {
        String name = X962CurveTable.getName(oid);
        if (name == null) {
            name = SecCurveTable.getName(oid);
        }
        if (name == null) {
            name = NistCurveTable.getName(oid);
        }
        if (name == null) {
            name = TeletrustCurveTable.getName(oid);
        }
        if (name == null) {
            name = AnssiCurveTable.getName(oid);
        }
        if (name == null) {
            name = GostCurveTable.getName(oid);
        }
        if (name == null) {
            name = SmCurveTable.getName(oid);
        }
        if (name == null) {
            name = CustomCurveTable.getName(oid);
        }
        return name;
    }

    public static org.bouncycastle.asn1.p getOidByName(String name) {
        org.bouncycastle.asn1.p oid = X962CurveTable.getOid(name);
        if (oid == null) {
            oid = SecCurveTable.getOid(name);
        }
        if (oid == null) {
            oid = NistCurveTable.getOid(name);
        }
        if (oid == null) {
            oid = TeletrustCurveTable.getOid(name);
        }
        if (oid == null) {
            oid = AnssiCurveTable.getOid(name);
        }
        if (oid == null) {
            oid = GostCurveTable.getOid(name);
        }
        if (oid == null) {
            oid = SmCurveTable.getOid(name);
        }
        // curve25519 is matched by exact, case-sensitive name, and only after every table has
        // missed.
        if (oid == null && name.equals("curve25519")) {
            oid = CurveOids.curve25519;
        }
        return oid;
    }
}
