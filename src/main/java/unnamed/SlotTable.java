/*
 * Keeps one optional slot per row of a RowRange in an array indexed by the row's offset from the
 * minimum row. findNearestSlot falls back to nearby filled rows when the asked row is empty, and
 * toString prints one line per array entry.
 */
package unnamed;

import java.util.Formatter;

/**
 * 按行号存放插槽的表
 */
class SlotTable {
    private final RowRange range;

    private final Slot[] slots;

    SlotTable(RowRange source) {
        this.range = new RowRange(source);
        // Rows 3 to 10 give 10 - 3 + 1 = 8 entries; a row outside the range produces an index
        // outside the array in getSlot and setSlot.
        this.slots = new Slot[source.getMaxRow() - source.getMinRow() + 1];
    }

    final RowRange getRange() {
        return this.range;
    }

    final Slot getSlot(int row) {
        return this.slots[this.toIndex(row)];
    }

    final Slot findNearestSlot(int row) {
        Slot slot = this.getSlot(row);
        if (slot != null) {
            return slot;
        } else {
            // The search alternates before and after at distances 1 to 4, so for empty row 7 it
            // checks 6, 8, 5, 9 and so on, with the earlier row winning a tie. It returns null
            // when nothing lies within four rows.
            for(int distance = 1; distance < 5; ++distance) {
                int index = this.toIndex(row) - distance;
                if (index >= 0) {
                    Slot before = this.slots[index];
                    if (before != null) {
                        return before;
                    }
                }

                index = this.toIndex(row) + distance;
                if (index < this.slots.length) {
                    Slot after = this.slots[index];
                    if (after != null) {
                        return after;
                    }
                }
            }

            return null;
        }
    }

    final Slot[] getSlots() {
        // This is the backing array itself, so writes to it change the table.
        return this.slots;
    }

    final int toIndex(int row) {
        return row - this.range.getMinRow();
    }

    final void setSlot(int row, Slot slot) {
        this.slots[this.toIndex(row)] = slot;
    }

    @Override
    public String toString() {
        try (Formatter formatter = new Formatter()) {
            int line = 0;
            Slot[] allSlots = this.slots;
            int length = allSlots.length;
            for(int i = 0; i < length; ++i) {
                Slot slot = allSlots[i];
                if (slot == null) {
                    // Empty slots print only the index; filled ones print index, row and value,
                    // for example "  2:  12|  5".
                    formatter.format("%3d:    |   %n", line);
                    ++line;
                } else {
                    formatter.format("%3d: %3d|%3d%n", line++, slot.getRow(), slot.getValue());
                }
            }

            return formatter.toString();
        }
    }
}
