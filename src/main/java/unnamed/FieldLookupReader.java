/*
 * Looks up a field reader by a long key, comparing it with keys cached from the first seven
 * readers passed in. The constructor copies each reader's n value into a Key field and its o value
 * into an AltKey field. findByKey and findByAltKey then test these in order, from first to
 * seventh.
 */
package unnamed;

import com.alibaba.fastjson2.schema.JSONSchema;

import java.util.function.Function;
import java.util.function.Supplier;

public class FieldLookupReader<T>
        extends AbstractFieldReader<T> {
    final long firstKey;
    final long secondKey;
    final long thirdKey;
    final long fourthKey;
    final long fifthKey;
    final long sixthKey;
    final long seventhKey;

    final long firstAltKey;
    final long secondAltKey;
    final long thirdAltKey;
    final long fourthAltKey;
    final long fifthAltKey;
    final long sixthAltKey;
    final long seventhAltKey;

    protected final FieldReader first;
    protected final FieldReader second;
    protected final FieldReader third;
    protected final FieldReader fourth;
    protected final FieldReader fifth;
    protected final FieldReader sixth;
    protected final FieldReader seventh;

    public FieldLookupReader(
            Class objectClass,
            String fieldName,
            String label,
            long features,
            JSONSchema schema,
            Supplier<T> defaultObjectSupplier,
            Function builder,
            FieldReader... fieldReaders) {
        super(objectClass, fieldName, label, features, schema, defaultObjectSupplier, builder, fieldReaders);

        // At least seven readers are needed; with fewer, this throws
        // ArrayIndexOutOfBoundsException. Readers past the seventh go only to the superclass and
        // are never returned by these lookups.
        first = fieldReaders[0];
        second = fieldReaders[1];
        third = fieldReaders[2];
        fourth = fieldReaders[3];
        fifth = fieldReaders[4];
        sixth = fieldReaders[5];
        seventh = fieldReaders[6];

        // Values are copied once, so each lookup compares plain longs.
        firstKey = first.n;
        secondKey = second.n;
        thirdKey = third.n;
        fourthKey = fourth.n;
        fifthKey = fifth.n;
        sixthKey = sixth.n;
        seventhKey = seventh.n;

        firstAltKey = first.o;
        secondAltKey = second.o;
        thirdAltKey = third.o;
        fourthAltKey = fourth.o;
        fifthAltKey = fifth.o;
        sixthAltKey = sixth.o;
        seventhAltKey = seventh.o;
    }

    @Override
    public FieldReader findByAltKey(long name) {
        // Checked in order, so if two readers share a value the earlier one wins; returns null
        // when none matches.
        if (name == firstAltKey) {
            return first;
        }

        if (name == secondAltKey) {
            return second;
        }

        if (name == thirdAltKey) {
            return third;
        }

        if (name == fourthAltKey) {
            return fourth;
        }

        if (name == fifthAltKey) {
            return fifth;
        }

        if (name == sixthAltKey) {
            return sixth;
        }

        if (name == seventhAltKey) {
            return seventh;
        }

        return null;
    }

    @Override
    public FieldReader findByKey(long name) {
        // Same order and tie rule as findByAltKey, but against the n values.
        if (name == firstKey) {
            return first;
        }

        if (name == secondKey) {
            return second;
        }

        if (name == thirdKey) {
            return third;
        }

        if (name == fourthKey) {
            return fourth;
        }

        if (name == fifthKey) {
            return fifth;
        }

        if (name == sixthKey) {
            return sixth;
        }

        if (name == seventhKey) {
            return seventh;
        }

        return null;
    }
}
