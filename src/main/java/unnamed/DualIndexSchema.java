/*
 * Looks up one of the first eleven field readers handed to the constructor by a long hash, using
 * two separate key sets copied from each reader's n and o values when the schema is built. The
 * constructor fills the element and key fields once, and the overridden lookups a and w then
 * compare only those cached longs. Both test the readers in argument order and return the first
 * match, or null.
 */
package unnamed;

import com.alibaba.fastjson2.schema.JSONSchema;

import java.util.function.Function;
import java.util.function.Supplier;

public class DualIndexSchema<T> extends ub2<T> {
    /**
     * Element fields keep argument order, and position decides which reader wins when two readers
     * share a key, since both lookups test first through eleventh.
     */
    protected final mj0 firstElement;
    protected final mj0 secondElement;
    protected final mj0 thirdElement;
    protected final mj0 fourthElement;
    protected final mj0 fifthElement;
    protected final mj0 sixthElement;
    protected final mj0 seventhElement;
    protected final mj0 eighthElement;
    protected final mj0 ninthElement;
    protected final mj0 tenthElement;
    protected final mj0 eleventhElement;

    /**
     * Copies of each element's n, kept as plain longs so that w compares values without reading
     * the readers again; set once in the constructor and never changed.
     */
    final long firstPrimaryKey;
    final long secondPrimaryKey;
    final long thirdPrimaryKey;
    final long fourthPrimaryKey;
    final long fifthPrimaryKey;
    final long sixthPrimaryKey;
    final long seventhPrimaryKey;
    final long eighthPrimaryKey;
    final long ninthPrimaryKey;
    final long tenthPrimaryKey;
    final long eleventhPrimaryKey;

    /**
     * Copies of each element's o, the key set searched by a; it is separate from the n keys, so a
     * hash equal to some reader's n but to no o gives null from a.
     */
    final long firstSecondaryKey;
    final long secondSecondaryKey;
    final long thirdSecondaryKey;
    final long fourthSecondaryKey;
    final long fifthSecondaryKey;
    final long sixthSecondaryKey;
    final long seventhSecondaryKey;
    final long eighthSecondaryKey;
    final long ninthSecondaryKey;
    final long tenthSecondaryKey;
    final long eleventhSecondaryKey;

    public DualIndexSchema(Class objectClass, String name, String description, long features, JSONSchema schema,
                           Supplier<T> creator, Function buildFunction, mj0... fieldReaders) {
        // The whole array, including any readers past the eleventh, goes to the superclass; only
        // the first eleven are tracked by the fields here.
        super(objectClass, name, description, features, schema, creator, buildFunction, fieldReaders);

        // Indices 0 to 10 are read with no length check, so an array shorter than eleven throws
        // ArrayIndexOutOfBoundsException, and a null in any of these slots throws
        // NullPointerException at the n and o reads below.
        this.firstElement = fieldReaders[0];
        this.secondElement = fieldReaders[1];
        this.thirdElement = fieldReaders[2];
        this.fourthElement = fieldReaders[3];
        this.fifthElement = fieldReaders[4];
        this.sixthElement = fieldReaders[5];
        this.seventhElement = fieldReaders[6];
        this.eighthElement = fieldReaders[7];
        this.ninthElement = fieldReaders[8];
        this.tenthElement = fieldReaders[9];
        this.eleventhElement = fieldReaders[10];

        this.firstPrimaryKey = this.firstElement.n;
        this.secondPrimaryKey = this.secondElement.n;
        this.thirdPrimaryKey = this.thirdElement.n;
        this.fourthPrimaryKey = this.fourthElement.n;
        this.fifthPrimaryKey = this.fifthElement.n;
        this.sixthPrimaryKey = this.sixthElement.n;
        this.seventhPrimaryKey = this.seventhElement.n;
        this.eighthPrimaryKey = this.eighthElement.n;
        this.ninthPrimaryKey = this.ninthElement.n;
        this.tenthPrimaryKey = this.tenthElement.n;
        this.eleventhPrimaryKey = this.eleventhElement.n;

        this.firstSecondaryKey = this.firstElement.o;
        this.secondSecondaryKey = this.secondElement.o;
        this.thirdSecondaryKey = this.thirdElement.o;
        this.fourthSecondaryKey = this.fourthElement.o;
        this.fifthSecondaryKey = this.fifthElement.o;
        this.sixthSecondaryKey = this.sixthElement.o;
        this.seventhSecondaryKey = this.seventhElement.o;
        this.eighthSecondaryKey = this.eighthElement.o;
        this.ninthSecondaryKey = this.ninthElement.o;
        this.tenthSecondaryKey = this.tenthElement.o;
        this.eleventhSecondaryKey = this.eleventhElement.o;
    }

    @Override
    public mj0 a(long hash) {
        // Scans the o-derived keys in order; e.g. if the third and fifth readers share the o value
        // h, a(h) returns thirdElement and the fifth is never reached through a.
        if (hash == this.firstSecondaryKey) return this.firstElement;
        if (hash == this.secondSecondaryKey) return this.secondElement;
        if (hash == this.thirdSecondaryKey) return this.thirdElement;
        if (hash == this.fourthSecondaryKey) return this.fourthElement;
        if (hash == this.fifthSecondaryKey) return this.fifthElement;
        if (hash == this.sixthSecondaryKey) return this.sixthElement;
        if (hash == this.seventhSecondaryKey) return this.seventhElement;
        if (hash == this.eighthSecondaryKey) return this.eighthElement;
        if (hash == this.ninthSecondaryKey) return this.ninthElement;
        if (hash == this.tenthSecondaryKey) return this.tenthElement;
        if (hash == this.eleventhSecondaryKey) return this.eleventhElement;
        return null;
    }

    @Override
    public mj0 w(long hash) {
        // Same linear scan as a, but over the n-derived keys; a hash present only among the o keys
        // returns null here.
        if (hash == this.firstPrimaryKey) return this.firstElement;
        if (hash == this.secondPrimaryKey) return this.secondElement;
        if (hash == this.thirdPrimaryKey) return this.thirdElement;
        if (hash == this.fourthPrimaryKey) return this.fourthElement;
        if (hash == this.fifthPrimaryKey) return this.fifthElement;
        if (hash == this.sixthPrimaryKey) return this.sixthElement;
        if (hash == this.seventhPrimaryKey) return this.seventhElement;
        if (hash == this.eighthPrimaryKey) return this.eighthElement;
        if (hash == this.ninthPrimaryKey) return this.ninthElement;
        if (hash == this.tenthPrimaryKey) return this.tenthElement;
        if (hash == this.eleventhPrimaryKey) return this.eleventhElement;
        return null;
    }
}
