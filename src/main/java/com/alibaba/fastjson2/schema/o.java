/*
 * Stands in for a schema reference that is not yet resolved, keeping its name in p and reporting
 * its type as UnresolvedReference. The nested callback a does the later lookup: handed a schema,
 * it reads that schema's definitions map, looks up the stored name, and on a hit writes the found
 * schema into a caller-supplied map under the caller's key.
 */
package com.alibaba.fastjson2.schema;

import java.util.Map;

import unnamed.ValidationResult;

public class o
        extends JSONSchema {
    final String p;

    o(String refName) {
        super(null, null);
        this.p = refName;
    }

    @Override
    public Type l() {
        return Type.UnresolvedReference;
    }

    @Override
    public ValidationResult A(Object o) {
        return e;
    }

    abstract static class b {
        abstract void a(JSONSchema schema);
    }

    static class a
            extends b {
        final Map<String, JSONSchema> a;
        final String b;
        final String c;

        a(Map<String, JSONSchema> schemas, String key, String refName) {
            this.a = schemas;
            this.b = key;
            this.c = refName;
        }

        @Override
        void a(JSONSchema schema) {
            Map<String, JSONSchema> refs;

            // only these schema kinds carry a map of named definitions
            if (schema instanceof l) {
                refs = ((l) schema).r;
            } else if (schema instanceof d) {
                refs = ((d) schema).q;
            } else {
                refs = null;
            }

            if (refs == null) {
                return;
            }

            // A miss, or a schema of another kind, leaves the target map untouched, so an existing
            // entry under key b is neither replaced nor removed.
            JSONSchema refSchema = refs.get(c);
            if (refSchema != null) {
                a.put(b, refSchema);
            }
        }
    }
}
