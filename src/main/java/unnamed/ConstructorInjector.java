/*
 * Builds an object of type T from a map of field values keyed by the 64-bit hash of each field
 * name. apply first checks that every parameter of the preferred constructor has an entry in the
 * map. If one is missing, it looks for a listed constructor whose parameter-name hashes equal the
 * map's key set exactly. Otherwise it calls the one- or two-argument function when one is set and
 * the parameter count matches. Failing that, it invokes the chosen constructor by reflection,
 * converting or filling each argument. The lookup tables built in the constructor are only read
 * afterwards.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

final class ConstructorInjector<T>
        implements Function<Map<Long, Object>, T> {
    /**
     * Used by apply in place of reflection when the preferred constructor has exactly one
     * parameter.
     */
    final Function singleArgFunction;
    /**
     * Used by apply in place of reflection when the preferred constructor has exactly two
     * parameters.
     */
    final BiFunction twoArgFunction;
    /**
     * When true, the alternate constructor is the one invoked, and it receives int masks after the
     * regular arguments.
     */
    final boolean hasAlternateConstructor;
    final Constructor constructor;
    /**
     * Always taken from the preference constructor, even when the alternate is invoked, so names,
     * types and the regular argument count come from it.
     */
    final Parameter[] parameters;
    final String[] parameterNames;
    /**
     * Same order as parameters; apply looks each one up in the field map.
     */
    final long[] parameterNameHashes;
    final List<Constructor> constructors;

    /**
     * Keyed by the set of name hashes of one listed constructor's parameters, and null when no
     * list was given. Constructors with the same name set share a key, so the later one in the
     * list wins.
     */
    Map<Set<Long>, Constructor> constructorsBySignature;
    Map<Set<Long>, String[]> parameterNamesBySignature;
    Map<Set<Long>, Type[]> parameterTypesBySignature;
    Map<Set<Long>, long[]> parameterHashesBySignature;

    ConstructorInjector(
            List<Constructor> constructors,
            Constructor preferenceConstructor,
            Function singleArgFunction,
            BiFunction twoArgFunction,
            Constructor alternateConstructor,
            String... parameterNames) {
        this.singleArgFunction = singleArgFunction;
        this.twoArgFunction = twoArgFunction;
        this.hasAlternateConstructor = alternateConstructor != null;
        this.constructor = hasAlternateConstructor ? alternateConstructor : preferenceConstructor;
        this.parameters = preferenceConstructor.getParameters();
        this.parameterNames = parameterNames;
        this.parameterNameHashes = new long[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            // Explicit names cover the leading parameters. For example, with names {"id"} and
            // three parameters, index 0 uses "id", and indexes 1 and 2 use the reflected names, or
            // "arg1" and "arg2" when those are null.
            String parameterName = i < parameterNames.length ? parameterNames[i] : parameters[i].getName();

            if (parameterName == null) {
                parameterName = "arg" + i;
            }
            parameterNameHashes[i] = HashUtil.hashCode64(parameterName);
        }
        this.constructors = constructors;

        if (constructors != null) {
            int size = constructors.size();
            // Capacity equal to the list size with load factor 1 means no rehash while the maps
            // are filled.
            constructorsBySignature = new HashMap<>(size, 1);
            parameterNamesBySignature = new HashMap<>(size, 1);
            parameterTypesBySignature = new HashMap<>(size, 1);
            parameterHashesBySignature = new HashMap<>(size, 1);
            for (int i = 0; i < size; i++) {
                Constructor ctor = constructors.get(i);
                // Made accessible so newInstance in apply also works on non-public constructors.
                ctor.setAccessible(true);
                String[] names = ConstructorNames.getParameterNames(ctor);
                Parameter[] parameters = ctor.getParameters();
                OptionSpec spec = new OptionSpec();
                ParameterInfoReader nameReader = com.alibaba.fastjson2.c.j();
                // Names found by the reader replace those from ConstructorNames, and a null keeps
                // the earlier name. Only indexes present in both arrays are checked.
                for (int j = 0; j < parameters.length && j < names.length; j++) {
                    spec.reset();
                    Parameter parameter = parameters[j];
                    nameReader.readParameterName(spec, ctor.getDeclaringClass(), ctor, j, parameter);
                    String name = spec.name;
                    if (name != null) {
                        names[j] = name;
                    }
                }

                long[] hashCodes = new long[names.length];
                Type[] parameterTypes = ctor.getGenericParameterTypes();
                // As a set it loses order and merges repeated names, so constructors (a, b) and
                // (b, a) get the same key.
                Set<Long> hashCodeSet = new HashSet<>(names.length);
                for (int j = 0; j < names.length; j++) {
                    long hashCode = HashUtil.hashCode64(names[j]);
                    hashCodes[j] = hashCode;
                    hashCodeSet.add(hashCode);
                }

                constructorsBySignature.put(hashCodeSet, ctor);
                parameterNamesBySignature.put(hashCodeSet, names);
                parameterHashesBySignature.put(hashCodeSet, hashCodes);
                parameterTypesBySignature.put(hashCodeSet, parameterTypes);
            }
        }
    }

    @Override
    public T apply(Map<Long, Object> fieldValues) {
        // Only the first missing hash triggers the fallback; the break ends the scan whether or
        // not a matching constructor was found.
        for (long parameterNameHash : parameterNameHashes) {
            if (!fieldValues.containsKey(parameterNameHash)) {
                if (constructorsBySignature != null) {
                    Set<Long> fieldNameHashCodes = fieldValues.keySet();
                    // Matches only when the map holds exactly this constructor's names, no more
                    // and no fewer. For example, keys {x} find a constructor (x) but not one
                    // taking (x, y).
                    Constructor constructor = constructorsBySignature.get(fieldNameHashCodes);
                    if (constructor != null) {
                        long[] paramHashes = parameterHashesBySignature.get(fieldNameHashCodes);
                        Type[] parameterTypes = parameterTypesBySignature.get(fieldNameHashCodes);
                        Object[] arguments = new Object[paramHashes.length];
                        // Arguments follow that constructor's own parameter order, taken from the
                        // hash array stored with it.
                        for (int i = 0; i < paramHashes.length; i++) {
                            Object val = fieldValues.get(paramHashes[i]);
                            Type type = parameterTypes[i];
                            // A key whose value is null is replaced by a.l called with the
                            // parameter's generic type.
                            if (val == null) {
                                val = com.alibaba.fastjson2.util.a.l(type);
                            }
                            arguments[i] = val;
                        }

                        try {
                            return (T) constructor.newInstance(arguments);
                        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException
                                 | InvocationTargetException e) {
                            throw new JSONException("invoke constructor error, " + constructor, e);
                        }
                    }
                }
                break;
            }
        }

        // Reached when all preferred parameters are present, or when no exact-match constructor
        // exists.
        if (singleArgFunction != null
                && parameters.length == 1) {
            Parameter parameter = parameters[0];
            Object val = fieldValues.get(parameterNameHashes[0]);
            Class<?> fieldClass = parameter.getType();
            if (val == null) {
                val = com.alibaba.fastjson2.util.a.l(fieldClass);
            } else if (!fieldClass.isInstance(val)) {
                val = com.alibaba.fastjson2.util.a.a(val, fieldClass);
            }
            return (T) singleArgFunction.apply(val);
        }

        if (twoArgFunction != null
                && parameters.length == 2) {
            Object val0 = fieldValues.get(parameterNameHashes[0]);
            Class<?> fieldClass = parameters[0].getType();
            if (val0 == null) {
                val0 = com.alibaba.fastjson2.util.a.l(fieldClass);
            } else if (!fieldClass.isInstance(val0)) {
                val0 = com.alibaba.fastjson2.util.a.a(val0, fieldClass);
            }

            Object val1 = fieldValues.get(parameterNameHashes[1]);
            Class<?> fieldClass1 = parameters[1].getType();
            if (val1 == null) {
                val1 = com.alibaba.fastjson2.util.a.l(fieldClass1);
            } else if (!fieldClass1.isInstance(val1)) {
                val1 = com.alibaba.fastjson2.util.a.a(val1, fieldClass1);
            }

            return (T) twoArgFunction.apply(val0, val1);
        }

        int parameterCount = parameters.length;
        // Sized from the constructor actually invoked; for an alternate, this is larger than
        // parameterCount by the number of mask slots.
        Object[] arguments = new Object[constructor.getParameterCount()];
        if (hasAlternateConstructor) {
            int mask = 0;
            // Bit i of the mask is set when the i-th value is missing; after the regular
            // arguments one int mask is stored for every 32 parameters.
            for (int i = 0; i < parameterCount; i++) {
                Object val = fieldValues.get(parameterNameHashes[i]);
                if (val != null) {
                    arguments[i] = val;
                } else {
                    // Java masks int shift counts to 0–31, so i = 33 sets bit 1 of the second
                    // mask. Example: three parameters with only index 1 absent give mask 2, stored
                    // in arguments[3].
                    mask |= 1 << i;
                    Class<?> fieldClass = parameters[i].getType();
                    // Only primitive slots are filled, using a.l, because reflection cannot pass
                    // null for a primitive. Absent reference slots stay null, and only the mask
                    // marks them.
                    if (fieldClass.isPrimitive()) {
                        arguments[i] = com.alibaba.fastjson2.util.a.l(fieldClass);
                    }
                }
                // Writes a mask after each full block of 32 parameters or at the last one, then
                // clears it for the next block.
                if ((i + 1) % 32 == 0 || (i + 1) == parameterCount) {
                    arguments[parameterCount + (i / 32)] = mask;
                    mask = 0;
                }
            }
        } else {
            for (int i = 0; i < parameterCount; i++) {
                Parameter parameter = parameters[i];
                Class<?> fieldClass = parameter.getType();
                Type fieldType = parameter.getParameterizedType();
                Object val = fieldValues.get(parameterNameHashes[i]);
                if (val == null) {
                    val = com.alibaba.fastjson2.util.a.l(fieldClass);
                } else {
                    // A value of the wrong class goes through a.a with the parameter class. A
                    // value already of the right class goes through a.c only when the declared
                    // type is generic, such as List<String>.
                    if (!fieldClass.isInstance(val)) {
                        val = com.alibaba.fastjson2.util.a.a(val, fieldClass);
                    } else {
                        if (fieldType instanceof ParameterizedType) {
                            val = com.alibaba.fastjson2.util.a.c(val, fieldType);
                        }
                    }
                }
                arguments[i] = val;
            }
        }

        // Reflection failures, including exceptions thrown inside the constructor, are rethrown as
        // JSONException naming the constructor.
        try {
            return (T) constructor.newInstance(arguments);
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException
                 | InvocationTargetException e) {
            throw new JSONException("invoke constructor error, " + constructor, e);
        }
    }
}
