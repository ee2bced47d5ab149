/*
 * Parses JVM type descriptors such as I, [J or Ljava/lang/String; into shared primitive constants
 * or into new instances that point into the caller's char array. getType and getArgumentTypes both
 * go through getTypeAt, which picks the sort from the first character. getArgumentsAndReturnSizes
 * walks a method descriptor on its own to total the argument slots. The name methods read back the
 * slice recorded in buf, off and len, and getDimensions locates an array's element type.
 */
package unnamed;

public class DescriptorType {

    /**
     * Primitive constants use sorts 0 to 8 in the order getClassName names them, have no buffer
     * and have a length of 1, which is the step getArgumentTypes takes over them.
     */
    public static final DescriptorType VOID_TYPE = new DescriptorType(0,
            (char[])null, 1443168256, 1);

    public static final DescriptorType BOOLEAN_TYPE = new DescriptorType(1,
            (char[])null, 1509950721, 1);

    public static final DescriptorType CHAR_TYPE = new DescriptorType(2,
            (char[])null, 1124075009, 1);

    public static final DescriptorType BYTE_TYPE = new DescriptorType(3,
            (char[])null, 1107297537, 1);

    public static final DescriptorType SHORT_TYPE = new DescriptorType(4,
            (char[])null, 1392510721, 1);

    public static final DescriptorType INT_TYPE = new DescriptorType(5,
            (char[])null, 1224736769, 1);

    public static final DescriptorType FLOAT_TYPE = new DescriptorType(6,
            (char[])null, 1174536705, 1);

    public static final DescriptorType LONG_TYPE = new DescriptorType(7,
            (char[])null, 1241579778, 1);

    public static final DescriptorType DOUBLE_TYPE = new DescriptorType(8,
            (char[])null, 1141048066, 1);

    /**
     * 0 to 8 for primitives, 9 for arrays and 10 for object types, as assigned by getTypeAt.
     */
    protected final int sort;

    private final char[] buf;

    /**
     * Start of the slice in buf: the first '[' for an array, or the character after 'L' for an
     * object type.
     */
    private final int off;

    /**
     * Slice length: the whole array descriptor including its brackets, or the class name without
     * 'L' and ';'.
     */
    private final int len;

    private DescriptorType(final int sort, final char[] buf, final int off, final int len) {
        this.sort = sort;
        this.buf = buf;
        this.off = off;
        this.len = len;
    }

    /**
     * 返回方法参数类型列表
     */
    static DescriptorType[] getArgumentTypes(final String methodDescriptor) {
        // Assumes index 0 holds '(' and that the descriptor is well formed, so parsing starts at
        // index 1.
        char[] chars = methodDescriptor.toCharArray();
        int offset = 1;
        int pos = 1;
        // The first pass only counts arguments so the result array can be sized exactly. An array
        // prefix '[' is not counted, because its element character is counted when the scan
        // reaches it.
        int count = 0;
        while (true) {
            int next = pos + 1;
            char c = chars[pos];
            if (c == ')') {
                DescriptorType[] descriptors = new DescriptorType[count];
                int index = 0;
                while (chars[offset] != ')') {
                    DescriptorType descriptor = getTypeAt(chars, offset);
                    descriptors[index] = descriptor;
                    // Object slices exclude 'L' and ';', hence the extra 2. For
                    // (I[JLjava/lang/String;)V, offset moves 1, 2, 4, 22, giving int, long[] and
                    // String.
                    offset += descriptor.len + (descriptor.sort == 10 ? 2 : 0);
                    index++;
                }
                return descriptors;
            }
            if (c == 'L') {
                // skip the class name up to ';'
                while (true) {
                    pos = next + 1;
                    if (chars[next] == ';') {
                        break;
                    }
                    next = pos;
                }
                count++;
                continue;
            }
            if (c != '[') {
                count++;
            }
            pos = next;
        }
    }

    public static int getArgumentsAndReturnSizes(final String descriptor) {
        // The result packs the argument slot total shifted left by two, with the return size 0, 1
        // or 2 in the low two bits.
        int returnSize = 1;
        int pos = 1;
        // Starts at 1 rather than 0, so (IJ)V yields 1+1+2 = 4 slots and returns 4<<2|0 = 16.
        int argumentsSize = 1;
        while (true) {
            int next = pos + 1;
            char c = descriptor.charAt(pos);
            if (c == ')') {
                char returnChar = descriptor.charAt(next);
                int sizes = argumentsSize << 2;
                if (returnChar == 'V') {
                    returnSize = 0;
                } else if (returnChar == 'D' || returnChar == 'J') {
                    returnSize = 2;
                }
                return sizes | returnSize;
            }
            if (c == 'L') {
                // skip the class name up to ';'
                while (true) {
                    pos = next + 1;
                    if (descriptor.charAt(next) == ';') {
                        break;
                    }
                    next = pos;
                }
                argumentsSize++;
                continue;
            }
            if (c == '[') {
                while ((c = descriptor.charAt(next)) == '[') {
                    next++;
                }
                if (c == 'D' || c == 'J') {
                    // An array of double or long takes one slot. pos is left on its D or J, which
                    // then adds 2, so this decrement makes the net gain 1. For example, ([D)D
                    // gives 1-1+2 = 2 and returns 2<<2|2 = 10.
                    argumentsSize--;
                }
            } else if (c != 'D' && c != 'J') {
                argumentsSize++;
            } else {
                argumentsSize += 2;
            }
            pos = next;
        }
    }

    private int getDimensions() {
        int i;
        // Counting starts at 1 because off already points at the first '['; this only holds for
        // sort 9.
        for(i = 1; this.buf[this.off + i] == '['; ++i) {
        }

        return i;
    }

    public static DescriptorType getType(final String descriptor) {
        return getTypeAt(descriptor.toCharArray(), 0);
    }

    /**
     * Unlisted characters fall to the default branch and are read as an object type up to the next
     * ';'. For Ljava/lang/String; at index 0, c stops at 17, giving off 1 and len 16.
     */
    private static DescriptorType getTypeAt(final char[] chars, final int i) {
        char c = chars[i];
        if (c != 'F') {
            if (c != 'S') {
                if (c != 'V') {
                    if (c != 'I') {
                        if (c != 'J') {
                            if (c != 'Z') {
                                if (c != '[') {
                                    switch(c) {
                                        case 'B':
                                            return BYTE_TYPE;
                                        case 'C':
                                            return CHAR_TYPE;
                                        case 'D':
                                            return DOUBLE_TYPE;
                                        default:
                                            c = 1;

                                            while(true) {
                                                if (chars[i + c] != ';') {
                                                    ++c;
                                                    continue;
                                                }

                                                return new DescriptorType(10, chars, i + 1, c - 1);
                                            }
                                    }
                                } else {
                                    c = 1;

                                    char next;
                                    while((next = chars[i + c]) == '[') {
                                        ++c;
                                    }

                                    if (next == 'L') {
                                        do {
                                            ++c;
                                        } while(chars[i + c] != ';');
                                    }

                                    return new DescriptorType(9, chars, i, c + 1);
                                }
                            } else {
                                return BOOLEAN_TYPE;
                            }
                        } else {
                            return LONG_TYPE;
                        }
                    } else {
                        return INT_TYPE;
                    }
                } else {
                    return VOID_TYPE;
                }
            } else {
                return SHORT_TYPE;
            }
        } else {
            return FLOAT_TYPE;
        }
    }

    protected String getClassName() {
        switch(this.sort) {
            case 0:
                return "void";
            case 1:
                return "boolean";
            case 2:
                return "char";
            case 3:
                return "byte";
            case 4:
                return "short";
            case 5:
                return "int";
            case 6:
                return "float";
            case 7:
                return "long";
            case 8:
                return "double";
            case 9:
                // The element type sits right after the brackets, so [[Ljava/lang/String; builds
                // java.lang.String[][].
                DescriptorType elementType = getTypeAt(this.buf, this.off + this.getDimensions());
                StringBuilder builder = new StringBuilder(elementType.getClassName());

                for(int dims = this.getDimensions(); dims > 0; --dims) {
                    builder.append("[]");
                }

                return builder.toString();
            default:
                // Object names come back in dotted form, so java/lang/String becomes
                // java.lang.String.
                return (new String(this.buf, this.off, this.len)).replace('/', '.');
        }
    }

    /**
     * A primitive type carries its descriptor character in the top byte of off, so INT_TYPE gives
     * "I".
     */
    String getInternalName() {
        if (this.buf == null) {
            return String.valueOf((char) (this.off >>> 24));
        }
        return new String(this.buf, this.off, this.len);
    }

    /**
     * For object types this is the internal name between 'L' and ';', as getType reads it back.
     */
    public String getDescriptor() {
        // Arrays need no wrapping, since their slice already spans the brackets and the element
        // descriptor.
        return this.sort == 10 ? "L" + getInternalName() + ";" : getInternalName();
    }
}
