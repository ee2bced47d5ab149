/*
 * Each instance appends itself to its ClassWriter's linked list of fields and stores its name and
 * descriptor as UTF-8 constant indexes; put later emits the field record whose size getLength
 * reports.
 */
package unnamed;

public final class FieldWriter {

    private final int accessFlags;

    private final int nameIndex;

    private final int descriptorIndex;

    FieldWriter next;


    public void visitEnd() {

    }

    public FieldWriter(
            final ClassWriter classWriter,
            final int access,
            final String name,
            final String descriptor) {

        // The first field becomes the head and later ones are linked after the current tail, so
        // the list keeps creation order.
        if (classWriter.firstField == null) {
            classWriter.firstField = this;
        } else {
            classWriter.lastField.next = this;
        }
        classWriter.lastField = this;

        this.accessFlags = access ;
        this.nameIndex = classWriter.addUtf8(name);
        this.descriptorIndex = classWriter.addUtf8(descriptor);

    }


    int getLength() {
        return 8;
    }


    void put(final ByteVector output) {

        // Masking with ~0x60000 clears bits 17 and 18 of the access value before it is written;
        // the four short values written here account for the 8 bytes getLength reports.
        output.putShort(this.accessFlags & ~0x60000).putShort(this.nameIndex).putShort(this.descriptorIndex);
        int attributeCount = 0;

        output.putShort(attributeCount);

    }


}
