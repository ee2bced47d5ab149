/*
 * Stores attributes keyed by object identifier in a Hashtable, while a Vector records each key
 * once, in the order it was first set, so enumeration follows insertion order. Serialized data
 * takes one of two shapes. An empty store writes an empty Hashtable and an empty Vector. A
 * non-empty store writes one byte array that holds key/value pairs in key order. readAttributes
 * chooses between the two by the type of the first object it reads, so it must be given exactly
 * what writeAttributes wrote.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AttributeStore implements BagAttributeHolder {
    /**
     * Maps each key to its attribute value; it holds no ordering of its own.
     */
    private Hashtable attributes;
    /**
     * Holds each key of attributes once, in first-insertion order; getBagAttributeKeys enumerates
     * this.
     */
    private Vector keys;

    public AttributeStore() {
        this(new Hashtable(), new Vector());
    }

    AttributeStore(Hashtable attributes, Vector keys) {
        this.attributes = attributes;
        this.keys = keys;
    }

    /**
     * If the first object is a Hashtable, the object after it is taken as the key Vector.
     * Otherwise the object must be the byte array, and its pairs are replayed through
     * setBagAttribute, which rebuilds keys in stream order.
     */
    public void readAttributes(ObjectInputStream oIn) throws IOException, ClassNotFoundException {
        Object obj = oIn.readObject();
        if (obj instanceof Hashtable) {
            attributes = (Hashtable) obj;
            keys = (Vector) oIn.readObject();
        } else {
            org.bouncycastle.asn1.k seqAtt = new org.bouncycastle.asn1.k((byte[])obj);

            while (true) {
                org.bouncycastle.asn1.p key = (org.bouncycastle.asn1.p)seqAtt.v();
                // A null key ends the stored pairs.
                if (key == null) {
                    break;
                }
                setBagAttribute(key, seqAtt.v());
            }
        }
    }

    public void writeAttributes(ObjectOutputStream oOut) throws IOException {
        // An empty store writes the table form, so readAttributes restores it without any
        // decoding.
        if (keys.size() == 0) {
            oOut.writeObject(new Hashtable());
            oOut.writeObject(new Vector());
        } else {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            org.bouncycastle.asn1.r aOut = org.bouncycastle.asn1.r.a(bOut);

            // Iterates over keys and not over the table, so pairs come out in insertion order,
            // with each key written just before its value.
            for (Enumeration e = getBagAttributeKeys(); e.hasMoreElements();) {
                org.bouncycastle.asn1.p oid = org.bouncycastle.asn1.p.y(e.nextElement());
                Asn1Provider attr = (Asn1Provider) attributes.get(oid);

                aOut.v(oid);
                aOut.u(attr);
            }
            oOut.writeObject(bOut.toByteArray());
        }
    }

    @Override
    public Asn1Provider getBagAttribute(org.bouncycastle.asn1.p oid) {
        return (Asn1Provider) attributes.get(oid);
    }

    @Override
    public Enumeration getBagAttributeKeys() {
        return keys.elements();
    }

    @Override
    public void setBagAttribute(org.bouncycastle.asn1.p oid, Asn1Provider attribute) {
        // Both branches store the value, but only a new key is appended. Replacing a value
        // therefore keeps its original position, and no key is listed twice.
        if (attributes.containsKey(oid)) {
            attributes.put(oid, attribute);
        } else {
            attributes.put(oid, attribute);
            keys.addElement(oid);
        }
    }
}
