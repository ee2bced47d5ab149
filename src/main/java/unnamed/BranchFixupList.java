/*
 * Records where a branch offset must be written, and patches those bytes once the jump target is
 * known. emitBranch checks bit 2 of flags. If the bit is set, it writes the final relative offset
 * at once. Otherwise it writes a -1 placeholder and queues a fixup. resolveFixups sets that bit,
 * stores the target in position and overwrites every queued placeholder.
 */
package unnamed;

public class BranchFixupList {
    /**
     * Holds pairs of ints: the branching instruction's offset, then the placeholder's offset with
     * its width tag in the top four bits.
     */
    private int[] fixups;
    private int size;
    int position;
    int flags;

    private void addFixup(int fixupOffset, int sourceOffset, int useType) {
        if (fixups == null) {
            fixups = new int[6];
        }
        // Grows by six ints, or three pairs. Size stays even and the length stays a multiple of
        // six, so this one check leaves room for both ints.
        if (size >= fixups.length) {
            int[] newFixups = new int[fixups.length + 6];
            System.arraycopy(fixups, 0, newFixups, 0, fixups.length);
            fixups = newFixups;
        }
        fixups[size] = fixupOffset;
        fixups[size + 1] = sourceOffset | useType;
        size += 2;
    }

    void emitBranch(MethodWriter methodWriter, ByteVector output, int sourceOffset, boolean useLongBranch) {

        if ((flags & 2) == 0) {
            if (useLongBranch) {
                addFixup(sourceOffset, output.length, 1 << 29);
                output.putInt(-1);
            } else {
                addFixup(sourceOffset, output.length, 1 << 28);
                output.putShort(-1);
            }
        } else {
            if (useLongBranch) {
                output.putInt(position - sourceOffset);
            } else {
                output.putShort(position - sourceOffset);
            }
        }
    }

    void resolveFixups(MethodWriter methodWriter, int jumpTarget, byte[] bytecode) {
        flags |= 2;
        position = jumpTarget;
        int i = 0;
        while (i < size) {
            int sourceInstruction = fixups[i++];
            int useType = fixups[i++];
            // The low 28 bits hold the placeholder offset, so output offsets must stay below 2^28.
            int sourceOffset = useType & 0xFFFFFFF;
            // The offset is measured from the branch instruction and written big-endian. For
            // example, an instruction at 10 jumping to 50 writes 40, which in the short case is
            // the bytes 0x00 0x28.
            int appliedJumpOffset = jumpTarget - sourceInstruction;
            if ((useType & 0xF0000000) == (1 << 28)) {
                bytecode[sourceOffset] = (byte) (appliedJumpOffset >>> 8);
                bytecode[sourceOffset + 1] = (byte) appliedJumpOffset;
            } else {
                bytecode[sourceOffset++] = (byte) (appliedJumpOffset >>> 24);
                bytecode[sourceOffset++] = (byte) (appliedJumpOffset >>> 16);
                bytecode[sourceOffset++] = (byte) (appliedJumpOffset >>> 8);
                bytecode[sourceOffset] = (byte) (appliedJumpOffset);
            }
        }
    }
}
